/*
 * Binds a list of category items to grid cells. Each cell is inflated from row_category and shows
 * the item's name in a text view. The item's image URL goes to Picasso, which loads the picture
 * into the cell's image view in the background. The cell count is the list size, and binding reads
 * the list by position.
 */
package com.zenvarel.myapps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenvarel.myapps.R;
import com.zenvarel.myapps.Utilities.ItemsWppList;

import java.util.List;

/**
 * Grid cells of the categories: the name and the image loaded from img_url.
 */
public class RecyclerNewsAdapter extends RecyclerView.Adapter<RecyclerNewsAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference, so grid position i always shows element i of the caller's list.
     */
    private List<ItemsWppList> mItems;

    public RecyclerNewsAdapter(Context context, List<ItemsWppList> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemsWppList item = mItems.get(position);
        holder.txtCategory.setText(item.getCat_name());
        // A recycled holder gets the new URL here, and Picasso drops its earlier request for the
        // same ImageView.
        Picasso.with(mContext).load(item.getImg_url()).into(holder.imgCategory);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCategory;
        ImageView imgCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            imgCategory = itemView.findViewById(R.id.imgCategory);
        }
    }
}
