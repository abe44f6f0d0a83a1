/*
 * Shows a grid of news categories and opens CnnExecute for the one tapped. The titles, icons and
 * feedUrls arrays are read by the same index: the first two through IconTextAdapter, the last on
 * click. On click, the tapped category's title and feed URL go into AppHelper's static fields
 * before CnnExecute starts. Back returns to DashBordActivity.
 */
package com.bravovel.nesw.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravovel.nesw.activity.DashBordActivity;
import com.bravovel.nesw.helper.AppHelper;

import shrt.nesw.desctr.R;

public class NewsTitel extends AppCompatActivity {

    /**
     * Kept index-aligned with icons and feedUrls, so adding a category means adding one entry to
     * each of the three arrays at the same position.
     */
    String[] titles = new String[]{
            "Top Stories",
            "World",
            "Technology",
            "Science & Space",
    };
    Integer[] icons = new Integer[]{
            R.drawable.topstories,
            R.drawable.world,
            R.drawable.technology,
            R.drawable.science,
    };
    String[] feedUrls = new String[]{
            "http://rss.cnn.com/rss/edition.rss",
            "http://rss.cnn.com/rss/edition_world.rss",
            "http://rss.cnn.com/rss/edition_technology.rss",
            "http://rss.cnn.com/rss/edition_space.rss",
    };
    private LinearLayout adContainer;
    GridView gridView;

    @Override
    public void onBackPressed() {
        Intent mintent = new Intent(this, DashBordActivity.class);
        startActivity(mintent);
        // finish after startActivity removes this screen, then the fade transition replaces the
        // default animation.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_titel2);
        getSupportActionBar().hide();
        IconTextAdapter adapter = new IconTextAdapter(NewsTitel.this,
                titles, icons, feedUrls);
        gridView = findViewById(R.id.list);
        gridView.setAdapter(adapter);

        adContainer = findViewById(R.id.ad_fb);
        // Fills the ad container with a banner ad using the shared banner id from AppHelper.
        AppHelper.loadBannerAd(this,adContainer,  AppHelper.bannerAdId);

        // Hands the chosen category's title and feed URL to CnnExecute through AppHelper.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The tapped position indexes both arrays; for example, i = 2 stores Technology
                // and the third feed URL. Both are set before startActivity is called.
                AppHelper.categoryTitle = NewsTitel.this.titles[i];
                AppHelper.categoryFeedUrl = NewsTitel.this.feedUrls[i];
                Intent intent = new Intent(NewsTitel.this, CnnExecute.class);
                NewsTitel.this.startActivity(intent);
            }
        });
    }
}
