/*
 * Wires a UserAccountActivity's layout to its fields and its click handler. The constructor looks
 * up five display views by id and stores them directly in the activity's fields. It then attaches
 * a debouncing listener to six tappable views, and each one forwards the tapped view to the
 * activity's onMenuClick, which tells them apart by id. unbind reverses both steps and can succeed
 * only once per binding.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class UserAccountActivity_ViewBinding implements Unbinder {
  private UserAccountActivity target;

  /**
   * Clickable views are kept in fields so that unbind can later detach their listeners.
   */
  private View viewEditAvatar;

  private View viewEditPhone;

  private View viewEditNickName;

  private View viewAccountId;

  private View viewEditEmail;

  private View viewBack;

  @UiThread
  public UserAccountActivity_ViewBinding(UserAccountActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAccountActivity_ViewBinding(final UserAccountActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, ButterKnife throws with the quoted field
    // description in its message, so the layout and the field must change together.
    target.ivUserFace = Utils.findRequiredViewAsType(source, R.id.iv_UserFace, "field 'ivUserFace'", ImageView.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tvUserNickName, "field 'tvUserNickName'", TextView.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tvUserTel, "field 'tvUserTel'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", TextView.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tvUid, "field 'tvUid'", TextView.class);
    // The local variable is reused for each clickable view, and each view is copied into its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.rl_EditNickName, "method 'onMenuClick'");
    viewEditNickName = view;
    // Debouncing ignores taps that arrive in quick succession, so a double tap does not run
    // onMenuClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_EditPhone, "method 'onMenuClick'");
    viewEditPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_EditAvatar, "method 'onMenuClick'");
    viewEditAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_EditEmail, "method 'onMenuClick'");
    viewEditEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_id, "method 'onMenuClick'");
    viewAccountId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onMenuClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAccountActivity target = this.target;
    // A second call finds target already null and fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    target.ivUserFace = null;
    target.tvUserNickName = null;
    target.tvUserTel = null;
    target.tvUserEmail = null;
    target.tvUid = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    viewEditNickName.setOnClickListener(null);
    viewEditNickName = null;
    viewEditPhone.setOnClickListener(null);
    viewEditPhone = null;
    viewEditAvatar.setOnClickListener(null);
    viewEditAvatar = null;
    viewEditEmail.setOnClickListener(null);
    viewEditEmail = null;
    viewAccountId.setOnClickListener(null);
    viewAccountId = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
