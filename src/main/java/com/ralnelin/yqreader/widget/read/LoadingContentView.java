/*
 * Loading indicator for the reading screen: it inflates progressbar_layout into itself, shows a
 * tip text and starts a looping bob animation on the loading image as soon as it is constructed.
 */
package com.ralnelin.yqreader.widget.read;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelin.yqreader.R;

public class LoadingContentView extends LinearLayout {

    private ImageView animationView;
    private TextView tv_LoadingTip;

    public LoadingContentView(Context context) {
        this(context, null);
    }

    public LoadingContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.progressbar_layout, this, true);

        tv_LoadingTip = findViewById(R.id.tv_LoadingTip);

        animationView = findViewById(R.id.iv_Loading);
        // Moves the image up by 5% of its own height. With REVERSE and INFINITE repeats it rises
        // for 400 ms, then falls for 400 ms, without end.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.05f);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setDuration(400);
        animationView.startAnimation(anim);
    }

    public void setLoadingTipText(String text) {
        tv_LoadingTip.setText(text);
    }

    public void startAnimationView() {
    }

    public void stopAnimationView() {
    }

}
