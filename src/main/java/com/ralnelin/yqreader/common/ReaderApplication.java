/*
 * Sets up process-wide services when the app starts and exposes them through a static instance.
 * onCreate stores the instance, logs device info, registers push, initializes analytics and
 * sharing, starts the X5 web core, loads a font from assets and configures Pluto's network, cache
 * and database settings. attachBaseContext runs before onCreate and installs MultiDex. The task
 * manager, message list, typeface and DAO config live on the instance, reached through getInstance
 * once onCreate has run.
 */
package com.ralnelin.yqreader.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;

import androidx.multidex.MultiDex;

import com.ralnelin.yqreader.api.ApiUrl;
import com.ralnelin.yqreader.been.News;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.LogUtils;
import com.minggo.pluto.Pluto;
import com.minggo.pluto.db.orm.FinalDb;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * Entry for User Application
 */
public class ReaderApplication extends Application{
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static ReaderApplication mReaderApp;
    /**
     * Filled in bindPluto with the database name, version 1, the context and an upgrade listener.
     */
    public FinalDb.DaoConfig daoConfig;
    public static boolean APK_READ_INSTALL=false;
    public static String APK_READ_INSTALL_URL="";
    public static String APK_READ_INSTALL_MSG="";
    public static int APK_READ_INSTALL_CODE=0;
    private AsyncTaskManager asyncTaskManager;

    //消息队列
    public List<News> messages = new ArrayList<News>();
    private Typeface typeface;
    static {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code run later in onCreate can already reach getInstance.
        mReaderApp = this;

        //show device info
        CommonUtil.showDevInfo(this);

        registerPushService();
        //umeng
        MobclickAgent.setSecret(this,"");
        UMShareAPI.get(this);//初始化分享服务

        //初始化 x5 内核
        LogUtils.info("初始化 x5浏览器内核");
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // Initialization reports back through cb, whose callbacks do nothing, so onCreate
        // continues without waiting on the result.
        QbSdk.initX5Environment(getApplicationContext(), cb);

        //字体
        typeface = Typeface.createFromAsset(getAssets(), "fonts/siyuan.otf");

        //绑定小喵
        bindPluto();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded during
        // startup.
        MultiDex.install(this);
    }
    public static ReaderApplication getInstance() {
        return mReaderApp;
    }

    /**
     * Returns true only when a running process entry matches both this process's pid and the
     * package name, which is the main process's name; it returns false in any other process.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 注册推送服务
     */
    private void registerPushService() {
        UMConfigure.setLogEnabled(true);

        //友盟推送
        String appKey = "YOUR_UMENG_APP_KEY";
        String messageSecret = "YOUR_UMENG_MESSAGE_SECRET";
        // The push SDK is initialized here before PushAgent.getInstance and register are used
        // below.
        UMConfigure.init(this, appKey,
                "", UMConfigure.DEVICE_TYPE_PHONE, messageSecret);
        final PushAgent umPush = PushAgent.getInstance(this);

        //设置角标
        umPush.setDisplayNotificationNumber(0);

        // Registration completes asynchronously; the device token and any error are only logged.
        umPush.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.infoF("deviceToken:%s",deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                LogUtils.infoF("errCode:%s,errDesc:%s",errCode,errDesc);
            }
        });

        // 支持华为推送sdk
        HuaWeiRegister.register(this);
        // 注册mi推送
        MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

    }

    /**
     * Created lazily on first request and then reused, so every caller shares one set of
     * observers.
     */
    public AsyncTaskManager getAsyncTaskManager() {
        if (asyncTaskManager == null) {
            asyncTaskManager = new AsyncTaskManager();
        }
        return asyncTaskManager;
    }

    private void bindPluto(){
        Pluto.LOG_SHOW = true;// 设置接口监控LOG追踪
        Pluto.URL_DOMAIN = ApiUrl.URL_DOMAIN;
        Pluto.APP_CACHE_FILE = "YqReader";// 应用缓存Cache目录
        Pluto.MD5KEY = "mApk";//缓存MD5盐值，用于确保不同应用间MD5缓存资源之间的读取安全性
        daoConfig=new FinalDb.DaoConfig();
        daoConfig.setDbName("com.YqReader");
        // The upgrade listener below has an empty body, so raising this version runs no schema
        // changes of its own.
        daoConfig.setDbVersion( 1);
        daoConfig.setContext(this);
        daoConfig.setDbUpdateListener(new FinalDb.DbUpdateListener() {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion,
                                  int newVersion) {
            }
        });
        Pluto.initPluto(this);
    }

    /**
     * Holds the font loaded in onCreate until setTypeface replaces it for every caller.
     */
    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
