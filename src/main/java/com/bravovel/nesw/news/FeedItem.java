package com.bravovel.nesw.news;

/**
 * One item of an RSS feed as FeedItemAdapter shows it: its title, and its date as the second line.
 */
public class FeedItem {
    private final String title;
    /**
     * CnnExecute passes the item's pubDate here, so getSize returns that date.
     */
    private final String size;

    public FeedItem(String title, String size) {
        this.title = title;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }
}
