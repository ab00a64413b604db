/*
 * Fills reading-history rows with each book's cover and title and the chapter id last read, taken
 * from BookHistory entries.
 */
package com.ralnelin.yqreader.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookHistory;
import com.ralnelin.yqreader.util.GlideUtil;

import java.util.List;

public class HistoryReadRecordAdapter extends BaseQuickAdapter<BookHistory, BaseViewHolder> {

    private Context context;

    public HistoryReadRecordAdapter(Context context, @Nullable List<BookHistory> data) {
        super(R.layout.item_history_read_record, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookHistory item) {
        GlideUtil.loadImg(context, item.imageUrl, R.mipmap.book_default, (ImageView) helper.getView(R.id.bookIv));
        // The chapter id is turned into a string before formatting, so the resource receives text;
        // e.g. menuId 12 passes "12".
        helper.setText(R.id.bookTitleTv, item.bookName)
                .setText(R.id.bookHistoryMenuTv, context.getString(R.string.book_read_history_menu, "" + item.menuId));
    }
}
