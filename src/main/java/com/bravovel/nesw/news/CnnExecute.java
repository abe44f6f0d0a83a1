/*
 * Fetches an RSS feed in a background task and parses it with a pull parser. Each item becomes a
 * FeedItem row plus an entry in a matching list of links. When the task ends, the rows go to
 * FeedItemAdapter. The click listener reads links by the tapped position. That lines up with the
 * rows, since each closed item appends once to both lists.
 */
package com.bravovel.nesw.news;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravovel.nesw.helper.AppHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import shrt.nesw.desctr.R;

/**
 * One news category: the title in AppHelper.categoryTitle over the items of the RSS feed in
 * AppHelper.categoryFeedUrl, both set by NewsTitel. A tapped item opens its link.
 */
public class CnnExecute extends AppCompatActivity {

    /**
     * Filled by doInBackground and shown once onPostExecute builds the adapter.
     */
    ArrayList<FeedItem> items = new ArrayList<>();
    /**
     * Parallel to items: position i opens links.get(i).
     */
    ArrayList<String> links = new ArrayList<>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cnn);
        ((TextView) findViewById(R.id.title)).setText(AppHelper.categoryTitle);
        listView = findViewById(R.id.list);
        // Set before the load starts, but taps can only happen once rows exist, so links is filled
        // by then.
        listView.setOnItemClickListener((adapterView, view, position, l) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position)))));
        // execute hands the single feed address to doInBackground as feedUrls[0].
        new FeedLoadTask().execute(AppHelper.categoryFeedUrl);
    }

    public class FeedLoadTask extends AsyncTask<String, Void, Exception> {

        public Exception doInBackground(String... feedUrls) {
            // try-with-resources closes the stream both after a full parse and when an exception
            // leaves the block.
            try (InputStream in = new URL(feedUrls[0]).openConnection().getInputStream()) {
                XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
                // UTF-8 is passed as the input encoding instead of leaving the parser to detect
                // it.
                xpp.setInput(in, "UTF-8");
                // Tags outside an item, such as the channel's own title and link, are skipped
                // because this stays false there.
                boolean insideItem = false;
                String title = "";
                String link = "";
                String pubDate = "";
                // A closing </item> turns the fields read since its <item> into one list entry.
                for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        String name = xpp.getName();
                        if (name.equalsIgnoreCase("item")) {
                            insideItem = true;
                            // Resets the fields, so an item missing a tag gets an empty string
                            // instead of the last item's value.
                            title = link = pubDate = "";
                        } else if (insideItem && name.equalsIgnoreCase("title")) {
                            title = xpp.nextText();
                        } else if (insideItem && name.equalsIgnoreCase("link")) {
                            link = xpp.nextText();
                        } else if (insideItem && name.equalsIgnoreCase("pubdate")) {
                            // Tag names are matched ignoring case, so pubDate and pubdate both
                            // count.
                            pubDate = xpp.nextText();
                        }
                    } else if (event == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("item")) {
                        // The date goes into FeedItem's second field, which FeedItemAdapter shows
                        // under the title.
                        items.add(new FeedItem(title, pubDate));
                        links.add(link);
                        insideItem = false;
                    }
                }
                // A null result means the whole feed was read.
                return null;
            } catch (XmlPullParserException | IOException e) {
                // The exception is returned, not thrown, so the task still ends through
                // onPostExecute.
                return e;
            }
        }

        public void onPostExecute(Exception e) {
            // The adapter is set whatever e holds, so a failed load shows the items parsed before
            // the error, possibly none.
            listView.setAdapter(new FeedItemAdapter(CnnExecute.this, items));
        }
    }
}
