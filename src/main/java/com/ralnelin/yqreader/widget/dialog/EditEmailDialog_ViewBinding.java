/*
 * Fills and clears EditEmailDialog's ed_Email field for ButterKnife. The constructor finds the
 * view by id in the given root and assigns it, and unbind sets it back to null.
 */
package com.ralnelin.yqreader.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class EditEmailDialog_ViewBinding implements Unbinder {
    private EditEmailDialog target;

    @UiThread
    public EditEmailDialog_ViewBinding(EditEmailDialog target, View source) {
        this.target = target;
        target.ed_Email = Utils.findRequiredViewAsType(source, R.id.ed_Email, "field 'ed_Email'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditEmailDialog target = this.target;
        // Because target was cleared on the first call, a second unbind fails here instead of
        // nulling the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_Email = null;
    }
}
