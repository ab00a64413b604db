/*
 * Static helpers for views and windows: typed findViewById shortcuts, TextView text and tag checks
 * and swaps, visibility setters, showing and hiding the soft keyboard, margin and layout-param
 * access, status bar and action bar heights, and reflective access to a Toolbar's title view. The
 * methods keep no state and act directly on the view, activity or context passed in.
 * getToolbarTitleView feeds setOnClickListenerByToolbarTitleView. setViewMargin and
 * setViewTopMargin both go through getViewMarginParams, so a view whose layout params are not
 * MarginLayoutParams is left unchanged.
 */
package com.ralnelin.yqreader.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnelin.yqreader.R;

import java.lang.reflect.Field;

public class UI {


    /**
     * The generic return type lets callers assign the result to any View subtype without a cast. A
     * wrong target type fails with ClassCastException at the assignment, and an id that is not
     * found gives null.
     */
    public static <T extends View> T $(@NonNull View parent, @IdRes int viewId) {
        return parent.findViewById(viewId);
    }

    /**
     * Same lookup, made against the activity's content hierarchy.
     */
    public static <T extends View> T $(@NonNull Activity parent, @IdRes int viewId) {
        return parent.findViewById(viewId);
    }

    /**
     * 交换tv的内容及tag
     *
     * @param tv
     */
    public static void textTagSwapByTv(@NonNull View tv) {
        // Views that are not TextViews are ignored. Both values go through string concatenation,
        // so a null tag becomes the text "null" and the old text is stored as a String tag. For
        // example, text "Follow" with tag "Unfollow" becomes text "Unfollow" with tag "Follow",
        // and a second call swaps them back.
        if (tv instanceof TextView) {
            final TextView textView = (TextView) tv;
            String tag = "" + textView.getTag();
            String text = "" + textView.getText().toString();
            textView.setText(tag);
            textView.setTag(text);
        }
    }

    /**
     * Returns true for any view that is not a TextView, so callers treat views without text as
     * empty.
     */
    public static boolean textIsEmptyByTv(@NonNull View v) {
        if (v instanceof TextView) {
            return TextUtils.isEmpty(((TextView) v).getText());
        }
        return true;
    }

    /**
     * Like textIsEmptyByTv, except that whitespace-only text such as "  " also counts as empty.
     */
    public static boolean textTrimIsEmptyByTv(@NonNull View v) {
        if (v instanceof TextView) {
            return TextUtils.isEmpty(((TextView) v).getText().toString().trim());
        }
        return true;
    }


    public static void visible(@NonNull View v) {
        v.setVisibility(View.VISIBLE);
    }

    public static void gone(@NonNull View v) {
        v.setVisibility(View.GONE);
    }

    public static void invisible(@NonNull View v) {
        v.setVisibility(View.INVISIBLE);
    }

