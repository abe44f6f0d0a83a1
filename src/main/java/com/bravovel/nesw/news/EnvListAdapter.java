/*
 * ArrayAdapter that binds each ArticleItem's title, date and description into a row_article view,
 * inflated through the activity's own inflater.
 */
package com.bravovel.nesw.news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import shrt.nesw.desctr.R;

/**
 * Rows of the environment list, each with its title, date and description.
 */
public class EnvListAdapter extends ArrayAdapter<ArticleItem> {
    private final Activity activity;

    public EnvListAdapter(Activity activity, List<ArticleItem> items) {
        super(activity, R.layout.row_article, items);
        this.activity = activity;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means no recycled row to refill; a recycled row gets all three texts set
        // again, so nothing stale stays.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.row_article, viewGroup, false);
        }
        // getItem reads the list given to the constructor; a null entry there would throw at
        // item.title.
        ArticleItem item = getItem(i);
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        ((TextView) view.findViewById(R.id.pub_date)).setText(item.pubDate);
        ((TextView) view.findViewById(R.id.description)).setText(item.description);
        return view;
    }
}
