/*
 * Binds a feed with two row types: type 1 is a card with an author's work and hit counts plus two
 * books, and type 2 is a single advertisement image. One shared click listener serves every
 * clickable view. Each view's tag carries what was clicked: a BookInfo for a book tile, the whole
 * card for the all-works button, and the URL string for the advertisement.
 */
package com.ralnelin.yqreader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.DisCoverItemInfo;
import com.ralnelin.yqreader.util.GlideUtil;

import java.util.List;

public class DisCoverAdapter extends BaseMultiItemQuickAdapter<DisCoverItemInfo, BaseViewHolder> {
    private Context context;
    private View.OnClickListener onClickListener;

    public DisCoverAdapter(Context context, View.OnClickListener onClickListener, List<DisCoverItemInfo> data) {
        super(data);
        this.context = context;
        this.onClickListener = onClickListener;
        // Items must report type 1 or 2; each number maps to its layout here.
        addItemType(1, R.layout.item_discover);
        addItemType(2, R.layout.item_discover_adv);
    }

    @Override
    protected void convert(BaseViewHolder helper, DisCoverItemInfo item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Joins two formatted strings, the works count first and then the hit count.
                String worksDetail = context.getString(R.string.discover_works, item.getCardCount()) + context.getString(R.string.discover_hit, item.getHitCount());
                helper.setText(R.id.authorWorks, item.getCardTitle())
                        .setText(R.id.worksDetail, worksDetail)
                        .setText(R.id.cardKey_tv, item.getCardWord());

                // A type 1 card needs at least two books. Indexes 0 and 1 are read directly, so a
                // shorter list throws.
                BookInfo bookOne = item.getBookList().get(0);
                GlideUtil.loadImg(context, bookOne.webface, R.mipmap.book_default, (ImageView) helper.getView(R.id.bookIvOne));
                helper.setText(R.id.bookNameOne, bookOne.bookName)
                        .setText(R.id.bookDetailOne, bookOne.detail);

                BookInfo bookTwo = item.getBookList().get(1);
                GlideUtil.loadImg(context, bookTwo.webface, R.mipmap.book_default, (ImageView) helper.getView(R.id.bookIvTwo));
                helper.setText(R.id.bookNameTwo, bookTwo.bookName)
                        .setText(R.id.bookDetailTwo, bookTwo.detail);

                LinearLayout llOne = helper.getView(R.id.llOne);
                llOne.setTag(bookOne);
                llOne.setOnClickListener(onClickListener);

                LinearLayout llTwo = helper.getView(R.id.llTwo);
                llTwo.setTag(bookTwo);
                llTwo.setOnClickListener(onClickListener);

                TextView textView = helper.getView(R.id.allWorksBtn);
                // The tag is the whole card, unlike the book tiles, which each carry one BookInfo.
                textView.setTag(item);
                textView.setOnClickListener(onClickListener);
                break;
            case 2:
                GlideUtil.loadImg(context, item.getImg(), R.mipmap.bg_default, (ImageView) helper.getView(R.id.advIv));
                ImageView advIv = helper.getView(R.id.advIv);
                // The listener gets the advertisement's URL through the tag.
                advIv.setTag(item.getUrl());
                advIv.setOnClickListener(onClickListener);
                break;
        }
    }

}
