/*
 * Shows the app's version and contact details. Tapping one row copies a contact value to the
 * clipboard, and tapping the telephone row opens the phone dialer once the user confirms in a
 * bottom popup. onCreate inflates the layout and binds views through ButterKnife, then init reads
 * the version name and gets the clipboard service. onMenuClick routes the three clickable rows,
 * and onClick is the popup's positive callback, which dismisses the popup and starts the dial
 * intent.
 */
package com.ralnelin.yqreader.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.common.AppContext;
import com.ralnelin.yqreader.widget.popup.BasePopup;
import com.ralnelin.yqreader.widget.popup.DoubleItemPopup;

public class AboutActivity extends BaseActivity implements BasePopup.OnClickListener {
    @BindView(R.id.versionCodeTv)
    TextView versionCodeTv;
    @BindView(R.id.qqTv)
    TextView qqTv;
    @BindView(R.id.telePhoneTv)
    TextView telePhoneTv;
    @BindView(R.id.aboutLl)
    LinearLayout aboutLl;

    private AppContext appContext;
    private DoubleItemPopup bottomPopup;
    private ClipboardManager cmb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must run before init, because init writes to versionCodeTv, which stays null
        // until ButterKnife assigns it.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        appContext = AppContext.getInstance();
        // The version name comes from the package info held by AppContext and is substituted into
        // the current_version_code format string.
        versionCodeTv.setText(getString(R.string.current_version_code,appContext.getPackageInfo().versionName));
        cmb =(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    @OnClick({R.id.QQRl, R.id.telePhoneRl, R.id.iv_back})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.QQRl:
                cmb.setPrimaryClip(ClipData.newPlainText("客服QQ",qqTv.getText().toString().trim()));// 将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                showToast(R.string.ready_copy);
                break;
            case R.id.telePhoneRl:
                // A new popup is built on every tap, and bottomPopup keeps only the latest one,
                // which is the one onClick later dismisses.
                bottomPopup = new DoubleItemPopup(this);
                bottomPopup.setPositiveListener(this);
                bottomPopup.show(aboutLl);
                break;
        }
    }

    @Override
    public void onClick(BasePopup view) {
        bottomPopup.dismiss();
        // 确认拨号
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+telePhoneTv.getText().toString() ));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
