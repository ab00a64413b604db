/*
 * Collects a new phone number and a verification code in a dialog and reports them through
 * EditMobileDialogListener. Tapping tv_GetCode checks the number, restarts a countdown timer on
 * that view and asks the listener to send a code. The positive button checks the number and the
 * code again before calling sureEditMobile. The timer is created on first use, shared between taps
 * and cancelled in onDestroyView.
 */
package com.ralnelin.yqreader.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.util.RegisterAuthCodeCountDownTimer;

public class EditMobileDialog extends BaseDialog {
    @BindView(R.id.ed_Phone)
    EditText ed_Phone;
    @BindView(R.id.et_verificationCodeInput)
    EditText et_Code;
    @BindView(R.id.tv_verificationCodeGet)
    TextView tv_GetCode;
    private User user;
    private EditMobileDialogListener listener;
    /**
     * Null until the first accepted code request. After that, one timer is reused for every later
     * tap.
     */
    private RegisterAuthCodeCountDownTimer authCodeCountDownTimer;

    public static EditMobileDialog newInstance(User user, EditMobileDialogListener listener){
        Bundle args = new Bundle();
        EditMobileDialog dialog = new EditMobileDialog();
        dialog.setArguments(args);
        dialog.setUser(user);
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.dialog_edit_phone);
        ButterKnife.bind(this,contentView);

        setTitle(R.string.dialog_Title_EditMobile);
        builder.setPositiveButton(R.string.submit, this);
        builder.setNegativeButton(R.string.cancel, this);

        ed_Phone.setHint(R.string.modification_mobile_hint);
        // TYPE_CLASS_PHONE only selects the phone keypad and sets no length limit, so the length
        // checks below still do that work.
        ed_Phone.setInputType(InputType.TYPE_CLASS_PHONE);

        tv_GetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // This text is not trimmed, unlike the submit path, so surrounding spaces
                    // count toward the 11-character minimum here.
                    String newMobile = ed_Phone.getText().toString();
                    if(TextUtils.isEmpty(newMobile)){
                        Toast.makeText(getContext(),R.string.modification_mobile_hint,Toast.LENGTH_SHORT).show();
                    }else if(newMobile.length() < 11){
                        Toast.makeText(getContext(),"输入号码有误",Toast.LENGTH_SHORT).show();
                    }else {
                        if(authCodeCountDownTimer == null)
                            authCodeCountDownTimer = new RegisterAuthCodeCountDownTimer(getContext(),tv_GetCode);
                        // Cancelling before start restarts the countdown from its beginning on
                        // each accepted tap, rather than leaving an earlier run going.
                        authCodeCountDownTimer.cancel();
                        authCodeCountDownTimer.start();
                        // The listener is called only after the timer has started, so the
                        // countdown runs whatever the listener then does.
                        listener.getVerificationCode(newMobile);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown would go on updating the gone dialog's text view.
        if (authCodeCountDownTimer != null) {
            authCodeCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                if(listener != null){
                    String newMobile = ed_Phone.getText().toString();
                    String verificationCode = et_Code.getText().toString();

                    // Both values are trimmed before any check. A number padded with spaces is
                    // judged without the spaces and passed on without them.
                    newMobile = newMobile.trim();
                    verificationCode = verificationCode.trim();

                    if(TextUtils.isEmpty(newMobile)){
                        Toast.makeText(getContext(),R.string.modification_mobile_hint,Toast.LENGTH_SHORT).show();
                        return;
                    }else if(newMobile.length() < 11){
                        Toast.makeText(getContext(),"输入号码有误",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The code is only checked for being non-empty. Its length and content are
                    // left to the listener.
                    if(TextUtils.isEmpty(verificationCode)){
                        Toast.makeText(getContext(),R.string.input_verificationCode_tips,Toast.LENGTH_SHORT).show();
                        return;
                    }

                    listener.sureEditMobile(newMobile,verificationCode);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Cancel is reported only when a listener is set. Without one, neither button does
                // anything in this method.
                if(listener != null){
                    listener.cancelEditMobile();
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

    public EditMobileDialogListener getListener() {
        return listener;
    }

    public void setListener(EditMobileDialogListener listener) {
        this.listener = listener;
    }

    public interface EditMobileDialogListener {
        void sureEditMobile(String newMobile,String verificationCode);
        void getVerificationCode(String newMobile);
        void cancelEditMobile();
    }
}
