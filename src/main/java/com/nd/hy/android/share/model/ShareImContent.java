/*
 * Builds the JSON payload for sharing a link into a chat. transforImContent copies fields from a
 * ShareInfo into this object and a nested Content, attaching an Image only when an md5 is present.
 * It then serializes the whole object with Gson and wraps it in square brackets. The fields are
 * package-private with snake_case names, and Gson uses field names as JSON keys by default, so
 * those names are the wire format.
 */
package com.nd.hy.android.share.model;

import com.google.gson.Gson;
import com.nd.sdp.imapp.fix.Hack;

public class ShareImContent {
    String content_type;
    String source;
    Content content;

    public ShareImContent( ){
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a class
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Content getContent() {
        return content;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getSource() {
        return source;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setSource(String source) {
        this.source = source;
    }


    /**
     * Overwrites this instance's type, source and content on every call, so reusing the object
     * keeps only the last share. The result is a one-element JSON array string such as
     * [{"content_type":"LINK","source":...,"content":{...}}]. shareInfo must not be null.
     */
    public String transforImContent(ShareInfo shareInfo){
        setContent_type( "LINK");
        setSource(shareInfo.getSource());
        // When md5 is present, the other image values are fixed strings, including the text "null"
        // for local_path. When md5 is absent, image stays null, and Gson's default of skipping
        // null fields leaves the image key out.
        if(shareInfo.getMd5() != null){
            setContent(new Content(shareInfo.getComponent_url(),
                    shareInfo.getShareWeblink(),shareInfo.getShareTitle(),shareInfo.getShareContent(),
                    shareInfo.getSource(),new Image(shareInfo.getMd5(),"null","jpeg","240","240","2048")));
        }else{
            setContent(new Content(shareInfo.getComponent_url(),
                    shareInfo.getShareWeblink(),shareInfo.getShareTitle(),shareInfo.getShareContent(),
                    shareInfo.getSource(),null));
        }
        Gson gson = new Gson();
        String toJson =  gson.toJson(this);
        // The brackets turn the single serialized object into a JSON array.
        return "["+toJson+"]";
    }

    class Content {
        String link;
        String link_web;
        String title;
        String summary;
        String from;
        Image image;

        public Content(String link,String link_web,String title,String summary,String from,Image image){
            this.link = link;
            this.link_web = link_web;
            this.title = title;
            this.summary = summary;
            this.from = from;
            this.image = image;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    class Image{
        String md5;
        String local_path;
        String mime;
        String width;
        String height;
        String size;

        public Image(String md5,String local_path,String mime,String width,String height,String size){
            this.md5 = md5;
            this.local_path = local_path;
            this.mime = mime;
            this.width = width;
            this.height = height;
            this.size = size;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


}
