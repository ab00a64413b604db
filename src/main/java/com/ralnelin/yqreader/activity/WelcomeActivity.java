/*
 * Shows the welcome screen, asks for phone-state and storage permissions, and once they are
 * granted counts down before opening IndexActivity. A grant calls showFeatured, which posts a
 * WELCOME_TIMER message. handleUiMessage decrements welcomeAdvertising and reposts the timer every
 * second until it reaches zero, then sends MSG_START_INDEX, which starts IndexActivity and
 * finishes this screen. A refusal shows a dialog that leads either to the app's settings page or
 * to closing every activity.
 */
package com.ralnelin.yqreader.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.util.AppManager;
import com.ralnelin.yqreader.util.PermissionManagerUtil;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity{

    private static final int MSG_START_INDEX = 0x30;
//开屏
    private static final int WELCOME_TIMER = 0x40;
    private static final int REQUEST_WEBVIEW = 0x20;
    private static final String TAG = "MainActivity";
    private static final String[] PERMS_WRITE = {Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        checkPermission();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen, for example from the settings page opened by the refusal
        // dialog, runs the permission check again.
        checkPermission();
    }

    /**
     * Countdown counter starting at 3: the first tick runs at once (3 to 2), and the next two
     * follow one second apart (2 to 1, then 1 to 0), so the index screen opens about two seconds
     * after the grant.
     */
    private int welcomeAdvertising=3;
    private boolean isSkip=false;

    final void showFeatured(){
        Message msg=new Message();
        msg.what=WELCOME_TIMER;
        uiHandler.sendMessage(msg);
    }
    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what){
            case MSG_START_INDEX:
                startActivity(new Intent(WelcomeActivity.this,IndexActivity.class));
                finish();
                // Called right after startActivity and finish so the switch between the two
                // screens fades in and out.
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case WELCOME_TIMER:
                welcomeAdvertising--;
                // While isSkip is true, both the hand-off and the rescheduling are suppressed.
                if ((welcomeAdvertising==0)&&(!isSkip)){
                    sendUiMessage(MSG_START_INDEX);
                }
                if ((welcomeAdvertising>0)&&(!isSkip)){
                    uiHandler.sendEmptyMessageDelayed(WELCOME_TIMER,1000);
                }
                break;
        }
    }




    private void checkPermission() {
        askPermission(PERMS_WRITE, new PermissionManagerUtil.OnPermissionRequestListener() {
            @Override
            public void onSuccess() {
                showFeatured();
            }

            @Override
            public void onFailure() {
                new AlertDialog.Builder(WelcomeActivity.this)
                        .setTitle(getResources().getString( R.string.dialog_Permission_Tips))
                        .setMessage(getResources().getString(R.string.dialog_Permission_Message))
                        .setPositiveButton(getResources().getString(R.string.dialog_Permission_GoSetting), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            PermissionManagerUtil.startAppSettings(WelcomeActivity.this);
                        })
                        .setNegativeButton(getResources().getString(R.string.dialog_Permission_ExitApp), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            AppManager.getAppManager().finishAllActivity();
                        })
                        .show();
            }
        });
    }

}
