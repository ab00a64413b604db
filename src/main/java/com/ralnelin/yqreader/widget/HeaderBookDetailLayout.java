/*
 * Header for the book detail screen. It inflates the cover, title, author, read and collection
 * counts, a collapsible introduction and a sort toggle, and fills them from a BookInfo.
 * refreshUI(BookInfo) saves the introduction's collapsed line limit and installs a pre-draw
 * listener that shows the expand button only when the text runs past that limit. The button then
 * switches the limit between the saved value and 20 lines. refreshUI(boolean) adjusts the
 * collection count shown in the text. A sort tap flips the sort icon and label and then calls the
 * OnReverseListener, while setState flips them without that call.
 */
package com.ralnelin.yqreader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.util.GlideUtil;

public class HeaderBookDetailLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Line limit while the introduction is expanded.
     */
    private static final int moreDetailMaxLines = 20;// 详情点击后最多显示20行

    private Context context;
    private View view; //布局
    private ImageView bookDetailIv, detailStatusIV,ivLike,sortIv; //封面 详情查看状态 喜欢状态
    private TextView bookDetailNameTv, bookDetailAuthorTv, bookDetailReadCountTv, bookDetailCollectionCountTv, tv_introduce, sortTv; //名字 作者 阅读数(字符串拼接)
    private RelativeLayout stickyRl; //悬浮部分
    private LinearLayout sortLl;  //排序

    /**
     * Called on every sort tap without a null check, so the constructor must be given a listener.
     */
    private OnReverseListener onReverseListener;  //书籍详情排序的监听事件
    /**
     * Collapsed line limit, read from the introduction view's maxLines in refreshUI.
     */
    private int lessDetailMaxLines;
    /**
     * Kept so that the next refreshUI can remove the listener it added the time before.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public interface OnReverseListener {
        void reverse();
    }

    public HeaderBookDetailLayout(Context context, OnReverseListener onReverseListener) {
        super(context);
        this.context = context;
        this.onReverseListener = onReverseListener;
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this layout as the parent, so the returned view is this LinearLayout and
        // the lookups below search its children.
        view = LayoutInflater.from(context).inflate(R.layout.item_book_detail_header, this);
        stickyRl = view.findViewById(R.id.stickyRl);
        sortLl = view.findViewById(R.id.sortLl);
        bookDetailIv = view.findViewById(R.id.bookDetailIv);
        bookDetailNameTv = view.findViewById(R.id.bookDetailNameTv);
        bookDetailAuthorTv = view.findViewById(R.id.bookDetailAuthorTv);
        bookDetailReadCountTv = view.findViewById(R.id.bookDeatilReadCountTv);
        bookDetailCollectionCountTv = view.findViewById(R.id.bookDeatilCollectionCountTv);
        tv_introduce = view.findViewById(R.id.tv_introduce);
        detailStatusIV = view.findViewById(R.id.detailStatusIV);
        ivLike = view.findViewById(R.id.iv_like);
        sortIv = view.findViewById(R.id.sortIv);
        sortTv = view.findViewById(R.id.sortTv);
        detailStatusIV.setOnClickListener(this);
        sortLl.setOnClickListener(this);
    }

    /**
     * 获取悬浮view的y轴坐标,初次获取即为距离顶部的Y值
     */
    public int getDistanceY() {
        // Screen coordinates, so the value changes as the header scrolls; location[1] is the top
        // edge of the sticky bar.
        int[] location = new int[2];
        stickyRl.getLocationOnScreen(location); //获取所在屏幕绝对位置,
        return location[1];
    }

    /**
     * 刷新数据
     *
     * @param bookInfo
     */
    @SuppressLint("SetTextI18n")
    public void refreshUI(BookInfo bookInfo) {
        // A null book leaves the header unchanged.
        if (bookInfo != null) {
            GlideUtil.loadImg(context, bookInfo.webface, R.mipmap.book_default, bookDetailIv); //封面
            bookDetailNameTv.setText(bookInfo.bookName);
            bookDetailAuthorTv.setText(bookInfo.author);
            // The counts are formatted into the discover_read_count and discover_collect_count
            // strings. refreshUI(boolean) later parses the collection text back into a number.
            String readCount = context.getString(R.string.discover_read_count, bookInfo.hitCount); //拼接阅读人数标签
            String collectCount = context.getString(R.string.discover_collect_count, bookInfo.collectCount); //拼接收藏人数标签
            bookDetailReadCountTv.setText(readCount);
            bookDetailCollectionCountTv.setText(collectCount);
            // This is read before the text is set and serves as the collapsed limit when the
            // detail is folded; while expanded the limit read earlier is kept.
            if (!detailStatusIV.isSelected()) {
                lessDetailMaxLines = tv_introduce.getMaxLines();
            }
            tv_introduce.setText(bookInfo.detail);  //详情文本
            ViewTreeObserver vto = tv_introduce.getViewTreeObserver(); //获取预绘制的ViewTreeObserver
            // Only a value of exactly 1 counts as collected; any other value shows the plain like
            // icon.
            boolean isLike = bookInfo.getIsCollected() == 1;  //是否已收藏
            ivLike.setImageResource(isLike ? R.mipmap.icon_like_small_red : R.mipmap.icon_like);
            // The listener stays registered and runs before every draw. Each call to refreshUI
            // replaces the previous one, and returning true lets the draw go ahead.
            vto.removeOnPreDrawListener(preDrawListener);
            vto.addOnPreDrawListener(preDrawListener = new ViewTreeObserver.OnPreDrawListener() { //将OnPreDrawListener添加到一个观察者
                @Override
                public boolean onPreDraw() {
                    // 行数 > lessDetailMaxLines,则显示详情查看按钮
                    detailStatusIV.setVisibility(tv_introduce.getLineCount() <= lessDetailMaxLines ? GONE : VISIBLE);
                    return true;
                }
            });
        }
    }

    /**
     * 收藏点击修改收藏人数和状态
     *
     * @param isLike
     */
    @SuppressLint("SetTextI18n")
    public void refreshUI(boolean isLike) {
        int count = 1;
        try {
            // Expects the collection text to be the number followed by a two-character suffix. For
            // text that starts with "128", 128 is parsed and becomes 129 on like or 127 on unlike,
            // and never goes below 0. Text that does not fit throws while parsing; the exception
            // is ignored and the count falls back to 1.
            int length = bookDetailCollectionCountTv.getText().length() - 2; //剔除末尾两个字后字符串长度
            int existCount = Integer.parseInt(bookDetailCollectionCountTv.getText().toString().substring(0, length));  //截取数字部分
            count = isLike ? existCount + 1 : existCount - 1;
            if (count < 0)
                count = 0;
        } catch (Exception ex) {
        }
        String collectCount = context.getString(R.string.discover_collect_count, count);  //收藏人数修改,设置状态
        bookDetailCollectionCountTv.setText(collectCount);
        ivLike.setImageResource(isLike ? R.mipmap.icon_like_small_red : R.mipmap.icon_like_small_gray);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sortLl:  //排序正倒切换
                setSortState();
                break;
            case R.id.detailStatusIV:   //查看详情
                setDetailLines();
                break;
        }
    }

    /**
     * 设置折叠点击查看详情后状态
     */
    private void setDetailLines() {
        boolean isSelected = detailStatusIV.isSelected();
        detailStatusIV.setSelected(!isSelected);
        // The new selection sets the limit: selected means expanded to up to 20 lines, and
        // unselected restores the collapsed limit saved by refreshUI.
        tv_introduce.setMaxLines(detailStatusIV.isSelected() ? moreDetailMaxLines : lessDetailMaxLines);
    }

    /**
     * 排序后,修改选中状态
     */
    private void setSortState() {
        sortIv.setSelected(!sortIv.isSelected());
        sortTv.setText(sortIv.isSelected() ? R.string.menu_order_reverse : R.string.menu_order_normal); //如果选中, 即hint显示为倒序; 默认显示为默认排序,
        onReverseListener.reverse();
    }

    /**
     * 切换排序选中状态,不通知监听
     */
    public void setState() {
        // Same toggle as setSortState but without calling onReverseListener, so no reverse is
        // triggered.
        sortIv.setSelected(!sortIv.isSelected());
        sortTv.setText(sortIv.isSelected() ? R.string.menu_order_reverse : R.string.menu_order_normal); //如果选中, 即hint显示为倒序; 默认显示为默认排序,
    }

}
