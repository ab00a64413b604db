/*
 * Shows a ranked book list with cover, title, author, a collect toggle and a rank marker. The top
 * three rows get medal images, rows four to ten get a number, and later rows get no marker. Clicks
 * on the collect icon go to a shared listener, which finds the row through the icon's tag.
 */
package com.ralnelin.yqreader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.GlideUtil;

import java.util.List;

public class RankListAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {
    private Context context;
    private View.OnClickListener onClickListener;
    /**
     * Medal images for positions 0, 1 and 2, indexed by adapter position.
     */
    private int[] theFirstThreeIms = new int[]{R.mipmap.icon_no1, R.mipmap.icon_no2, R.mipmap.icon_no3};

    public RankListAdapter(Context context, View.OnClickListener onClickListener, @Nullable List<BookInfo> data) {
        super(R.layout.item_rank_list, data);
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        GlideUtil.loadImg(context, item.webface, R.mipmap.book_default, (ImageView) helper.getView(R.id.bookIv));
        helper.setText(R.id.bookTitleTv, item.bookName)
                .setText(R.id.bookAuthorTv, item.author);

        ImageView collectionIv = helper.getView(R.id.collectionIv);
        // isCollected 1 selects the icon; any other value clears it.
        if (item.isCollected == 1) { //已被收藏
            collectionIv.setSelected(true);
        } else {
            collectionIv.setSelected(false);
        }
        // The tag holds the adapter position at bind time, which the listener uses to find the
        // book.
        collectionIv.setTag(helper.getAdapterPosition());
        collectionIv.setOnClickListener(onClickListener);

        //根据当前位置设置 显示的序列
        ImageView indexIv = helper.getView(R.id.indexIv);
        TextView indexTv = helper.getView(R.id.indexTv);

        if (helper.getAdapterPosition() < 3) {
            CommonUtil.visible(indexIv);
            CommonUtil.gone(indexTv);
            indexIv.setImageResource(theFirstThreeIms[helper.getAdapterPosition()]);
        } else if (2 < helper.getAdapterPosition() && helper.getAdapterPosition() < 10) {
            CommonUtil.gone(indexIv);
            CommonUtil.visible(indexTv);
            indexTv.setText("" + (helper.getAdapterPosition() + 1));
        } else {
            CommonUtil.gone(indexIv);
            CommonUtil.gone(indexTv);
        }

    }
}
