/*
 * Binds BookSpecial items into one of two layouts through BaseMultiItemQuickAdapter, where item
 * type 1 selects the big layout and 2 the small one. The constructor registers both layouts and
 * works out the big image height once from the screen width, and convert applies that height to
 * every big row before loading the image.
 */
package com.ralnelin.yqreader.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookSpecial;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.GlideUtil;

import java.util.List;

/**
 * 专题列表
 */
public class SpecialAdapter extends BaseMultiItemQuickAdapter<BookSpecial, BaseViewHolder> {
    private Context context;
    private int bigImgHeight;   //大画图片高度(PX)

    /**
     * The big image height is (screen width minus 16+4 dp) times 9/16 in integer pixels; for a
     * 1080 px screen where 20 dp converts to 60 px, (1080 - 60) * 9 / 16 = 573.
     */
    public SpecialAdapter(Context context, List<BookSpecial> data) {
        super(data);
        this.context = context;

        //2: 小图, 1: 大图
        addItemType(2, R.layout.item_special_small);
        addItemType(1, R.layout.item_special_big);

        //16:9
        bigImgHeight = (DisplayUtil.getScreenWidthPixels(context) - DisplayUtil.dip2px(context, 16+4)) * 9 / 16;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookSpecial item) {
        // Item types other than 1 and 2 match no case, so nothing is bound for them.
        switch (helper.getItemViewType()) {
            case 1: {
                ImageView imgIv = helper.getView(R.id.imgIv);
                // Setting the height on the existing layout params before the load keeps big
                // images at 16:9 whatever size the picture has.
                imgIv.getLayoutParams().height = bigImgHeight;
                GlideUtil.loadImg(context, item.getImg(), R.mipmap.bg_default, imgIv);
                helper.setText(R.id.specialTitle, item.getTitle())
                        .setText(R.id.specialAuthor, item.getAuthor());
            }
            break;
            case 2: {
                // Small items keep the size set by their layout and fall back to book_default
                // rather than bg_default.
                GlideUtil.loadImg(context, item.getImg(), R.mipmap.book_default,
                        helper.<ImageView>getView(R.id.imgIv));
                helper.setText(R.id.specialTitle, item.getTitle())
                        .setText(R.id.specialAuthor, item.getAuthor());
            }
            break;
        }
    }
}
