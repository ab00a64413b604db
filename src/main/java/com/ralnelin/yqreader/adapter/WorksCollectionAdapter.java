/*
 * Binds the user's collected BookInfo entries into rows with cover, title, author and a collection
 * icon. Every icon shares the listener given to the constructor and carries its adapter position
 * as a tag, so that one listener can tell which book was tapped.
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
 * 收藏管理页面适配器
 */
public class WorksCollectionAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {
    /**
     * Stays null until the constructor assigns it, and is then passed to GlideUtil for each cover.
     */
    private Context context = null;
    //按钮点击事件
    private View.OnClickListener onClickListener;

    public WorksCollectionAdapter(Context c, View.OnClickListener clickListener, @Nullable List<BookInfo> data) {
        super(R.layout.item_works_collection, data);
        context = c;
        onClickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        // Covers load through GlideUtil with book_default passed as the fallback image.
        GlideUtil.loadImg(context, item.webface, R.mipmap.book_default, (ImageView) helper.getView(R.id.bookIv));
        helper.setText(R.id.bookTitleTv, item.bookName)
                .setText(R.id.bookAuthorTv, item.author);
        ImageView collectionIv = helper.getView(R.id.collectionIv);
        // An isCollected of 1 selects the icon and any other value clears it; both cases are set
        // so that a reused row drops the previous book's state.
        if (item.isCollected == 1) {
            collectionIv.setSelected(true);
        } else collectionIv.setSelected(false);
        // The tag holds the position from bind time, read back by the shared click listener.
        collectionIv.setTag(helper.getAdapterPosition());
        collectionIv.setOnClickListener(onClickListener);
    }
}
