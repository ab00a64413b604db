/*
 * Opens the app from a tapped push notification. A background thread parses the notification's
 * JSON body and picks a destination from its after_open value. It starts either the welcome screen
 * or the activity named in the message, with the wake flag set, then finishes this screen.
 * AfterOpenAction holds the after_open values it compares against.
 */
package com.ralnelin.yqreader.activity.push;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.WelcomeActivity;
import com.ralnelin.yqreader.been.C;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMengNotifyCallBackActivity extends UmengNotifyClickActivity {
    private static String TAG = UMengNotifyCallBackActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the activity_push_splash layout while the message is handled.
        setContentView(R.layout.activity_push_splash);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent: "+intent );
    }

    @Override
    public void onMessage(final Intent intent) {
        super.onMessage(intent);
        // The worker thread waits half a second and then parses. An interrupted sleep or a
        // malformed body is only printed, and this activity then stays open.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(500);
                    String body = intent.getStringExtra("body");
                    Log.i(TAG, body);
                    // Builds the message from the JSON text in the body extra; activity,
                    // after_open and extra are read from it.
                    UMessage msg = new UMessage(new JSONObject(body));
                    String activity = msg.activity;
                    Log.i(TAG, activity);
                    String after_open = msg.after_open;
                    Log.i(TAG, after_open);
                    Map<String, String> extra = msg.extra;
                    // The enum constants are compared by name, so after_open must match one
                    // exactly, e.g. "go_app".
                    if (after_open.equals(AfterOpenAction.go_app.toString())) {
                        // 打开应用
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(UMengNotifyCallBackActivity.this, WelcomeActivity.class));
                        intent.putExtra(C.EXTRA_UMENG_WAKE, true);
                        UMengNotifyCallBackActivity.this.startActivity(intent);
                        // Finishing right after startActivity removes this screen from the back
                        // stack.
                        UMengNotifyCallBackActivity.this.finish();
                    } else if (after_open.equals(AfterOpenAction.go_activity.toString())) {
                        Intent intent = new Intent();
                        // The component is built from the class name carried in the message,
                        // resolved in this app's package, so that activity must exist here.
                        intent.setComponent(new ComponentName(UMengNotifyCallBackActivity.this, activity));
                        Bundle bundle = new Bundle();
                        // Only one extra is forwarded. If both a book id and a page URL are
                        // present, the book id wins.
                        if(extra.get(C.EXTRA_UMENG_BOOK_ID) != null){
                            Log.i(TAG, extra.get(C.EXTRA_UMENG_BOOK_ID));
                            bundle.putString(C.EXTRA_UMENG_BOOK_ID, extra.get(C.EXTRA_UMENG_BOOK_ID));
                        }else if(extra.get(C.EXTRA_UMENG_PAGE_URL) != null){
                            Log.i(TAG, extra.get(C.EXTRA_UMENG_PAGE_URL));
                            bundle.putString(C.EXTRA_UMENG_PAGE_URL, extra.get(C.EXTRA_UMENG_PAGE_URL));
                        }
                        intent.putExtras(bundle);
                        intent.putExtra(C.EXTRA_UMENG_WAKE, true); //设置跳转activity打开标识
                        UMengNotifyCallBackActivity.this.startActivity(intent);
                        UMengNotifyCallBackActivity.this.finish();
                    } else if (after_open.equals(AfterOpenAction.go_custom.toString())) {
                        //用户自定义内容。
                    } else if (after_open.equals(AfterOpenAction.go_url.toString())) {

                    }
                } catch (InterruptedException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public enum AfterOpenAction {
        go_app,
        go_url,
        go_activity,
        go_custom;
    }
}
