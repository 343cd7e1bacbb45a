/*
 * Jackson-bound holder for one search result entry. The "type" and "news" JSON fields map onto the
 * two fields through the accessors, and any other JSON field is skipped instead of failing the
 * parse.
 */
package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * One search hit: its type and the news it points to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResultItem {
    @JsonProperty("type")
    private String type;
    /**
     * Holds the parsed news body of this hit; it stays null when the JSON has no "news" field.
     */
    @JsonProperty("news")
    private NewsDetail news;

    public SearchResultItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NewsDetail getNews() {
        return news;
    }

    public void setNews(NewsDetail news) {
        this.news = news;
    }
}
