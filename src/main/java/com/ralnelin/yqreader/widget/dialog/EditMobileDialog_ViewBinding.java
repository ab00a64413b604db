/*
 * Fills and clears EditMobileDialog's three bound views for ButterKnife. The constructor finds the
 * phone field, the code field and the get-code text view by id in the given root and assigns them.
 * unbind nulls all three.
 */
package com.ralnelin.yqreader.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class EditMobileDialog_ViewBinding implements Unbinder {
    private EditMobileDialog target;

    @UiThread
    public EditMobileDialog_ViewBinding(EditMobileDialog target, View source) {
        this.target = target;
        target.ed_Phone = Utils.findRequiredViewAsType(source, R.id.ed_Phone, "field 'ed_Phone'", EditText.class);
        target.et_Code = Utils.findRequiredViewAsType(source, R.id.et_verificationCodeInput, "field 'et_Code'", EditText.class);
        target.tv_GetCode = Utils.findRequiredViewAsType(source, R.id.tv_verificationCodeGet, "field 'tv_GetCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditMobileDialog target = this.target;
        // target is cleared on the first call, so a second unbind throws here. That leaves the
        // three fields untouched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_Phone = null;
        target.et_Code = null;
        target.tv_GetCode = null;
    }
}
