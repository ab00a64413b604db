/*
 * Binds BookInfo search results into rows showing cover, title, author and a collection icon.
 * Clicks on the icon all go to one listener passed in by the caller, which finds the clicked row
 * from the position stored as the icon's tag.
 */
package com.ralnelin.yqreader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.util.GlideUtil;

import java.util.List;

/**
 * 搜索结果适配器
 */
public class SearchResultAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {
    private Context context;
    //按钮点击事件
    private View.OnClickListener onClickListener;

    public SearchResultAdapter(Context context, View.OnClickListener clickListener, @Nullable List<BookInfo> data) {
        super(R.layout.item_search_result, data);
        this.context = context;
        onClickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        // The cover goes through GlideUtil with book_default passed as the fallback image.
        GlideUtil.loadImg(context, item.webface, R.mipmap.book_default, (ImageView) helper.getView(R.id.bookIv));
        helper.setText(R.id.bookTitleTv, item.bookName)
                .setText(R.id.bookAuthorTv, item.author);
        ImageView collectionIv = helper.getView(R.id.collectionIv);
        // Only the value 1 marks the book as collected; both branches set the state because a
        // reused row may still carry the previous book's state.
        if (item.isCollected == 1) {
            collectionIv.setSelected(true);
        } else collectionIv.setSelected(false);
        // The position is read at bind time and stored as an Integer tag for the shared listener.
        collectionIv.setTag(helper.getAdapterPosition());
        collectionIv.setOnClickListener(onClickListener);
    }

}
