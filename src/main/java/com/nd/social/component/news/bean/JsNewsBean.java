package com.nd.social.component.news.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The news item a detail page shows, as its script hands it over (used for favourites and sharing).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsNewsBean {
    public String id;
    public String title;
    public String summary;
    public String author;
    public String cover_img;
    public String cate_id;

    public JsNewsBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
