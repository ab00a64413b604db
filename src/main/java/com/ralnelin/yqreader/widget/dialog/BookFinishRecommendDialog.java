/*
 * Shows, once a book has been read to the end, a recommended book with its cover and a sentence
 * naming both titles. newInstance packs the data into the arguments. onCreate reads them, inflates
 * the layout into BaseDialog's contentView, binds its views with ButterKnife and fills them in
 * initDialog; BaseDialog then wraps that view in an AlertDialog. Tapping the cover opens the
 * book's detail screen through the host BookReadActivity and dismisses the dialog, while the close
 * icon only dismisses it.
 */
package com.ralnelin.yqreader.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BookReadActivity;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.GlideUtil;
import com.ralnelin.yqreader.widget.ShapedImageView;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 阅读完毕弹出层,推荐相似书籍
 */
public class BookFinishRecommendDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Filled by ButterKnife.bind in onCreate and null before it; initDialog writes to all three.
     */
    @BindView(R.id.iv_bookFace)         ShapedImageView ivBookFace;
    @BindView(R.id.tv_bookRecommend)    TextView tvBookRecommend;
    @BindView(R.id.iv_dialogClose)      ImageView ivDialogClose;

    /**
     * The hosting activity, set in onCreate; initDialog casts it to BookReadActivity.
     */
    private Context mContext;
    private BookInfo recommendBookInfo; //推荐书籍

    /**
     * Host cast in initDialog; onClick relies on it to open the detail screen, so the host must be
     * a BookReadActivity or the cast throws ClassCastException.
     */
    private BookReadActivity bookReadActivity;

    /**
     * Created with the instance, so it uses the constructing thread's Looper; each message it
     * handles goes to handleUiMessage.
     */
    protected Handler uiHandler = new UiHandler(this);

    /**
     * Both books go into the arguments, so a dialog the system recreates still has them. Of the
     * book being read only the name is kept: its chapter list (BookMenu) is not Serializable.
     */
    public static BookFinishRecommendDialog newInstance(Context ctx, BookInfo readBookInfo, BookInfo recommendBookInfo){
        Bundle args = new Bundle();
        args.putSerializable("recommendBookInfo", recommendBookInfo);
        // readBookInfo is dereferenced here, so it must not be null.
        args.putString("readBookName", readBookInfo.bookName);
        BookFinishRecommendDialog bookFinishRecommendDialog = new BookFinishRecommendDialog();
        bookFinishRecommendDialog.setArguments(args);
        return bookFinishRecommendDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initDialog needs the context, setView inflates with the attached
        // context, and the views must be bound before initDialog writes to them.
        setContext(getActivity());
        // The arguments come from newInstance; an instance created any other way has none and
        // fails here.
        setRecommendBookInfo((BookInfo) getArguments().getSerializable("recommendBookInfo"));
        //设置Dialog要呈现的layout
        setView(R.layout.dialog_finish_recommend);
        ButterKnife.bind(this, contentView);
        initDialog();
    }

    private void initDialog() {
        bookReadActivity = (BookReadActivity) mContext;
        String recommendBookName = recommendBookInfo.bookName;
        String readBookName = getArguments().getString("readBookName");
        // The first placeholder takes the current title X, the second the recommended one Y:
        // "《X》…《Y》".
        String desc = getString(R.string.read_finish_recommend_text, readBookName, recommendBookName);
        // 原书名正则表达式
        Pattern readBookPattern = Pattern.compile("《" + Pattern.quote(readBookName) + "》");
        // The current title only changes colour, while the recommended title also gets a fixed
        // 16sp size from normalSP.
        ForegroundColorSpan readBookSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.primary_font));
        AbsoluteSizeSpan normalSP = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 16));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(desc);
        // Pattern.quote makes the title literal, so characters such as '(' or '+' in a name are
        // not read as regex syntax; only the name inside title brackets matches.
        Matcher oldMatcher = readBookPattern.matcher(desc);
        while (oldMatcher.find()){
            spannableStringBuilder.setSpan(readBookSpan, oldMatcher.start(), oldMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 新书名正则表达式
        Pattern newPattern = Pattern.compile("《" + Pattern.quote(recommendBookName) + "》");
        Matcher newMatcher = newPattern.matcher(desc);
        ForegroundColorSpan newBookSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.primary_font));
        // If both titles are equal, both patterns match the same range, and the size span then
        // covers that text as well.
        while (newMatcher.find()){
            int start = newMatcher.start();
            int end = newMatcher.end();
            spannableStringBuilder.setSpan(newBookSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(normalSP, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvBookRecommend.setText(spannableStringBuilder);
        // 推荐书籍封面加载
        GlideUtil.loadImg(mContext, recommendBookInfo.webface, R.mipmap.bookshelf_default, ivBookFace);
        // Both views call onClick(View) from View.OnClickListener, which is separate from
        // BaseDialog's onClick for dialog buttons.
        ivBookFace.setOnClickListener(this);
        ivDialogClose.setOnClickListener(this);
    }

    private void setRecommendBookInfo(BookInfo bookInfo) {
        this.recommendBookInfo = bookInfo;
    }

    private void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks on any other view fall through the switch and do nothing.
        switch (id) {
            case R.id.iv_bookFace:
                bookReadActivity.startBookDetailActivity(recommendBookInfo);
                dismiss();
                break;
            case R.id.iv_dialogClose:
                dismiss();
                break;
        }
    }

    /**
     * 管理应用场景下的一些消息
     * @param msg 消息内容
     */
    @Override
    public void handleUiMessage(Message msg) {
        // Defers to the empty base version, so messages that reach it have no effect.
        super.handleUiMessage(msg);
    }

    /**
     * Holds the dialog through a WeakReference so that a queued message does not keep it alive;
     * once the dialog is collected, messages are dropped.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<BaseDialog> mDialogReference;

        public UiHandler(BaseDialog baseDialog) {
            mDialogReference = new WeakReference<BaseDialog>(baseDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDialogReference.get() != null) {
                mDialogReference.get().handleUiMessage(msg);
            }
        }
    }
}
