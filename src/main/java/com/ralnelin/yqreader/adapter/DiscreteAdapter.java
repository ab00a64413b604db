/*
 * Shows a row of book cards from a list of BookInfo. Each card shows the cover, name, author,
 * detail, type, and read and collect counts. Clicking a card passes that book to the shared
 * listener through the card's tag. setData replaces the whole list.
 */
package com.ralnelin.yqreader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.util.GlideUtil;

import java.util.List;

public class DiscreteAdapter extends RecyclerView.Adapter<DiscreteAdapter.ViewHolder> {
    /**
     * Must be non-null, since getItemCount and binding read it directly.
     */
    private List<BookInfo> data;
    private Context context;
    private View.OnClickListener onClickListener;

    public DiscreteAdapter(Context context, View.OnClickListener onClickListener, List<BookInfo> data) {
        this.data = data;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent with attachToRoot false, so the card takes its layout params
        // from the parent and the RecyclerView attaches it itself.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.discover_head_card,viewGroup,false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list itself and redraws every row. Later changes to books show only
     * after another notify.
     */
    public void setData(List<BookInfo> books) {
        this.data = books;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        BookInfo item = data.get(position);

        GlideUtil.loadImg(context, item.webface, R.mipmap.book_default, viewHolder.image);
        viewHolder.bookNameRecommend.setText(item.bookName);
        viewHolder.authorTv.setText(item.author);
        viewHolder.bookDetailTv.setText(item.detail);
        viewHolder.typeTv.setText(item.ftypeName);
        viewHolder.readRankCountTv.setText(context.getString(R.string.discover_read_count, item.hitCount));
        viewHolder.collectionCountTv.setText(context.getString(R.string.discover_collect_count, item.collectCount));

        // The tag is the BookInfo at this position, so the listener reads the clicked book
        // straight from the view. Rebinding replaces the tag on a recycled card.
        viewHolder.headCard.setTag(data.get(position));
        viewHolder.headCard.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, which after setData is the new one.
        return data.size();
    }

    /**
     * Looks each child view up once when the holder is created, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView image;
        private CardView headCard;
        private TextView bookNameRecommend;
        private TextView authorTv;
        private TextView bookDetailTv;
        private TextView typeTv;
        private TextView readRankCountTv;
        private TextView collectionCountTv;

        public ViewHolder(View view){
            super(view);
            image = (ImageView) view.findViewById(R.id.bookIv);
            headCard = (CardView) view.findViewById(R.id.headCard);
            bookNameRecommend = (TextView) view.findViewById(R.id.bookNameRecommend);
            authorTv = (TextView) view.findViewById(R.id.authorTv);
            bookDetailTv = (TextView) view.findViewById(R.id.bookDetailTv);
            typeTv = (TextView) view.findViewById(R.id.typeTv);
            readRankCountTv = (TextView) view.findViewById(R.id.readRankCountTv);
            collectionCountTv = (TextView) view.findViewById(R.id.collectionCountTv);
        }
    }
}
