/*
 * Shows the user's message list. On create it binds the views, sets an inflated tip layout as the
 * empty view, and requests the list from the network through LogicManager; the result comes back
 * to handleUiMessage. Read and deleted flags live only in a preference-stored list under the key
 * "message", and cacheMessage copies those flags onto each fresh server list by notice id. It then
 * stores the full merged list and shows only the undeleted items. Clearing marks every stored
 * message deleted, tapping marks one read before opening its notice page, and leaving returns
 * RESULT_OK.
 */
package com.ralnelin.yqreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.adapter.MyMessageAdapter;
import com.ralnelin.yqreader.api.ApiUrl;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.News;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.minggo.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 我的消息页面
 */

public class MyMessageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_message)
    RecyclerView rv_message;
    @BindView(R.id.title)
    TextView title;

    /**
     * Backs the adapter; it is cleared and refilled in place, so the adapter keeps the same list
     * reference.
     */
    private List<News> newsList = new ArrayList<>();
    private MyMessageAdapter myMessageAdapter;
    private View rlError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();

        requestData();
    }

    private void initView() {
        title.setText(R.string.user_message);
        // rlError must exist before setEmptyView is called below, so the empty view is inflated
        // first.
        initEmptyView();
        myMessageAdapter = new MyMessageAdapter(this,newsList);

        rv_message.setLayoutManager(new LinearLayoutManager(this));
        myMessageAdapter.setEmptyView(rlError);
        rv_message.setAdapter(myMessageAdapter);
        myMessageAdapter.setOnItemClickListener(this);
    }

    private void initEmptyView() {
        // Inflated against the RecyclerView's parent for its layout params but not attached; the
        // adapter shows it whenever newsList is empty.
        rlError = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rv_message.getParent(), false);
        rlError.setEnabled(false);
    }

    private void requestData() {
        // The dialog is hidden in handleUiMessage, even when the result is null or empty.
        showLoadingDialog();
        new LogicManager<>(uiHandler, News.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.MessageParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .execute();
    }

    @OnClick({R.id.iv_back, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishForResult();
                break;
            case R.id.iv_clean:
                showLoadingDialog();
                // Only the stored list is marked. The next fetch carries the delete flag onto
                // server items with matching ids and filters them out, while messages not yet
                // stored are unaffected.
                List<News> list = SharePreferenceUtils.getPreferenceList(this,"message");
                for(int i = 0 ; i < list.size();i++){
                    list.get(i).setDelete(true);
                }
                SharePreferenceUtils.setPreferenceList(this,"message",list);
                // Empties the screen right away instead of waiting for a new fetch.
                newsList.clear();
                myMessageAdapter.notifyDataSetChanged();
                hideLoadingDialog();
                showToast("已清除记录");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishForResult();
    }

    private void finishForResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes newsList, which holds only undeleted items, so it matches the adapter's
        // rows.
        News news = newsList.get(position);
        news.setRead(true);
        // The cache also holds the deleted messages, so only this one's read flag changes there.
        List<News> mList = SharePreferenceUtils.getPreferenceList(this,"message");
        for(int i = 0 ; i < mList.size();i++){
            if(mList.get(i).getNoticeId() == news.getNoticeId()){
                mList.get(i).setRead(true);
            }
        }
        SharePreferenceUtils.setPreferenceList(this,"message",mList);
        myMessageAdapter.notifyDataSetChanged();

        startActivity(WebViewActivityAutoBundle.builder().url(makeUrl(news.getNoticeId())).build(this));
        MyMessageActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);//跳转动画
    }

    private String makeUrl(int noticeID) {
        // For example, notice 42 gives URL_DOMAIN followed by URL_NOTICE_WEBVIEW and
        // "?notice_id=42".
        return String.format(Locale.getDefault(), "%s%s?notice_id=%d", ApiUrl.URL_DOMAIN, ApiUrl.URL_NOTICE_WEBVIEW, noticeID);
    }

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            //消息列表
            case R.id.w_Message:
                // A null or empty result leaves both the shown list and the stored flags as they
                // were.
                if (msg.obj != null) {
                    List<News> list = (List<News>) msg.obj;
                    if (list.size() != 0) {
                        cacheMessage(list);
                    }
                }
                hideLoadingDialog();
                break;
        }
    }

    /**
     * Merges a fresh server list with the stored flags. Example: the server sends ids 1, 2 and 3,
     * and storage has 1 read and 2 deleted. The result stores 1 (read), 2 (deleted) and 3, and
     * shows 1 and 3. Stored messages missing from the new list are dropped from storage.
     */
    private void cacheMessage(List<News> list) {

        List<News> mList = SharePreferenceUtils.getPreferenceList(this,"message");

        for ( int i = 0 ; i < list.size();i++){
            News news = list.get(i);
            for(int j = 0; j < mList.size() ; j++){
                News mnews = mList.get(j);
                if(news.getNoticeId() == mnews.getNoticeId()){
                    news.setRead(mnews.isRead());
                    news.setDelete(mnews.isDelete());
                    break;
                }
            }
        }

        // mList is refilled before the delete filter below runs, so storage keeps deleted entries
        // and their flags for the next merge.
        mList.clear();
        mList.addAll(list);

        for(int i = 0 ; i  < list.size() ; i++){
            News news = list.get(i);
            if(news.isDelete()){
                // i-- stops the element that shifts into slot i from being skipped; with deleted
                // items at 0 and 1, both are removed. This also removes them from the list object
                // received in msg.obj.
                list.remove(i);
                i--;
            }
        }
        newsList.clear();
        newsList.addAll(list);
        myMessageAdapter.notifyDataSetChanged();

        SharePreferenceUtils.setPreferenceList(this,"message",mList);
    }
}
