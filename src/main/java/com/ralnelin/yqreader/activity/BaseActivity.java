/*
 * Base class for the app's activities. On create it registers with AppManager, builds the
 * permission helper and starts push; on destroy it stops its timer and unregisters. Background
 * work reaches the UI through a Handler that holds the activity weakly and passes each message to
 * handleUiMessage, which subclasses override. The timer posts C.WHAT_TIMER through that same
 * handler every timerPeriod milliseconds. Toasts and the loading dialog are posted to the UI
 * thread, so any thread may call them, and page timing for MobclickAgent follows onResume and
 * onPause under the class's simple name.
 */
package com.ralnelin.yqreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.C;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.util.AppManager;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.NetworkUtils;
import com.ralnelin.yqreader.util.PermissionManagerUtil;
import com.ralnelin.yqreader.widget.ReaderDialog;
import com.minggo.pluto.common.CommonAsyncTask;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 抽象activity类，所有应用activity都应该集成这个类
 */
public abstract class BaseActivity extends AppCompatActivity implements IActivity {
    /**
     * Handler
     */
    private static class UiHandler extends Handler {//定义一个静态内部类,对外部类的引用使用弱引用
        /**
         * Weak, so a queued or delayed message does not keep a finished activity in memory; once
         * the activity is collected, later messages are dropped without being delivered.
         */
        private final WeakReference<BaseActivity> mActivityReference;

