/*
 * Collects a new email address in a dialog and passes it to a caller-supplied listener.
 * newInstance stores the user and listener on a fresh instance. onCreate inflates the layout,
 * binds ed_Email and routes both buttons to this class's own onClick. onClick checks the trimmed
 * text before calling sureEditEmail, or reports cancelEditEmail.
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

public class EditEmailDialog extends BaseDialog {
    @BindView(R.id.ed_Email)
    EditText ed_Email;
    private User user;
    private EditEmailDialogListener listener;

    /**
     * With a null listener both buttons do nothing in onClick, so a listener should be supplied
     * here.
     */
    public static EditEmailDialog newInstance(User user, EditEmailDialogListener listener){
        Bundle args = new Bundle();
        EditEmailDialog dialog = new EditEmailDialog();
        dialog.setArguments(args);
        dialog.setUser(user);
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.dialog_edit_email);
        // ed_Email stays null until this bind runs after setView, so the hint line below depends
        // on this order.
        ButterKnife.bind(this,contentView);

        setTitle(R.string.dialog_Title_EditMail);

        builder.setPositiveButton(R.string.submit, this);
        builder.setNegativeButton(R.string.cancel, this);

        ed_Email.setHint(R.string.modification_Email_hint);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the button constant the builder passes back. Any other value falls through with
        // no action.
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                if(listener != null){
                    // Trimming comes first, so input of only spaces counts as empty: "   " becomes
                    // "" and shows the hint toast instead of reaching the listener.
                    String newEmail = ed_Email.getText().toString().trim();
                    if(TextUtils.isEmpty(newEmail)){
                        Toast.makeText(getContext(),R.string.modification_Email_hint,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    listener.sureEditEmail(newEmail);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if(listener != null){
                    listener.cancelEditEmail();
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

    public EditEmailDialogListener getListener() {
        return listener;
    }

    public void setListener(EditEmailDialogListener listener) {
        this.listener = listener;
    }

    public interface EditEmailDialogListener{
        void cancelEditEmail();
        void sureEditEmail(String newEmail);
    }
}
