/*
 * Two-button bottom popup built on BasePopup: the cancel button dismisses it, and the commit
 * button calls the listener set through setPositiveListener.
 */
package com.ralnelin.yqreader.widget.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.ralnelin.yqreader.R;

public class DoubleItemPopup extends BasePopup implements View.OnClickListener {
    private Context context;
    private View mView;
    private TextView mCommitTv, mCancelTv;

    public DoubleItemPopup(Activity context) {
        super(context);
        this.context = context;

        mView = View.inflate(context, R.layout.popup_two_item, null);

        mCommitTv = mView.findViewById(R.id.tv_commit);
        mCancelTv = mView.findViewById(R.id.tv_cancel);


        // Only cancel is bound here; commit is wired in show, once a positive listener may have
        // been set.
        mCancelTv.setOnClickListener(this);

        setContentView(mView);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void show(View v) {
        // If no listener is set before show, commit has no click handler and tapping it does
        // nothing. The popup stays open after confirm unless the listener dismisses it.
        if (confirmListener != null && mCommitTv != null) {
            mCommitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmListener.onClick(DoubleItemPopup.this);
                }
            });
        }

        super.show(v);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
