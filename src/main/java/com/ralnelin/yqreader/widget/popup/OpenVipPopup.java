/*
 * Bottom popup asking the user to open a membership, which reports the choice through
 * OnClickOpenVipListener: true for the open button, false for close or dismissal. It sets itself
 * up like BasePopup but is a separate PopupWindow, filled with the vip_order_dialog layout and
 * sized to 43% of the screen height.
 */
package com.ralnelin.yqreader.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.widget.CustomFontTextView;

/**
 * 开通会员提示弹框
 */
public class OpenVipPopup extends PopupWindow implements View.OnClickListener {
    private ImageView ivClose;
    private CustomFontTextView tvOpenVip;
    private OnClickOpenVipListener listener;

    public OpenVipPopup(final Activity activity, OnClickOpenVipListener openVipListener) {
        listener = openVipListener;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: a 2000 px tall screen gives (int)(2000 * 0.43) = 860 px.
        setHeight((int) (DisplayUtil.getScreenHeightPixels(activity) * 0.43));
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.AnimBottom);

        // The host window goes to 40% opacity at construction and back to 1.0 on dismiss.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        activity.getWindow().setAttributes(layoutParams);
        // Every dismissal, including one after the open button was tapped, also sends
        // onOpenVip(false), so a listener can receive true followed by false.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                activity.getWindow().setAttributes(layoutParams);

                if (openVipListener != null) {
                    openVipListener.onOpenVip(false);
                }
            }
        });

        View view = LayoutInflater.from(activity).inflate(R.layout.vip_order_dialog, null, false);
        setContentView(view);

        ivClose = view.findViewById(R.id.iv_close);
        tvOpenVip = view.findViewById(R.id.tv_open_vip);

        ivClose.setOnClickListener(this);
        tvOpenVip.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public void show(View v) {
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Clicks do not dismiss the popup by themselves; they only forward the choice, and they
        // are ignored when no listener was passed.
        if (listener == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_close:
                listener.onOpenVip(false);
                break;
            case R.id.tv_open_vip:
                listener.onOpenVip(true);
                break;
            default:
                break;
        }
    }

    public interface OnClickOpenVipListener {
        void onOpenVip(boolean isOpenVip);
    }

}
