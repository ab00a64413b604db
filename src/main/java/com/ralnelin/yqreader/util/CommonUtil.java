/*
 * Static helpers shared across screens. They build a device and app diagnostic string, check
 * registration input with toast feedback, turn JSON results and disk-cached JSON into typed lists,
 * build per-user preference keys and storage paths, and launch activities with a shared
 * transition. setListDataByCache and getListDataByCache form a round trip: the first stores a list
 * as Gson JSON under a key and the second parses it back into a List of the given class.
 * getLastExitTime relies on getSPEncryptIdKey, so the stored time is kept per encrypted user id.
 * Both login launchers show a toast, then hand off to startActivity or startActivityFResult, which
 * act only on an Activity context.
 */
package com.ralnelin.yqreader.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BaseActivity;
import com.ralnelin.yqreader.activity.IndexActivity;
import com.ralnelin.yqreader.activity.LoginActivity;
import com.ralnelin.yqreader.been.C;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.cache.CacheUtils;
import com.ralnelin.yqreader.common.AppConfig;
import com.ralnelin.yqreader.common.AppContext;
import com.ralnelin.yqreader.db.dao.UserDbUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 公共工具
 */
public class CommonUtil {

    /*
     * 打印当前设备信息
     */
    public static void showDevInfo(Context context) {
        // Prints the device text between two identical marker lines on standard output so the
        // block is easy to find in console output.
        System.out.println("9kusDevInfo--------------------------------------------------");
        System.out.println(getDevInfoText(context));
        System.out.println("9kusDevInfo--------------------------------------------------");
    }

    public static String getDevInfoText(Context context) {
        // Joins three sections with newlines in a fixed order: device info, display info, then the
        // app summary from getAppInfo.
        return String.format(Locale.getDefault(), "%s\n%s\n%s",
                DeviceUtils.getDeviceInfo(context),
                DisplayUtil.getDisplayInfo(context),
                getAppInfo());
    }

    /**
     * 获取app信息
     */
    public static String getAppInfo() {
        AppContext appContext = AppContext.getInstance();
        String versionName = appContext.getPackageInfo().versionName;
        String versionCode = appContext.getPackageInfo().versionCode + "";
        // The build type and url fields are fixed literals, so every build reports them the same
        // way.
        String debug = "release";
        String url = "hw";
        String uamChannel = appContext.getChannelValue();
        String logStatus = LogUtils.DISP ? "t" : "f";

        // Example: versionName 1.2, versionCode 5 and log display off give
        // "v1.2-v5,release,hw,<channel>,logStatus=f".
        return String.format(Locale.getDefault(), "v%s-v%s,%s,%s,%s,logStatus=%s", versionName,
                versionCode, debug, url, uamChannel, logStatus);
    }

    /**
     * 检查手机账号注册 输入是否正确
     *
     * @param et
     * @return 正确返回true
     */
    public static boolean mobileIsRightByRegister(BaseActivity activity, EditText et) {
        String mobile = et.getText().toString();
        // Only the length and the first character are checked. For example, "13800000000" passes,
        // while a 10-digit number or one starting with '2' shows the hint toast.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11 || mobile.charAt(0) != '1') {
            activity.showToast(R.string.reg_mobile_hint);
            return false;
        }

