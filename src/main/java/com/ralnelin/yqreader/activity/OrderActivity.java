/*
 * Chapter purchase screen launched with a bookId and menuId. Its button starts RechargeActivity
 * for a result, and when that returns RESULT_OK it shows a loading dialog for 5 seconds. It then
 * finishes with result code FINISH_BOOKREAD and the menuId under the extra key "menuid".
 */
package com.ralnelin.yqreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.util.CommonUtil;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

/**
 * 点击章节购买页面
 */

public class OrderActivity extends BaseActivity {

    @AutoBundleField
    public int bookId;
    @AutoBundleField
    public int menuId;

    @BindView(R.id.tv_open_vip)
    Button tvOpenVip;


    //结束阅读界面
    public static final int FINISH_BOOKREAD = 1000;
    public static final int FINISH_CANCEL = 10103;
    //订单标识
    public static final int OERDER_ACTIVITY = 13001;
    public static final int REQUEST_LOGIN = 12201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Fills the @AutoBundleField fields bookId and menuId.
        AutoBundle.bind(this);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_open_vip})
    public void onViewClicked() {
        CommonUtil.startActivityFResult(this,RechargeActivity.class,OERDER_ACTIVITY);
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        this.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a result for another request, leaves the screen open.
        if(resultCode == RESULT_OK && requestCode == OERDER_ACTIVITY){
            showLoadingDialog(R.string.order_loading);
            this.delayHandler.postDelayed(this.finishTask,5000);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending finishTask so it cannot hide a dialog or set a result on a destroyed
        // activity.
        delayHandler.removeCallbacks(finishTask);
        super.onDestroy();
    }

    /**
     * Created on the main thread while the activity is constructed, so posted tasks run there.
     */
    Handler delayHandler = new Handler();
    Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingDialog();
            Intent data = new Intent();
            Bundle bundle = new Bundle();//创建Bundle对象
            // The key is "menuid", distinct from the "menuId" key used in the launch extras.
            bundle.putInt("menuid", menuId);
            data.putExtras(bundle);
            setResult(FINISH_BOOKREAD,data);
            finish();
        }
    };
}
