/*
 * Base bottom-sheet popup: a full-width, content-height window that takes focus, slides in with
 * the AnimBottom style and sits at the bottom of the window holding the view passed to show.
 * Subclasses supply the content view. They also read confirmListener, which callers set through
 * setPositiveListener, to wire up their confirm action.
 */
package com.ralnelin.yqreader.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;

import com.ralnelin.yqreader.R;

public class BasePopup extends PopupWindow {
    public OnClickListener confirmListener;

    public interface OnClickListener {
        void onClick(BasePopup popup);
    }

    public BasePopup(Activity activity) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.AnimBottom);

        // Fades the whole host activity window to 40% opacity as soon as the popup is constructed.
        // The dismiss listener below sets it back to 1.0, so the fade lasts until dismissal.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        activity.getWindow().setAttributes(layoutParams);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                activity.getWindow().setAttributes(layoutParams);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public void show(View v) {
        setAttachedInDecor(true);
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public void setPositiveListener(OnClickListener listener) {
        confirmListener = listener;
    }
}
