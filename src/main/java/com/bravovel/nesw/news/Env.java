/*
 * Shows a list of environment news read from an RSS feed and opens a tapped entry's link in a
 * browser after an interstitial ad. onCreate seeds the list with one heading entry and its link at
 * index 0, wires the buttons and ads, then starts FeedLoadTask. The task parses the feed off the
 * main thread into the parallel titles, links, descriptions and pubDates lists and builds one
 * ArticleItem per feed item using itemIndex. onPostExecute then binds items to EnvListAdapter.
 * Because the heading holds index 0 in both items and links, a row's position also indexes its
 * link.
 */
package com.bravovel.nesw.news;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.bravovel.nesw.activity.DashBordActivity;
import com.bravovel.nesw.activity.LoginActivity;
import com.bravovel.nesw.helper.AppHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import shrt.nesw.desctr.R;

public class Env extends AppCompatActivity {

    /**
     * Parallel lists filled by FeedLoadTask. titles, descriptions and pubDates start empty, while
     * links already holds the heading's link at index 0, so feed item k sits at links[k+1] but at
     * titles[k].
     */
    ArrayList<String> titles;
    ArrayList<String> links;
    ArrayList<String> descriptions;
    ArrayList<String> pubDates;
    /**
     * Rows given to the adapter: entry 0 is the heading added in onCreate, and feed entries follow
     * it in feed order.
     */
    public ArrayList<ArticleItem> items = new ArrayList ();
    /**
     * Counts finished feed items and indexes titles, descriptions and pubDates, none of which has
     * a heading entry.
     */
    public int itemIndex = 0;
    /**
     * Returns null instead of throwing when the connection or its stream cannot be opened;
     * doInBackground turns that null into an IOException.
     */
    public InputStream openStream(URL url){
        try {
            return url.openConnection().getInputStream();
        } catch (IOException e){
            return null;
        }
    }
    private ImageView moreButton;
    private LinearLayout adContainer;
    private InterstitialAd interstitialAd;
    ListView listView;

    /**
     * Back opens DashBordActivity and finishes this screen, so it is not left underneath on the
     * stack.
     */
    @Override
    public void onBackPressed() {
        Intent mintent = new Intent(this, DashBordActivity.class);
        startActivity(mintent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        moreButton = findViewById(R.id.img_more);
        listView = findViewById(R.id.list);

        adContainer = findViewById(R.id.ad_fb);
        // One interstitial instance serves every row tap; only its listener is replaced on each
        // tap.
        interstitialAd = new InterstitialAd(this, AppHelper.interstitialAdId);
        AppHelper.loadBannerAd(this, adContainer,  AppHelper.bannerAdId);

        titles = new ArrayList<String>();

        links = new ArrayList<String>();
        descriptions = new ArrayList<String>();
        pubDates = new ArrayList<String>();

        // The more button opens LoginActivity and closes this screen.
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Env.this, LoginActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });
        // Both entries are added before the feed task starts, so the heading stays at index 0 of
        // links and items and a row's position equals its link index.
        this.links.add("https://www.sciencedaily.com");
        this.items.add(new ArticleItem("Top Environment News", "From sciencedaily.com", "Published by Sam Carter"));

