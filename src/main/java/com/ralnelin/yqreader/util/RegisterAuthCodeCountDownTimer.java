/*
 * Drives a 60-second countdown on a verification-code TextView: each one-second tick disables it
 * and shows the remaining whole seconds, and finishing re-enables it and puts back the text
 * captured at construction.
 */
package com.ralnelin.yqreader.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralnelin.yqreader.R;

/**
 * 获取验证码按钮的 60 秒倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class RegisterAuthCodeCountDownTimer extends CountDownTimer {

    private static final long TOTAL_MILLIS = 60 * 1000;
    private final Context context;
    private final TextView codeTv;
    private final CharSequence originalText;

    public RegisterAuthCodeCountDownTimer(Context context, TextView codeTv) {
        super(TOTAL_MILLIS, 1000);
        this.context = context;
        this.codeTv = codeTv;
        // Captured once here, so the label must already show its idle text when the timer is
        // built.
        this.originalText = codeTv.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        codeTv.setEnabled(false);
        // 如剩 59.6 秒显示 "60s后重新获取"
        codeTv.setText(context.getString(R.string.reg_auth_code_countdown, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        codeTv.setEnabled(true);
        codeTv.setText(originalText);
    }
}
