package com.bravovel.nesw.news;

/**
 * One row of the environment list: a title and two lines under it.
 */
public class ArticleItem {
    /**
     * Public and mutable. EnvListAdapter reads the fields directly, and any of them may be null.
     */
    public String title;
    public String pubDate;
    public String description;

    /**
     * Argument order is title, pubDate, description.
     */
    public ArticleItem(String title, String pubDate, String description) {
        this.title = title;
        this.pubDate = pubDate;
        this.description = description;
    }
}
