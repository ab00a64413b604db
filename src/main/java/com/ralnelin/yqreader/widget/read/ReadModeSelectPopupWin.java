/*
 * Popup with four buttons for choosing the page-turn mode; a click passes the button's index in
 * MODE_IDS to the page loader as the mode and closes the popup. Building the popup clears the
 * stored first-time flag, so the flag is cleared even if the popup is never shown.
 */
package com.ralnelin.yqreader.widget.read;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.readpage.PageLoader;
import com.ralnelin.yqreader.util.ReadSettingManager;
import com.ralnelin.yqreader.widget.popup.BasePopup;

/**
 * 第一次进入阅读页时选择翻页模式
 */
public class ReadModeSelectPopupWin extends BasePopup implements View.OnClickListener {
    /**
     * The array index is the mode number: read_mode_1 gives 0 and read_mode_4 gives 3.
     */
    private static final int[] MODE_IDS = {R.id.read_mode_1, R.id.read_mode_2, R.id.read_mode_3, R.id.read_mode_4};
    private final PageLoader mPageLoader;

    public ReadModeSelectPopupWin(Activity activity, PageLoader pageLoader) {
        super(activity);
        mPageLoader = pageLoader;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_read_mode, null);
        for (int id : MODE_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        setContentView(view);
        // 只在第一次弹出
        ReadSettingManager.getInstance().setSelectModeFirst(activity, false);
    }

    // 阅读页在onCreate里调用, 等窗口可用后再弹出
    @Override
    public void show(View v) {
        v.post(() -> super.show(v));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < MODE_IDS.length; i++) {
            // A view id that is not in the array sets no mode, but the popup still closes.
            if (v.getId() == MODE_IDS[i]) mPageLoader.setPageMode(i, true);
        }
        dismiss();
    }
}
