/*
 * Inflates the fragment_choice layout, binds it, turns off statistics, and hands the view to the
 * base class in onViewCreated. It has no bound fields, and its showAndRequestData override loads
 * nothing, so the screen shows only what the layout itself contains.
 */
package com.ralnelin.yqreader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralnelin.yqreader.R;

/**
 * @类名 FragmentReadDay
 */
public class FragmentReadDay extends BaseFragment {


    private View mainView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_choice, container, false);
        ButterKnife.bind(this, mainView);
        setStatistics(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(mainView);
    }

    @Override
    protected void showAndRequestData() {

    }
}
