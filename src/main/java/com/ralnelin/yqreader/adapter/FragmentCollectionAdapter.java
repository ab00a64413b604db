/*
 * Lays out the bookshelf in two modes. Type 0 rows are list entries with cover, status, genre and
 * first tag, plus a progress bar and percentage taken from the saved reading history. Type 1 rows
 * are grid covers whose selection mark follows the fragment's edit state. The fragment's isEdit
 * flag and each item's isDelete flag are read only at bind time, so the fragment must refresh the
 * adapter after changing them.
 */
package com.ralnelin.yqreader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookHistory;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.fragment.FragmentCollection;
import com.ralnelin.yqreader.logic.BookHistoryUtil;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.GlideUtil;
import com.ralnelin.yqreader.util.UI;
import com.minggo.pluto.util.LogUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class FragmentCollectionAdapter extends BaseMultiItemQuickAdapter<BookInfo, BaseViewHolder> {
    private Context context;
    /**
     * One generator shared by the adapter; it gives genre and tag labels a random background each
     * time a row is bound.
     */
    private Random random;
    private FragmentCollection fragmentCollection;

    public FragmentCollectionAdapter(Context context, FragmentCollection fragmentCollection, List<BookInfo> data) {
        super(data);
        this.context = context;
        this.fragmentCollection = fragmentCollection;
        random = new Random();
        addItemType(0, R.layout.item_collection_linear);
        addItemType(1, R.layout.item_collection_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        switch (helper.getItemViewType()) {
            case 0:
                ImageView bookIv = helper.getView(R.id.bookIv);
                GlideUtil.loadImg(context, item.webface, R.mipmap.bg_default, bookIv);

                // bookStatus 1 picks the first label; every other value picks the second.
                String status = item.bookStatus == 1 ? "连载中" : "已完结";
                helper.setText(R.id.bookTitleTv, item.bookName)
                        .setText(R.id.bookDetailTv, item.detail)
                        .setText(R.id.statusTv, context.getString(R.string.book_status, item.wordsum, status));
                TextView ftypeName = helper.getView(R.id.ftypeNameTv);
                TextView tagTv = helper.getView(R.id.tagTv);
                if (TextUtils.isEmpty(item.ftypeName)) {
                    CommonUtil.gone(ftypeName);
                } else {
                    CommonUtil.visible(ftypeName);
                    ftypeName.setText(item.ftypeName);
                    setTextViewBg(ftypeName);
                }

                if (TextUtils.isEmpty(item.tags)) {
                    CommonUtil.gone(tagTv);
                } else {
                    String tags = item.tags;
                    // Only the first comma-separated tag is shown, e.g. "a,b" shows "a".
                    if (item.tags.contains(","))
                        tags = item.tags.split(",")[0];
                    CommonUtil.visible(tagTv);
                    tagTv.setText(tags);
                    setTextViewBg(tagTv);
                }

                ProgressBar readProgress = helper.getView(R.id.bookReadProgress);
                // The bar's maximum is the book's chapter count, and its value is the history's
                // chapter id.
                readProgress.setMax(item.menuCount);
                // With no saved history, progress counts as chapter 1, so an unread book still
                // shows one chapter.
                int menuId = 1;
                BookHistory history = BookHistoryUtil.getHistoryByBookId(item.bookId);
                if (history != null) {
                    menuId = history.menuId;
                }
                readProgress.setProgress(menuId);

                double curProgress = 0;
                if (item.menuCount > 0) {
                    // Fraction of chapters read. For example, menuId 3 of 40 gives 0.075, shown
                    // below as "7.50%". A menuCount of 0 keeps it at 0, shown as "0.00%".
                    curProgress = menuId / (double) item.menuCount;
                }
                // The end-read marker shows only on the first row.
                if (helper.getAdapterPosition() != 0) {
                    helper.setVisible(R.id.tv_end_read, false);
                }else {
                    helper.setVisible(R.id.tv_end_read, true);
                }

                DecimalFormat df = new DecimalFormat("0.00");

                //设置数字，并保留两位小数，不足两位小数补零
                String curProgressText = df.format(curProgress * 100) + "%";
                LogUtils.info("1000","当前："+curProgress);
                helper.setText(R.id.readProgressTv, context.getString(R.string.read_progress, curProgressText));

                break;
            case 1:
                helper.setText(R.id.tv_book_name, item.bookName);
                ImageView ivBook = helper.getView(R.id.iv_book_collection);
                ImageView ivSlect = helper.getView(R.id.iv_select);

                GlideUtil.loadImg(context, item.webface, R.mipmap.bookshelf_default, ivBook);

                //根据编辑状态控制复选框显示
                if (fragmentCollection.isEdit) {
                    // Edit mode is read from the fragment at bind time, so toggling it shows only
                    // after the rows are rebound.
                    UI.visible(ivSlect);
                    // isDelete chooses the selected icon over the normal one.
                    if (item.isDelete) {
                        ivSlect.setImageResource(R.mipmap.edit_selected);
                    } else {
                        ivSlect.setImageResource(R.mipmap.edit_normal);
                    }
                } else {
                    UI.gone(ivSlect);
                }
                break;
        }
    }

    private void setTextViewBg(TextView tv) {
        // nextInt(3)+1 yields 1, 2 or 3, picking one of those backgrounds at random.
        switch (random.nextInt(3)+1) {
            case 1:
                tv.setBackgroundResource(R.drawable.shape_edfcf6);
                break;
            case 2:
                tv.setBackgroundResource(R.drawable.shape_f5fcff);
                break;
            case 3:
                tv.setBackgroundResource(R.drawable.shape_fff5f6);
                break;
            case 4:
                tv.setBackgroundResource(R.drawable.shape_fff8f6);
                break;
        }
    }
}
