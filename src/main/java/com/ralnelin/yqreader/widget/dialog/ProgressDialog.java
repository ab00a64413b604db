/*
 * Wraps an AlertDialog whose body is the dialog_progress layout with a tip text view. The
 * constructor builds the dialog and attaches the inflated view at once, so every setter works
 * before show. Each setter returns this for chaining.
 */
package com.ralnelin.yqreader.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralnelin.yqreader.R;

public class ProgressDialog {
    private Context context;
    private AlertDialog dialog;
    private View dialogContent;
    private TextView tv_ProgressTip;

    public ProgressDialog(Context ctx) {
        this.context = ctx;
        // create() builds the dialog without showing it. show() is what puts it on screen.
        dialog = new AlertDialog.Builder(ctx).create();
        dialogContent = View.inflate(ctx, R.layout.dialog_progress, null);
        tv_ProgressTip = dialogContent.findViewById(R.id.tv_ProgressTip);
        dialog.setView(dialogContent);
    }


    public ProgressDialog setTitle(@StringRes int title) {
        dialog.setTitle(title);
        return this;
    }

    public ProgressDialog setTitle(CharSequence title) {
        dialog.setTitle(title);
        return this;
    }

    public ProgressDialog setTip(CharSequence tip) {
        tv_ProgressTip.setText(tip);
        return this;
    }

    public ProgressDialog setTip(@StringRes int msgId) {
        tv_ProgressTip.setText(msgId);
        return this;
    }

    /**
     * With false, back presses and outside touches no longer close it, so dismiss() must be
     * called.
     */
    public ProgressDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ProgressDialog show() {
        if (dialog != null) dialog.show();
        return this;
    }

    public ProgressDialog dismiss() {
        if (dialog != null) dialog.dismiss();
        return this;
    }

    public AlertDialog getAlertDialog() {
        return dialog;
    }
}
