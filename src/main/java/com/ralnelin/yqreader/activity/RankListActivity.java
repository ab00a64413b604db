/*
 * Ranking screen with day, week and month tabs. The title and sort arrive as extras, and three
 * FragmentRank pages are built for that sort, one per period. Swiping is turned off, so only the
 * buttons switch pages. setPageSetting keeps the selected button and the pager's current page in
 * step, starting on the day tab.
 */
package com.ralnelin.yqreader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.adapter.ReaderPagerAdapter;
import com.ralnelin.yqreader.fragment.FragmentRank;
import com.ralnelin.yqreader.widget.ReaderViewPager;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.Arrays;

public class RankListActivity extends BaseActivity {

    /**
     * DAY_RANK, WEEK_RANK and MONTH_RANK double as the period passed to each FragmentRank and the
     * value setPageSetting switches on.
     */
    public static final int READ_RANK = 0;
    public static final int COLLECT_RANK = 1;
    public static final int DAY_RANK = 2;
    public static final int WEEK_RANK = 3;
    public static final int MONTH_RANK = 4;

    @BindView(R.id.rankListTitleTv)
    TextView rankListTitleTv;
    @BindView(R.id.dayRankBtn)
    TextView dayRankBtn;
    @BindView(R.id.weekRankBtn)
    TextView weekRankBtn;
    @BindView(R.id.monthRankBtn)
    TextView monthRankBtn;
    @BindView(R.id.rankVp)
    ReaderViewPager rankVp;

    @AutoBundleField
    String title;
    @AutoBundleField
    int sort;
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        ButterKnife.bind(this);
        // Both binds run before initView, which reads the bound views as well as the title and
        // sort fields.
        AutoBundle.bind(this);
        initView();
    }

    private void initView() {
        rankListTitleTv.setText(title);
        fragments = createFragments();
        int[] titles = createTitles();
        rankVp.setAdapter(new ReaderPagerAdapter(this, getSupportFragmentManager(), Arrays.asList(fragments), titles));
        // The limit equals the page count (3), so every page stays alive when switching tabs.
        rankVp.setOffscreenPageLimit(fragments.length);//全部缓存
        rankVp.setScrollable(false);//禁止滑动
        setPageSetting(DAY_RANK);
    }

    /**
     * Array order must match the page indexes 0, 1 and 2 used in setPageSetting and the title
     * order in createTitles.
     */
    private Fragment[] createFragments() {
        return new Fragment[]{
                FragmentRank.newInstance(sort, DAY_RANK, "fragmentDayRank"),
                FragmentRank.newInstance(sort, WEEK_RANK, "fragmentWeekRank"),
                FragmentRank.newInstance(sort, MONTH_RANK, "fragmentMonthRank")
        };
    }

    private int[] createTitles() {
        return new int[]{
                R.string.day_rank,
                R.string.week_rank,
                R.string.month_rank
        };
    }

    @OnClick({R.id.iv_back, R.id.dayRankBtn, R.id.weekRankBtn, R.id.monthRankBtn})
    public void OnMenuClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                onBackPressed();
                break;
            case R.id.dayRankBtn:
                setPageSetting(DAY_RANK);
                break;
            case R.id.weekRankBtn:
                setPageSetting(WEEK_RANK);
                break;
            case R.id.monthRankBtn:
                setPageSetting(MONTH_RANK);
                break;
        }
    }


    /**
     * Maps a period to a pager index; for example, WEEK_RANK selects weekRankBtn and page 1.
     * Values other than the three periods change nothing.
     */
    private void setPageSetting(int rank) {
        switch (rank) {
            case DAY_RANK:
                dayRankBtn.setSelected(true);
                weekRankBtn.setSelected(false);
                monthRankBtn.setSelected(false);
                rankVp.setCurrentItem(0);
                break;
            case WEEK_RANK:
                dayRankBtn.setSelected(false);
                weekRankBtn.setSelected(true);
                monthRankBtn.setSelected(false);
                rankVp.setCurrentItem(1);
                break;
            case MONTH_RANK:
                dayRankBtn.setSelected(false);
                weekRankBtn.setSelected(false);
                monthRankBtn.setSelected(true);
                rankVp.setCurrentItem(2);
                break;
        }
    }
}