    /**
     * 反转可见性
     *
     * @param v
     */
    public static void visibilityToggle(@NonNull View v) {
        // Only GONE maps to VISIBLE; both VISIBLE and INVISIBLE become GONE.
        v.setVisibility(v.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * item是否全屏显示超过一屏
     *
     * @return
     */
    public static boolean isFillScreenItemByLv(@NonNull ListView listView) {
        // Counts the visible rows and leaves out footers. With first visible 0, last visible 9 and
        // one footer, 9 - 1 - 0 + 1 = 9. rawCount drops the footers but keeps headers, so with 12
        // in total and 1 footer it is 11. Then 9 < 11 returns true, which means the items run past
        // one screen.
        int visibleItemCount = listView.getLastVisiblePosition() - listView.getFooterViewsCount() - listView.getFirstVisiblePosition() + 1;
        int rawCount = listView.getCount() - listView.getFooterViewsCount();
        return visibleItemCount < rawCount;
    }


    /**
     * Turns off overscroll only when DeviceUtils.isFlyme() reports true; on other devices the
     * setting is untouched. The ScrollView and NestedScrollView overloads below do the same.
     */
    public static void flymeClearHold(AbsListView absListView) {
        if (DeviceUtils.isFlyme()) {
            absListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        }
    }

    public static void flymeClearHold(ScrollView scrollView) {
        if (DeviceUtils.isFlyme()) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public static void flymeClearHold(NestedScrollView scrollView) {
        if (DeviceUtils.isFlyme()) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        // A null activity makes this a no-op.
        if (activity == null) {
            return;
        }
        // The window token comes from the focused view, so with no focused view nothing is hidden.
        // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        // toggleSoftInput flips the keyboard's current state rather than only showing it. It needs
        // no focused view or window token.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

    }

    /**
     * 打开透明状态栏,仅支持Android4.4以上版本
     *
     * @param activity
     */
    public static void openTranslucentStatusMode(Activity activity) {
        // API 19 is Android 4.4; on older versions the window flags are left as they are.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 给圆形shape设置主题色
     *
     * @param context
     * @param drawable
     * @param color
     */
    public static void setShapeColor(Context context, Drawable drawable, @ColorRes int color) {
        if (context != null && drawable != null) {
            // Only GradientDrawable is recolored. Other drawable types, a null context and a null
            // drawable are all ignored.
            if (drawable instanceof GradientDrawable) {
                GradientDrawable circleDrawable = (GradientDrawable) drawable.mutate(); //获取的drawable转可用，非共享
                // color is a resource id, turned into an ARGB value through the context.
                circleDrawable.setColor(ContextCompat.getColor(context, color));
            }
        }
    }

    /**
     * 动态设置View的margin
     *
     * @param v
     * @param leftMargin
     * @param topMargin
     * @param rightMargin
     * @param bottomMargin
     */
    public static void setViewMargin(View v, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // The params object is changed in place without setLayoutParams, so the new margins apply
        // the next time the view is laid out. Views without margin params are skipped.
        ViewGroup.MarginLayoutParams layoutParams = getViewMarginParams(v);
        if (layoutParams != null)
            layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static void setViewTopMargin(View v, int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = getViewMarginParams(v);
        if (layoutParams != null)
            layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
    }

    /**
     * 获取view的mlp
     *
     * @param v
     * @return @nullable
     */
    @Nullable
    public static ViewGroup.MarginLayoutParams getViewMarginParams(View v) {
        // Returns null when v is null, when it has no layout params, or when its params do not
        // support margins.
        return v != null && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) v.getLayoutParams() : null;
    }

    /**
     * 对View设置mlp
     *
     * @param v
     * @param params
     */
    public static void setViewMarginParams(View v, ViewGroup.MarginLayoutParams params) {
        // Only a null view is skipped; params is passed through unchecked.
        if (v != null) {
            v.setLayoutParams(params);
        }
    }

    /**
     * 获取statuBarHeight
     *
     * @return 返回-1实际为failed
     */
    public static int getStatuHeight(Context c) {
        // Looks the height up by name among the framework's own dimen resources. getIdentifier
        // returns 0 when no such resource exists, and that case maps to -1.
        int resourceId = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? c.getResources().getDimensionPixelSize(resourceId) : -1;
    }

    /**
     * 获取Actionbar高度
     *
     * @param c
     * @return
     */
    public static float getActionbarHeight(Context c) {
        // Resolves android:actionBarSize from the context's theme, in pixels; a theme that lacks
        // it gives the default 0. The value is copied into h before the TypedArray is recycled,
        // because the array must not be read after recycle.
        TypedArray actionbarSizeTypedArray = c.obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        float h = actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        return h;
    }

    /**
     * 反射获取TextView,从而可以设置点击
     *
     * @param appCompatActivity
     * @param currentActionBar  是版本21以上的toolbar为actionBar则设true
     * @return
     */
    public static TextView getToolbarTitleView(AppCompatActivity appCompatActivity, boolean currentActionBar) {
        // currentActionBar picks the action_bar id instead of the toolbar id. If the view found is
        // not an androidx Toolbar, null is returned.
        Object toolbar = appCompatActivity.findViewById(currentActionBar ? R.id.action_bar : R.id.toolbar);
        TextView barTitleView = null;
        if (toolbar instanceof Toolbar) {
            try {
                // Reads Toolbar's private mTitleTextView field. Any reflection failure is printed
                // and leaves the result null.
                Field mTitleTextView = Toolbar.class.getDeclaredField("mTitleTextView");
                mTitleTextView.setAccessible(true);
                barTitleView = (TextView) mTitleTextView.get(toolbar);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        LogUtils.infoF("barTitleView:%s", barTitleView);
        return barTitleView;
    }

    /**
     * 反射后设置标题view的点击事件
     *
     * @param appCompatActivity
     * @param listener
     * @param currentVersion21
     */
    public static void setOnClickListenerByToolbarTitleView(AppCompatActivity appCompatActivity, View.OnClickListener listener, boolean currentVersion21) {
        // When no title view is found, the listener is simply not attached.
        TextView textView = getToolbarTitleView(appCompatActivity, currentVersion21);
        if (textView != null) {
            textView.setOnClickListener(listener);
        }
    }

    public static void setDefaultConfigure(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null) {
            // Colors the refresh spinner with the app's primary color; a null layout is ignored.
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        }
    }
}
