/*
 * Binds a list of FeedItem objects to list rows showing each item's title and size, reusing
 * recycled rows through a ViewHolder kept in the row's tag.
 */
package com.bravovel.nesw.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import shrt.nesw.desctr.R;

public class FeedItemAdapter extends BaseAdapter {
    public List<FeedItem> items;
    LayoutInflater inflater = null;

    class ViewHolder {
        TextView sizeView;
        TextView titleView;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list appear once the list
     * view refreshes.
     */
    public FeedItemAdapter(Context context, List<FeedItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so one is inflated and its text views
        // are cached in the tag; otherwise the cached holder is reused.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_listview, null);
            holder = new ViewHolder();
            holder.titleView = view.findViewById(R.id.app_name);
            holder.sizeView = view.findViewById(R.id.app_size);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FeedItem item = (FeedItem) getItem(i);
        // A null item leaves the row's earlier text in place, and on a recycled row that text
        // belongs to another item.
        if (item != null) {
            holder.titleView.setText(item.getTitle());
            holder.sizeView.setText(item.getSize());
        }
        return view;
    }
}
