/*
 * Fills each chapter row of a book menu list. A row shows the chapter name, a lock icon for VIP
 * chapters, and a background and divider that depend on the item's current chapter position.
 */
package com.ralnelin.yqreader.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookMenu;

import java.util.List;

public class BookMenuAdapter extends BaseQuickAdapter<BookMenu, BaseViewHolder> {

    private Context context;

    public BookMenuAdapter(Context context, @Nullable List<BookMenu> data) {
        super(R.layout.item_book_menu, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookMenu item) {
        // A null item leaves the row's views as they were last bound.
        if (item == null) {
            return;
        }

        helper.setText(R.id.menuNameTv, item.menuName);
        // isVip 0 hides the lock; any other value shows it.
        if (item.isVip == 0) {
            helper.setVisible(R.id.readLockIv, false);
        } else {
            helper.setVisible(R.id.readLockIv, true);
        }
        int menuIndex = item.getCurChapterPos();
        // A position of 0 gets the plain ripple and a divider; any other value gets the green
        // ripple and no divider.
        if (menuIndex == 0) {
            helper.setBackgroundRes(R.id.ll_book_menu, R.drawable.ripple_bg);
            helper.setVisible(R.id.v_divider, true);
        } else {
            helper.setBackgroundRes(R.id.ll_book_menu, R.drawable.ripple_green);
            helper.setVisible(R.id.v_divider, false);
        }
    }
}
