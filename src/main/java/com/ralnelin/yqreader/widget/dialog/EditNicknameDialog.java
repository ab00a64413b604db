/*
 * Lets the user type a new nickname and passes it to EditNicknameDialogListener. newInstance
 * stores the user and listener on a fresh instance, and onCreate inflates and binds the layout and
 * routes both buttons to onClick. onClick rejects blank input, or a name equal to the user's
 * current nickName, before calling sureEditNickname.
 */
package com.ralnelin.yqreader.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.User;

public class EditNicknameDialog extends BaseDialog {
    @BindView(R.id.ed_Nickname)
    EditText ed_Nickname;

    /**
     * onClick reads this to compare against the current nickname, so it has to be set before the
     * positive button is pressed.
     */
    private User user;
    private EditNicknameDialogListener listener;

    public static EditNicknameDialog newInstance(User user,EditNicknameDialogListener listener){
        Bundle args = new Bundle();
        EditNicknameDialog dialog = new EditNicknameDialog();
        dialog.setArguments(args);
        dialog.setUser(user);
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.dialog_edit_nick_name);
        ButterKnife.bind(this,contentView);

        setTitle(R.string.dialog_Title_EditNickName);
        builder.setPositiveButton(R.string.submit, this);
        builder.setNegativeButton(R.string.cancel, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                if(listener != null){
                    String newNickname = ed_Nickname.getText().toString().trim();
                    // The comparison is exact after trimming. With nickName "reader", entering "
                    // reader " trims to "reader" and is rejected, while "Reader" differs in case
                    // and is accepted.
                    if(TextUtils.isEmpty(newNickname) || newNickname.equals(user.nickName)){
                        Toast.makeText(getContext(),R.string.modification_nickname_hint,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    listener.sureEditNickname(newNickname);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Cancel is reported only when a listener is present. Without one, both buttons do
                // nothing in this method.
                if(listener != null){
                    listener.cancelEditNickname();
                }
                break;
        }
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public EditNicknameDialogListener getListener() {
        return listener;
    }

    public void setListener(EditNicknameDialogListener listener) {
        this.listener = listener;
    }

    public interface EditNicknameDialogListener {
        void sureEditNickname(String newNickname);
        void cancelEditNickname();
    }
}
