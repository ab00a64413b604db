/*
 * Wraps an AlertDialog.Builder in a dialog fragment, so callers can chain the title, buttons,
 * content view, button colours and button icons, and the fragment then builds and shows the
 * AlertDialog. The builder comes from init or, failing that, onCreate. Every title and button
 * setter writes into it, so one of those two must run first. Button colours and icons are kept as
 * resource IDs, with -1 meaning unset, and are applied when the dialog is shown, or at once if
 * they are set later. Every button click passes through this object to an optional listener, and
 * subclasses can report an outcome through a request-code callback.
 */
package com.ralnelin.yqreader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnelin.yqreader.util.LogUtils;

/**
 * 对话框基类
 */
public class BaseDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    /**
     * Null until init or onCreate runs; setTitle and the set*Button methods use it without a null
     * check.
     */
    protected AlertDialog.Builder builder;
    /**
     * Null until onCreateDialog runs; the apply helpers test it to know whether there is a dialog
     * to style yet.
     */
    protected AlertDialog alertDialog;
    /**
     * Handed to the builder in onCreateDialog, so it must be set before the dialog is created;
     * later changes do not reach a dialog that is already built.
     */
    protected View contentView;
    /**
     * Looked up in the show listener and null before that, so colour and icon setters called
     * earlier only store their value.
     */
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;
    /**
     * Colour resource IDs resolved with ContextCompat.getColor, not colour values; -1 leaves the
     * platform colour.
     */
    private int positiveButtonTextColor = -1;
    private int negativeButtonTextColor = -1;
    private int neutralButtonTextColor = -1;
    /**
     * Drawable resource IDs for an icon left of the button text; -1 means no icon.
     */
    private int positiveButtonLeftDrawable = -1;
    private int negativeButtonLeftDrawable = -1;
    private int neutralButtonLeftDrawable = -1;
    protected DialogInterface.OnClickListener clickListener;
    private OnFragmentDialogResult onFragmentDialogResult;
    private int requestCode;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so
     * configuration goes through setters and the subclasses' newInstance methods.
     */
    public BaseDialog() {
        LogUtils.info("构造方法");
    }

    /**
     * Creates the builder only when none exists, so a second call or the later onCreate keeps the
     * first builder and its context.
     */
    public BaseDialog init(Context context) {
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("onCreate");
        // Uses the host activity as context only when init was not called; subclasses that call
        // super.onCreate first have a builder before their own setup.
        if (builder == null) {
            builder = new AlertDialog.Builder(getActivity());
        }
    }

    /**
     * Runs after onCreate, so the builder exists; it attaches contentView and builds with whatever
     * title and buttons were set by then.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        builder.setView(contentView);
        alertDialog = builder.create();

        // AlertDialog.getButton returns null until the dialog's views exist, which happens when it
        // is shown, so the buttons are fetched and styled here.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                positiveButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
                negativeButton = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);
                neutralButton = alertDialog.getButton(Dialog.BUTTON_NEUTRAL);
                // Applies values stored before showing; a button that was never added is null and
                // is skipped.
                applyTextColor(positiveButton, positiveButtonTextColor);
                applyTextColor(negativeButton, negativeButtonTextColor);
                applyTextColor(neutralButton, neutralButtonTextColor);
                applyLeftDrawable(positiveButton, positiveButtonLeftDrawable);
                applyLeftDrawable(negativeButton, negativeButtonLeftDrawable);
                applyLeftDrawable(neutralButton, neutralButtonLeftDrawable);
                // Runs after the styling so the subclass hook sees the final buttons.
                onDialogShow(dialog);
            }
        });

        return alertDialog;
    }

    /**
     * 设置自定义View
     * @param layoutID 布局ID
     */
    public BaseDialog setView(@LayoutRes int layoutID) {
        // Inflates with getContext(), which is the host only once the fragment is attached, so
        // this overload is meant for onCreate or later.
        return setView(View.inflate(getContext(), layoutID, null));
    }

    /**
     * 设置自定义View
     * @param view View对象
     */
    public BaseDialog setView(View view) {
        contentView = view;
        return this;
    }

    /**
     * All three buttons are registered with this instance, so clickListener can be set or replaced
     * after the buttons; which is the DialogInterface.BUTTON_* constant.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (clickListener != null) {
            clickListener.onClick(dialogInterface, which);
        }
    }

    /**
     * 设置对话框标题
     * @param titleID 标题资源ID
     */
    public BaseDialog setTitle(int titleID) {
        builder.setTitle(titleID);
        return this;
    }

    /**
     * 设置对话框标题
     * @param title 标题
     */
    public BaseDialog setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * 为对话框设置一个”确定“(肯定)按钮
     * @param textID    资源ID
     */
    public BaseDialog setPositiveButton(int textID) {
        // Passing this as the listener routes the click through onClick, which looks up
        // clickListener only when the click happens.
        builder.setPositiveButton(textID, this);
        return this;
    }

    /**
     * 为对话框设置一个”确定“按钮
     * @param text  文本
     */
    public BaseDialog setPositiveButton(CharSequence text) {
        builder.setPositiveButton(text, this);
        return this;
    }

    /**
     * 为对话框设置一个”否定“按钮
     * @param textID    资源ID
     */
    public BaseDialog setNegativeButton(int textID) {
        builder.setNegativeButton(textID, this);
        return this;
    }

    /**
     * 为对话框设置一个”否定“按钮
     * @param text  文本
     */
    public BaseDialog setNegativeButton(CharSequence text) {
        builder.setNegativeButton(text, this);
        return this;
    }

    /**
     *为对话框设置一个”中立“按钮
     * @param textID    资源ID
     */
    public BaseDialog setNeutralButton(int textID) {
        builder.setNeutralButton(textID, this);
        return this;
    }

    /**
     * 为对话框设置一个”中立“按钮
     * @param text  文本
     */
    public BaseDialog setNeutralButton(CharSequence text) {
        builder.setNeutralButton(text, this);
        return this;
    }

    /**
     * 设置肯定按钮的文字颜色
     * @param positiveButtonTextColor   textcolor 文字颜色
     */
    public BaseDialog setPositiveButtonTextColor(int positiveButtonTextColor) {
        // Stores the ID for the show listener and also applies it now. Before showing, the apply
        // does nothing because the button is null; after showing, it recolours the visible button.
        this.positiveButtonTextColor = positiveButtonTextColor;
        applyTextColor(positiveButton, positiveButtonTextColor);
        return this;
    }

    /**
     * 设置否定按钮的文字颜色
     * @param negativeButtonTextColor   textcolor 文字颜色
     */
    public BaseDialog setNegativeButtonTextColor(int negativeButtonTextColor) {
        this.negativeButtonTextColor = negativeButtonTextColor;
        applyTextColor(negativeButton, negativeButtonTextColor);
        return this;
    }

    /**
     * 设置中立按钮用地文字颜色
     * @param neutralButtonTextColor    textcolor 文字颜色
     */
    public BaseDialog setNeutralButtonTextColor(int neutralButtonTextColor) {
        this.neutralButtonTextColor = neutralButtonTextColor;
        applyTextColor(neutralButton, neutralButtonTextColor);
        return this;
    }

    /**
     * 设置肯定按钮的图标
     * @param drawableID 资源
     */
    public BaseDialog setPositiveButtonLeftDrawable(int drawableID) {
        // Same pattern as the colour setters: the ID is stored for onShow and applied at once only
        // if the dialog is already showing.
        this.positiveButtonLeftDrawable = drawableID;
        applyLeftDrawable(positiveButton, positiveButtonLeftDrawable);
        return this;
    }

    /**
     * 设置否定按钮的图标
     * @param drawableID 资源
     */
    public BaseDialog setNegativeButtonLeftDrawable(int drawableID) {
        this.negativeButtonLeftDrawable = drawableID;
        applyLeftDrawable(negativeButton, negativeButtonLeftDrawable);
        return this;
    }

    /**
     * 设置中立按钮的图标
     * @param drawableID 资源
     */
    public BaseDialog setNeutralButtonLeftDrawable(int drawableID) {
        this.neutralButtonLeftDrawable = drawableID;
        applyLeftDrawable(neutralButton, neutralButtonLeftDrawable);
        return this;
    }

    /**
     * 按钮的文字颜色生效
     * @param button 按钮
     * @param colorID   Color资源ID
     */
    protected BaseDialog applyTextColor(Button button, int colorID) {
        // All three checks must pass: a dialog exists, the button was added, and an ID was set.
        // The ID is resolved against getActivity().
        if (alertDialog != null && button != null && colorID != -1) {
            button.setTextColor(ContextCompat.getColor(getActivity(), colorID));
        }
        return this;
    }

    /**
     * 按钮的图片在左边
     * @param button 按钮
     * @param drawableID   Drawable资源ID
     */
    protected BaseDialog applyLeftDrawable(Button button, int drawableID) {
        if (alertDialog != null && button != null && drawableID != -1) {
            Drawable leftDrawable = ContextCompat.getDrawable(getActivity(), drawableID);
            if (leftDrawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without bounds it would be drawn at zero size.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                // Null for the other three sides clears any top, right or bottom drawable the
                // button had.
                button.setCompoundDrawables(leftDrawable, null, null, null);
            }
        }
        return this;
    }

    /**
     * 获取点击监听器
     */
    public DialogInterface.OnClickListener getOnClickListener() {
        return clickListener;
    }

    /**
     * 设置点击监听器
     * @param clickListener 回调
     */
    public BaseDialog setOnClickListener(DialogInterface.OnClickListener clickListener) {
        // Null stops forwarding; returns this for chaining.
        this.clickListener = clickListener;
        return this;
    }

    /**
     * The request code is the one given to setOnFragmentDialogResult; data may be null, which is
     * what finishWithResult sends.
     */
    public interface OnFragmentDialogResult {
        void onFragmentDialogResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * 获得回调
     */
    public OnFragmentDialogResult getOnFragmentDialogResult() {
        return onFragmentDialogResult;
    }

    /**
     * 设置回调（当请求Code）
     * @param onFragmentDialogResult    回调
     * @param requestCode   请求码
     */
    public final void setOnFragmentDialogResult(OnFragmentDialogResult onFragmentDialogResult, int requestCode) {
        this.requestCode = requestCode;
        this.onFragmentDialogResult = onFragmentDialogResult;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    /**
     * Delivers resultCode with no Intent; it does not dismiss the dialog.
     */
    protected final void finishWithResult(int resultCode) {
        deliverResult(resultCode, null);
    }

    protected final void deliverResult(int resultCode, Intent extra) {
        // Without a registered callback the result is dropped.
        if (onFragmentDialogResult != null) {
            onFragmentDialogResult.onFragmentDialogResult(requestCode, resultCode, extra);
        }
    }

    /**
     * Adds the fragment passed in under tag, not necessarily this one. commitAllowingStateLoss
     * lets the add happen after the host saved its state, where commit would throw, but the add
     * can then be lost when that state is restored.
     */
    public void show(FragmentManager manager, String tag, Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hook called from the show listener after the stored colours and icons are applied; empty by
     * default.
     */
    protected void onDialogShow(DialogInterface dialog) {

    }

    /**
     * Empty default for messages that a subclass's handler forwards here, as
     * BookFinishRecommendDialog's UiHandler does.
     */
    public void handleUiMessage(Message msg) {
    }
}
