/*
 * Sets up the discover page header: a horizontal RecyclerView of books filled through
 * DiscreteAdapter, and two rank cards that open RankListActivity. ButterKnife binding in the
 * constructor must run before init, because init uses item_picker. This object is also the item
 * click listener given to the adapter, and its onClick opens book details from the BookInfo stored
 * in the clicked view's tag. The context is cast to an activity to set the transition animations,
 * so it must be an activity, and a BaseActivity for the rank cards.
 */
package com.ralnelin.yqreader.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BaseActivity;
import com.ralnelin.yqreader.activity.BookDetailActivityAutoBundle;
import com.ralnelin.yqreader.activity.RankListActivity;
import com.ralnelin.yqreader.activity.RankListActivityAutoBundle;
import com.ralnelin.yqreader.adapter.DiscreteAdapter;
import com.ralnelin.yqreader.been.BookInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DiscoverHeadView implements View.OnClickListener {

    private Context context;
    @BindView(R.id.item_picker)
    RecyclerView item_picker;

    private Intent intent;
    private DiscreteAdapter discreteAdapter;

    /**
     * Starts empty and is handed to the adapter in init; new books arrive later through refreshUI.
     */
    private List<BookInfo> datas=new ArrayList<>();

    public DiscoverHeadView(Context context, View view){
        ButterKnife.bind(this,view);
        this.context=context;
        init();
    }

    private void init(){
        discreteAdapter=new DiscreteAdapter(context,this,datas);

        // Turns off nested scrolling so the horizontal list takes no part in the parent's scroll
        // handling.
        item_picker.setNestedScrollingEnabled(false);
        item_picker.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        item_picker.setAdapter(discreteAdapter);
    }

    /**
     * 放入数据;
     *
     * @param infos
     */
    public void refreshUI(List<BookInfo> infos) {
            discreteAdapter.setData(infos);
    }

    @OnClick({R.id.collection_rank_cd,R.id.read_rank_cd})
    public void OnMenuClick(View v){
        // Both cards take the same steps. Each records an analytics event through MobclickAgent,
        // builds the rank list intent from a title string and a rank type constant, starts it and
        // then sets the slide-in transition.
        switch (v.getId()){
            case R.id.collection_rank_cd: //收藏排行
                MobclickAgent.onEvent(context,"collectionRankClick");
                intent= RankListActivityAutoBundle.builder(context.getString(R.string.collection_rank), RankListActivity.COLLECT_RANK).build(context);
                context.startActivity(intent);
                ((BaseActivity)context).overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            case R.id.read_rank_cd:     //阅读排行
                MobclickAgent.onEvent(context,"readRankClick");
                intent= RankListActivityAutoBundle.builder(context.getString(R.string.read_rank), RankListActivity.READ_RANK).build(context);
                context.startActivity(intent);
                ((BaseActivity)context).overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;

        }
    }

    @Override
    public void onClick(View v) {     //点击item 跳转详情
        // The clicked view's tag is cast to BookInfo, so every view that uses this listener must
        // carry a BookInfo tag.
        BookInfo bookInfo= (BookInfo) v.getTag();
        intent= BookDetailActivityAutoBundle.builder().bookInfo(bookInfo).build(context);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }
}
