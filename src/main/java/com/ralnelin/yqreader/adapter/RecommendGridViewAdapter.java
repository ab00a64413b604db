/*
 * Fills a grid with search recommendation keys, each cell showing the key text and a label image
 * picked from the key's type. The constructor hands the list to ArrayAdapter and also keeps it,
 * and getView reads each item by position from that same list. The context must be an Activity,
 * because getView casts it to reach the layout inflater.
 */
package com.ralnelin.yqreader.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.SearchRecommendKey;

import java.util.List;

public class RecommendGridViewAdapter extends ArrayAdapter<SearchRecommendKey> {
    private List<SearchRecommendKey> data;
    private Context context;

    /**
     * Label images in type order: type "1" uses index 0, "2" uses index 1 and "3" uses index 2.
     */
    private int[] resId = {R.mipmap.label_red, R.mipmap.label_orange, R.mipmap.label_blue};

    public RecommendGridViewAdapter(@NonNull Context context, List<SearchRecommendKey> data) {
        super(context, R.layout.item_search_recommend, data);
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new cell is inflated on each call; passing parent with false gives it layout params
        // without attaching it, since the grid adds the returned view itself.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_search_recommend, parent, false);
        ImageView recommendIv = view.findViewById(R.id.recommendIv);
        TextView recommendTv = view.findViewById(R.id.recommendTv);

        // Types are compared as strings, so any other value keeps whatever image the layout
        // defines, and a null type throws here.
        if(data.get(position).getType().equals("1")) {
            recommendIv.setImageResource(resId[0]);
        } else if(data.get(position).getType().equals("2")){
            recommendIv.setImageResource(resId[1]);
        } else if(data.get(position).getType().equals("3")){
            recommendIv.setImageResource(resId[2]);
        }

        recommendTv.setText(data.get(position).getKey());
        return view;
    }
}
