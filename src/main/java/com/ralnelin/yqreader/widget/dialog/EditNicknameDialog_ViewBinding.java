/*
 * Fills and clears EditNicknameDialog's ed_Nickname field for ButterKnife. The constructor finds
 * the view by id in the given root and assigns it, and unbind sets it back to null.
 */
package com.ralnelin.yqreader.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class EditNicknameDialog_ViewBinding implements Unbinder {
    private EditNicknameDialog target;

    @UiThread
    public EditNicknameDialog_ViewBinding(EditNicknameDialog target, View source) {
        this.target = target;
        target.ed_Nickname = Utils.findRequiredViewAsType(source, R.id.ed_Nickname, "field 'ed_Nickname'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditNicknameDialog target = this.target;
        // A second unbind fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_Nickname = null;
    }
}
