/*
 * Checks and requests runtime permissions for one Activity. A caller creates it with with(), sets
 * the needed permissions, asks isLackPermission, calls requestPermissions, and after the result
 * calls getShouldShowRequestPermissionsCode to tell granted, denied or never-ask apart. Every
 * check recomputes the missing permissions from the current grant state.
 */
package com.ralnelin.yqreader.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 * 用法：with(activity).setNecessaryPermissions(...)，缺权限时 requestPermissions()，
 * 结果回来后用 getShouldShowRequestPermissionsCode() 判断
 */
public class PermissionManagerUtil {

    /**
     * The request code the activity's onRequestPermissionsResult receives.
     */
    private static final int REQUEST_CODE = 1000;
    /** 全部已授权 */
    private static final int CODE_GRANTED = 1001;
    /** 有权限被拒绝且勾选了不再提示 */
    private static final int CODE_NEVER_ASK = 1002;
    /** 有权限被拒绝，还可以再申请 */
    private static final int CODE_DENIED = 10001;

    private final Activity activity;
    /**
     * Empty by default, so without setNecessaryPermissions nothing counts as lacking.
     */
    private String[] necessaryPermissions = new String[0];

    private PermissionManagerUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManagerUtil with(Activity activity) {
        return new PermissionManagerUtil(activity);
    }

    public void setNecessaryPermissions(String... permissions) {
        necessaryPermissions = permissions;
    }

    /**
     * Keeps the order of necessaryPermissions and holds only those not granted right now.
     */
    private List<String> getLackPermissions() {
        List<String> lack = new ArrayList<>();
        for (String permission : necessaryPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lack.add(permission);
            }
        }
        return lack;
    }

    public boolean isLackPermission() {
        return !getLackPermissions().isEmpty();
    }

    /**
     * 申请所缺的权限，结果回到 onRequestPermissionsResult (requestCode 1000)
     */
    public void requestPermissions() {
        List<String> lack = getLackPermissions();
        // Only the missing permissions are requested; granted ones are not asked again.
        ActivityCompat.requestPermissions(activity, lack.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 申请结果：不再提示的优先返回 1002，其次可再申请的 10001，都已授权返回 1001
     */
    public int getShouldShowRequestPermissionsCode() {
        // With A denied with rationale and B denied without, B returns 1002 at once; with only A
        // missing the loop ends with 10001; with none missing 1001 stays.
        int code = CODE_GRANTED;
        for (String permission : getLackPermissions()) {
            // The platform also answers false for a permission never requested, so the result is
            // meant to be read after a request.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return CODE_NEVER_ASK;
            }
            code = CODE_DENIED;
        }
        return code;
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void startAppSettings(Context context) {
        // The package: URI makes the settings screen open this app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    public interface OnPermissionRequestListener {
        void onSuccess();

        void onFailure();
    }
}
