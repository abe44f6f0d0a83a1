/*
 * Holds one news entry's title, link and description as public, mutable fields.
 */
package com.bravovel.nesw.news;

public class NewsItem {
    public String link;
    public String title;

    public NewsItem(String title, String link, String description) {
        this.title = title;
        this.link = link;
        this.description = description;
    }

    public String description;
}
