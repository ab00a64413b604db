/*
 * Fills message rows with a title, the content, the edit time shown as a day, and a read or unread
 * badge.
 */
package com.ralnelin.yqreader.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.News;
import com.ralnelin.yqreader.util.DateUtil;

import java.util.List;

public class MyMessageAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    private Context context;

    public MyMessageAdapter(Context context, @Nullable List<News> data) {
        super(R.layout.item_message, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        helper.setText(R.id.tv_messageTitle, item.getTitle());
        helper.setText(R.id.tv_messageDetail, item.getNotice_content());
        helper.setText(R.id.tv_messageDate, DateUtil.getDay(item.getEditTime()));
        // Text and background are set together in both branches, so a recycled row is fully reset
        // whichever state the message has.
        if (item.isRead()) {
            helper.setText(R.id.tv_messageStatus, "已读");
            helper.setBackgroundRes(R.id.tv_messageStatus, R.drawable.shape_adeb6_1dp);
        } else {
            helper.setText(R.id.tv_messageStatus, "未读");
            helper.setBackgroundRes(R.id.tv_messageStatus, R.drawable.shape_65c4aa_1dp);
        }
    }
}