        public UiHandler(BaseActivity activity) {
            this.mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.mActivityReference.get() != null) {
                this.mActivityReference.get().handleUiMessage(msg);
            }
        }
    }

    protected Context context;// 上下文对象
    protected ReaderDialog loadingDialog;//加载淬层

    /**
     * 异步消息处理类
     */
    protected Handler uiHandler = new UiHandler(this);
    /**
     * with权限申请
     */
    protected PermissionManagerUtil permissionManager;
    /**
     * Set by askPermission and read back in onRequestPermissionsResult, so it stays null until
     * askPermission has run once.
     */
    protected PermissionManagerUtil.OnPermissionRequestListener permissionListener;

    /**
     * Timer
     */
    protected Timer timer;//计时器
    /// 使用TimerTask时间的间隔
    protected int timerPeriod = 1000;

    /**
     * Taken from the runtime subclass, so each activity reports its own page: a subclass named
     * ReaderActivity is timed as ReaderActivity.
     */
    private final String pageName = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fields set here are null before onCreate runs; initToolbar reads context, so subclasses
        // must call it after super.onCreate.
        context=this;
        AppManager.getAppManager().addActivity(this);//将自身加入当前打开的activity堆栈
        // Every permission call below goes through this helper, so askPermission is only usable
        // after onCreate.
        permissionManager = PermissionManagerUtil.with(this);

        PushAgent.getInstance(this).onAppStart();

        //设置状态栏颜色
        DisplayUtil.setStatusBar(this, R.color.white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped before unregistering, so its background thread stops posting
        // C.WHAT_TIMER to a destroyed activity.
        stopTimer();
        AppManager.getAppManager().removeActivity(this);//将自身从当前打开的activity堆栈移除
    }

    /**
     * 初始化toolbar
     */
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // These params suit a LinearLayout parent; the top margin pushes the toolbar down by
            // the status bar height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, DisplayUtil.getStatusHeight(context), 0, 0);
            toolbar.setLayoutParams(params);
            this.setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    /**
     * 取消任务
     */
    protected void cancelTasks(CommonAsyncTask<?, ?, ?>... tasks) {
        // Null and already cancelled tasks are skipped, and an empty argument list does nothing;
        // cancel(true) also asks a running task to be interrupted.
        for (CommonAsyncTask<?, ?, ?> task : tasks) {
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    /**
     * 判断返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void sendUiMessage(int what) {
        this.uiHandler.sendEmptyMessage(what);
    }

    protected void sendUiMessageDelayed(int what, long delayMillis) {
        this.uiHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    protected void removeUiMessages(int what) {
        this.uiHandler.removeMessages(what);
    }

    protected Message obtainUiMessage() {
        return uiHandler.obtainMessage();
    }

    /**
     * 提示信息
     */
    private Toast toast = null;

    /**
     * The reply to a verification code request. Known server error codes map to local strings.
     * Any other value shows the server's content text.
     */
    protected void showAuthCodeResult(Result result) {
        // errorMsg must not be null, since a switch on a null String throws NullPointerException.
        switch (result.errorMsg) {
            case "not_to_time":
                showToast(R.string.reg_auth_code_10More_hint);
                break;
            case "mobile_is_error":
                showToast(R.string.reg_mobile_hint);
                break;
            case "send_error":
                showToast(R.string.reg_auth_code_add_error_hint);
                break;
            case "send_num_error":
                showToast(R.string.reg_auth_code_day);
                break;
            default:
                showToast(result.content);
                break;
        }
    }

    public void showToast(@StringRes int resource) {
        showToast(getString(resource));
    }

    /**
     * runOnUiThread runs at once when already on the UI thread and posts otherwise; each call
     * builds a new Toast, and the field keeps only the latest one.
     */
    public void showToast(final String text) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * 加载框
     */
    public void showLoadingDialog() {
        showLoadingDialog(R.string.load_ing);
    }

    public void showLoadingDialog(@StringRes int resId) {
        showLoadingDialog(getString(resId));
    }

    public void showLoadingDialog(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once with the first message, so a later call with a
                // different text reuses it unchanged: showLoadingDialog() and then
                // showLoadingDialog("x") still shows the load_ing string.
                if (loadingDialog == null) {
                    loadingDialog = new ReaderDialog(BaseActivity.this, R.style.readerDialog, 1, msg);
                }
                // The isShowing check keeps repeated calls from showing it twice, and isFinishing
                // keeps a window from opening on an activity that is closing.
                if (!(loadingDialog.isShowing()) && !isFinishing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void hideLoadingDialog() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // It is not dismissed while finishing, so it stays open until the activity's
                // window goes away.
                if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * Read on the calling thread without posting, so a show or hide still queued on the UI thread
     * is not yet reflected.
     */
    public boolean loadingDialogIsShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 网络状态
     */
    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected(this);
    }

    /**
     * getters
     */
    public Handler getmUiHandler() {
        return uiHandler;
    }

    /**
     * 返回
     */
    protected void enableHomeAsUp() {
        // Each ActionBar helper below does nothing when no support action bar has been set.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void disableHomeAsUp() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
        }
    }

    protected void setHomeAsUpIcon(@DrawableRes int iconResId) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(iconResId);
        }
    }

    protected void hideActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes to goBack, which subclasses may override; the event still falls
            // through to super, whose result is returned.
            case android.R.id.home:
                goBack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void goBack() {
        this.onBackPressed();
    }

    /**
     * actions
     */
    @Override
    public void setupActions(ArrayList<String> receiverActions) {

    }

    /**
     * Timer
     */
    public void startTimer() {
        // Any running timer is stopped first, so only one timer runs per activity; with a delay of
        // 0 the first C.WHAT_TIMER arrives at once, then every timerPeriod ms (1000 by default).
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(C.WHAT_TIMER);
            }
        }, 0, timerPeriod);
    }

    /**
     * The given task runs on the Timer's own thread, not the UI thread; a TimerTask can be
     * scheduled only once, so passing the same instance again makes Timer.schedule throw
     * IllegalStateException.
     */
    public void startTimer(TimerTask task) {
        stopTimer();
        timer = new Timer();
        timer.schedule(task, 0, timerPeriod);
    }

    /**
     * cancel lets a run already in progress finish but stops later ones, and clearing the field
     * lets startTimer make a new timer.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    protected void hideKeyboard(Context context) {
        // The keyboard is hidden through the focused view's window token, so with no focused view
        // nothing happens; the context argument only supplies the service.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 友盟统计 无参事件
     */
    public void mobClickAgentEvent(String event) {
        MobclickAgent.onEvent(BaseActivity.this, event);
    }
    /**
     * 友盟统计 带参事件
     */
    public void mobClickAgentEventWithParam(String event, Map<String, String> params) {
        MobclickAgent.onEvent(BaseActivity.this, event, params);
    }

    /**
     * with 权限申请
     */
    public void askPermission(String[] permissions, PermissionManagerUtil.OnPermissionRequestListener listener) {
        // The permission list is replaced on each call; when nothing is missing, onSuccess runs
        // synchronously, before this method returns.
        permissionManager.setNecessaryPermissions(permissions);
        permissionListener = listener;
        if (permissionManager.isLackPermission()) {
            //请求权限
            permissionManager.requestPermissions();
        } else {
            //拥有权限
            permissionListener.onSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Read from the helper before the request code is checked, and the listener must already
        // have been set by askPermission.
        int shouldCode = permissionManager.getShouldShowRequestPermissionsCode();
        // Only results for request code 1000 are handled: one helper code asks again, another
        // reports failure, and any other value reports success.
        if (requestCode == 1000) {
            if (shouldCode == 10001) {
                //请求拒绝权限
                permissionManager.requestPermissions();
            } else if (shouldCode == 1002) {
                //请求勾选了不再提示权限
                permissionListener.onFailure();
            } else {
                //拥有权限
                permissionListener.onSuccess();
            }
        }
    }

    /////////////////////////////////// 需定义方法 ////////////////////////////////////
    @Override
    public void handleUiMessage(Message msg) {
    }

    /**
     * Empty hook; nothing in this class calls it, so it only runs when a subclass calls it itself.
     */
    protected void handleDelayedMessage(Message msg, long time) {
    }

    /**
     * 处理接收到的广播信息
     */
    @Override
    public void handleBroadcast(Context context, Intent intent) {
    }

}