        // Shows an interstitial first; the article link opens once it is dismissed or fails to load.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // A fresh listener captures this tap's position, so the link opened later belongs
                // to the latest tap.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The ad is shown only after loading finishes, so the link then waits for
                        // onInterstitialDismissed.
                        interstitialAd.show();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A failed ad load still opens the link, so an ad error never swallows the
                        // tap; for example, tapping row 0 opens the heading's link.
                        Env.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Env.this.links.get(position))));
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Env.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Env.this.links.get(position))));
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // Loading runs asynchronously; the listener set above decides what happens when it
                // completes or fails.
                interstitialAd.loadAd();
                }
        });

        // Started last, after the heading is in place, so parsed items are appended behind it.
        new FeedLoadTask().execute();
    }

    /**
     * Downloads and parses the feed in the background and returns any caught parse or I/O error as
     * its result, with a progress HUD shown for the whole run.
     */
    public class FeedLoadTask extends AsyncTask<Integer, Void, Exception> {
        Exception error = null;
        /**
         * Replaced in onPreExecute by the HUD that is actually shown, which is the one
         * onPostExecute dismisses.
         */
        KProgressHUD progressHud = KProgressHUD.create(Env.this);

        public Exception doInBackground(Integer... params) {
            try {
                int eventType = 0;
                boolean insideItem = false;
                URL url = new URL("https://www.sciencedaily.com/rss/top/environment.xml");
                XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                // Tags are matched below by their plain names, so namespace processing is switched
                // off.
                parserFactory.setNamespaceAware(false);
                XmlPullParser xpp = parserFactory.newPullParser();
                InputStream stream = Env.this.openStream(url);
                // Turns openStream's null into an IOException, so an unreachable feed ends in the
                // same catch as a parse failure.
                if (stream == null) {
                    throw new IOException("Feed not reachable: " + url);
                }
                xpp.setInput(stream, "UTF-8");
                eventType = xpp.getEventType();

                // Collects the fields of each <item>; a closing </item> turns them into one list entry.
                while (true) {
                    if (eventType == XmlPullParser.END_DOCUMENT) {
                        break;
                    } else if (eventType == XmlPullParser.START_TAG) {
                        // Tag names are compared ignoring case, so both pubDate and pubdate match
                        // the check below.
                        if (xpp.getName().equalsIgnoreCase("item")) {
                            insideItem = true;
                        } else if (xpp.getName().equalsIgnoreCase("title")) {
                            // This flag skips title, link, description and pubDate tags found
                            // outside an item, such as the channel's own title.
                            if (insideItem) {
                                Env.this.titles.add(xpp.nextText());
                            }
                        } else if (xpp.getName().equalsIgnoreCase("link")) {
                            if (insideItem) {
                                Env.this.links.add(xpp.nextText());
                            }
                        } else if (xpp.getName().equalsIgnoreCase("description")) {
                            if (insideItem) {
                                Env.this.descriptions.add(xpp.nextText());
                            }
                        } else if (xpp.getName().equalsIgnoreCase("pubdate")) {
                            if (insideItem) {
                                Env.this.pubDates.add(xpp.nextText());
                            }
                        }
                    } else if ((eventType == XmlPullParser.END_TAG) && xpp.getName().equalsIgnoreCase("item")) {
                        // Pairs the current item's title, pubDate and description by itemIndex,
                        // which relies on every item supplying each of these once; for example, at
                        // the third closing item tag itemIndex is 2, titles[2] is read and the row
                        // lands at items[3], after the heading.
                        Env.this.items.add(new ArticleItem(Env.this.titles.get(Env.this.itemIndex), Env.this.pubDates.get(Env.this.itemIndex), Env.this.descriptions.get(Env.this.itemIndex)));
                        Env.this.itemIndex++;
                        insideItem = false;
                    }
                    // After nextText the parser sits on that element's end tag, so next moves on
                    // without reading its text again.
                    eventType = xpp.next();
                }
            } catch (XmlPullParserException | IOException e) {
                // Only parse and I/O errors are caught; items built before the error stay in the
                // list.
                this.error = e;
            }
            return this.error;
        }

        /**
         * Ignores the returned error and binds the adapter in every case, so after a failure the
         * list shows the heading plus whatever was parsed.
         */
        public void onPostExecute(Exception e) {
            super.onPostExecute(e);
            ((ListView) Env.this.findViewById(R.id.list)).setAdapter(new EnvListAdapter(Env.this, Env.this.items));
            // Dismisses the HUD that onPreExecute stored in the field.
            progressHud.dismiss();
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            KProgressHUD progressHud =   KProgressHUD.create(Env.this);
            progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            // The user cannot cancel the HUD, and it dims the screen by half while the feed loads.
            progressHud.setCancellable(false);
            progressHud.setBackgroundColor(getResources().getColor(R.color.background));
            progressHud.setAnimationSpeed(2);
            progressHud.setDimAmount(0.5f);
            progressHud.show();
            this.progressHud = progressHud;
        }
    }
}
