/*
 * Builds cells that pair each title with the icon at the same index. The base adapter receives
 * titles, so the cell count is titles.length and icons must be at least that long.
 */
package com.bravovel.nesw.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import shrt.nesw.desctr.R;

public class IconTextAdapter extends ArrayAdapter<String> {
    private final Activity activity;
    private final Integer[] icons;
    private final String[] titles;

    public IconTextAdapter(Activity activity, String[] titles, Integer[] icons, String[] urls) {
        super(activity, R.layout.list_single, titles);
        this.activity = activity;
        this.titles = titles;
        this.icons = icons;
    }

    /**
     * Inflates a new row on every call rather than reusing the recycled view passed in.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        View row = layoutInflater.inflate(R.layout.list_single, null, true);
        ((TextView) row.findViewById(R.id.txt)).setText(this.titles[i]);
        ((ImageView) row.findViewById(R.id.img)).setImageDrawable(this.activity.getResources().getDrawable(this.icons[i]));
        return row;
    }
}
