/*
 * A BaseAdapter that shows count copies of one layout, inflating rows on demand and reusing
 * convertView. Items carry no data, so getItem returns null and each id is just the position.
 */
package com.ralnelin.yqreader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 布局预览用：count个相同的item布局
 */
public class PreviewAdapter extends BaseAdapter {
    private final Context context;
    private final int count;
    private final int layoutId;

    public PreviewAdapter(Context context, int count, int layoutId) {
        this.context = context;
        this.count = count;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with attachToRoot false so the list attaches the row itself; a recycled row is
        // returned unchanged because every row is identical.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