        return true;
    }

    /**
     * 检查注册验证码 输入是否正确
     *
     * @param et
     * @return 正确返回true
     */
    public static boolean authCodeIsRightByRegister(BaseActivity activity, EditText et) {
        String imageCode = et.getText().toString();
        // Any non-empty text is accepted; only emptiness triggers the hint toast.
        if (TextUtils.isEmpty(imageCode)) {
            activity.showToast(R.string.reg_auth_code_hint);
            return false;
        }

        return true;
    }


    /**
     * 检查数组是否包含某个元素
     *
     * @param array
     * @param intValue
     * @return 包含则为true
     */
    public static boolean arrayIsContain(@NonNull int array[], int intValue) {
        // Scans the whole array and returns true if any element matches; an empty array yields
        // false.
        boolean flag = false;
        for (int i : array) {
            if (i == intValue) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 获取页码文件
     */
    public static File getPageNumFile(int bookId, int chapterId) {
        File file = new File(AppConfig.SDPATH, C.FILE_BOOK_MENU_CONTENT_PAGE_NUM_DIR_NAME);
        // Builds SDPATH/<page-num dir>/<bookId>/<chapterId><suffix>. For example, book 7, chapter
        // 42 gives .../7/42 plus the page-number suffix. No directories are created here.
        file = new File(String.format(Locale.getDefault(), "%s/%d/%d%s", file.getAbsolutePath(), bookId,
                chapterId, C.FILE_SUFFIX_PAGE_NUM));

        return file;
    }

    /**
     * 获取字体文件夹
     *
     * @param context
     */
    public static File getFontDir(Context context) {
        return com.minggo.pluto.util.FileUtils.getExternalFilesDir(context, C.FILE_FONT_DIR_NAME);
    }

    /**
     * 检查的结果是否不是空List
     */
    public static boolean resultIsNotEmptyList(Message msg) {
        // instanceof is already false for null. The result is true only for a non-empty List; any
        // other object, or an exception from isEmpty, yields false.
        if (msg.obj != null && msg.obj instanceof List) {
            try {
                return !((List) msg.obj).isEmpty();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 获取检查的结果的list
     */
    public static <T> List<T> getResultList(Message msg) {
        // Unchecked cast: the caller must know the element type. A non-List obj throws
        // ClassCastException here, so check with resultIsNotEmptyList first.
        return (List<T>) msg.obj;
    }

    /**
     * 根据Result结果解析对应的实体list对象
     *
     * @param clazz
     */
    public static <T> List<T> getListByResultContent(Result result, Class<T> clazz) {
        // Returns null when result is null or content is not a valid JSON array; otherwise returns
        // a list, possibly empty.
        List<T> list = null;
        if (null != result) {
            List<T> tempList = new ArrayList<>();
            try {
                JSONArray jArray = new JSONArray(result.content);
                Gson gson = new Gson();
                for (int i = 0; i < jArray.length(); i++) {
                    // Each element is read as its JSON text and parsed by Gson into clazz. A Gson
                    // JsonSyntaxException is not caught by the JSONException handler and
                    // propagates to the caller.
                    String jo = jArray.getString(i);
                    tempList.add(gson.fromJson(jo, clazz));
                }
                // Assigned only after the loop finishes, so a JSONException partway through yields
                // null rather than a partial list.
                list = tempList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取缓存的list
     *
     * @return 缓存的list
     */
    public static <T> List<T> getListDataByCache(String key, Class<T> clazz) {
        // Never returns null: an empty key, a missing cache entry or unparsable JSON all give an
        // empty list.
        List<T> list = new ArrayList<>();
        List<T> tempList;
        if (!TextUtils.isEmpty(key)) {
            Gson gson = new Gson();
            CacheUtils cacheUtils = CacheUtils.getInstance();
            String jsonStr = cacheUtils.getDiskCache(key);
            try {
                // getParameterized builds the List<clazz> type at runtime so Gson creates clazz
                // instances instead of generic maps; a null cached string makes Gson return null.
                tempList = gson.fromJson(jsonStr, TypeToken.getParameterized(List.class, clazz).getType());
            } catch (JsonSyntaxException e) {
                tempList = null;
                e.printStackTrace();
            }

            if (null != tempList) {
                list = tempList;
            }
        }
        return list;
    }

    /**
     * 缓存list
     */
    public static void setListDataByCache(String key, List<?> list) {
        if (!TextUtils.isEmpty(key)) {
            // A null list is stored as "[]", so a later getListDataByCache read yields an empty
            // list.
            if (list == null) {
                list = new ArrayList<>();
            }
            Gson gson = new Gson();
            CacheUtils cacheUtils = CacheUtils.getInstance();
            String jsonStr = gson.toJson(list);
            try {
                // An IOException is only printed; the caller gets no sign that the write failed.
                cacheUtils.setDiskCache(key, jsonStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 显示首页底部菜单
     */
    public static void showBottomMenu(Activity activity, boolean visible) {
        // Does nothing for any activity other than IndexActivity.
        if (activity instanceof IndexActivity) {
            IndexActivity indexActivity = (IndexActivity) activity;
            indexActivity.setBottomMenuState(visible);
        }
    }

    /**
     * * 获取最后一次退出app的时间
     * 每次加载获取值,如果值不存在,设置一次
     *
     * @param context
     * @return 最后一次退出app的时间
     */
    public static String getLastExitTime(Context context) {
        String lastExitTime;
        //获取最后一次退出app的时间的键
        String lastExitTimeKey = getSPEncryptIdKey("last_exit_time");
        //默认值为当前时间
        String defaultValue = DateUtil.getUnixTimestampByCurrentDate() + "";
        if (!TextUtils.isEmpty(lastExitTimeKey)) {
            //缓存中不存在时先写入默认值
            if (!SharePreferenceUtils.contains(context, lastExitTimeKey)) {
                SharePreferenceUtils.putStringByDefaultSP(context, lastExitTimeKey,
                        defaultValue);
            }
            lastExitTime = SharePreferenceUtils.getStringByDefaultSP(context, lastExitTimeKey,
                    defaultValue);
        } else {
            // Without a user key nothing is stored, and each call returns the current timestamp.
            lastExitTime = defaultValue;
        }
        return lastExitTime;
    }

    /**
     * 获取sp加密鍵值對的key
     *
     * @param prefKey
     * @return sp加密鍵值對的key
     */
    public static String getSPEncryptIdKey(String prefKey) {
        String encryptId = UserDbUtil.getEcryptUid();
        if (!TextUtils.isEmpty(prefKey) && !TextUtils.isEmpty(encryptId)) {
            // The id is appended with no separator. For example, "last_exit_time" with id "abc"
            // gives "last_exit_timeabc". Null is returned if either part is empty.
            return prefKey + encryptId;
        }
        return null;
    }

    /**
     * 启动登录activity
     *
     * @param context
     */
    public static void startLoginActivity(Context context, @StringRes int messageId) {
        String message = context.getString(messageId);
        // If the given resource resolves to empty text, the generic please-login message is used
        // instead.
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.please_login_first);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        startActivity(context, LoginActivity.class);
    }

    /**
     * 通用启动activity
     *
     * @param context
     * @param cls
     */
    public static void startActivity(Context context, Class cls) {
        // A non-Activity context launches nothing, silently. The transition is applied right after
        // starting so it covers this launch.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivity(new Intent(activity, cls));
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
        }
    }

    /**
     * 启动设置界面
     *
     * @param activity
     */
    public static void startSettingActivity(Activity activity) {
        Intent intent = new Intent();
        // When SDK_INT is above 10, the standard wireless settings action is used; otherwise the
        // settings component is named explicitly with a VIEW action.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            ComponentName component = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        activity.startActivity(intent);
    }

    /**
     * 启动登录activity,带返回值
     *
     * @param context
     */
    public static void startLoginActivityFResult(Context context, @StringRes int messageId, int
            requestCode) {
        String message = context.getString(messageId);
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.please_login_first);
        }
        // The toast is shown even when the context is not an Activity and no screen is launched.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        startActivityFResult(context, LoginActivity.class, requestCode);
    }

    /**
     * 通用启动activity,带返回值
     *
     * @param context
     * @param cls
     */
    public static void startActivityFResult(Context context, Class cls, int requestCode) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The outcome comes back to this activity's onActivityResult under requestCode.
            activity.startActivityForResult(new Intent(activity, cls), requestCode);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
        }
    }

    public static void visible(@NonNull View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void gone(@NonNull View view) {
        view.setVisibility(View.GONE);
    }

    public static void setEmptyViewLoading(View viewEmptyLoading, View viewEmptyRefresh, boolean
            isLoading) {
        // Exactly one of the two views is shown: the loading view while isLoading, the refresh
        // view otherwise. Both must be non-null.
        if (isLoading) {
            CommonUtil.visible(viewEmptyLoading);
            CommonUtil.gone(viewEmptyRefresh);
        } else {
            CommonUtil.gone(viewEmptyLoading);
            CommonUtil.visible(viewEmptyRefresh);
        }
    }
}
