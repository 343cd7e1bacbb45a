/*
 * Holds one favourite as Jackson reads it from and writes it to JSON, with nested Content and
 * Capture parts. It passes between Android components as a Parcelable whose parcel body is that
 * same JSON text. Unknown JSON properties are ignored both by the class annotations and by the
 * shared mapper, so extra fields from the server do not make reading fail.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.List;

/**
 * One favourite as the favourites server stores it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Favorite implements Parcelable {
    /**
     * Shared by writeToParcel and CREATOR. A Jackson ObjectMapper can be reused across threads
     * once it is configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @JsonProperty("fav_id")
    public String fav_id;
    @JsonProperty("source_id")
    public String source_id;
    @JsonProperty("title")
    public String title;
    @JsonProperty("icon")
    public String icon;
    @JsonProperty("content_type")
    public String content_type;
    @JsonProperty("content")
    public Content content;
    @JsonProperty("tags")
    public List<String> tags;
    /**
     * A long timestamp. The file detail page formats create_time as milliseconds.
     */
    @JsonProperty("create_time")
    public long create_time;
    @JsonProperty("update_time")
    public long update_time;
    /** Selection state of the list's select mode; not sent or parcelled. */
    @JsonIgnore
    public boolean isChecked;

    public Favorite() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content {
        public String text;
        public String link;
        public String image;
        public int width;
        public int height;
        public String mime;
        public long size;
        public String md5;
        public String name;
        public String audio;
        public int duration;
        public String video;
        public String file;
        public Capture capture;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Capture {
        public String image;
        public int width;
        public int height;
    }

    public String getFavId() {
        return fav_id;
    }

    public String getSourceId() {
        return source_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The whole object goes into the parcel as one JSON string, so the parcel format
            // follows the Jackson mapping. If serialisation fails, "{}" is written, so the reading
            // side still gets valid JSON and builds an empty Favorite.
            dest.writeString(MAPPER.writeValueAsString(this));
        } catch (IOException e) {
            dest.writeString("{}");
        }
    }

    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel source) {
            try {
                // Reads the one string that writeToParcel wrote. If it cannot be parsed, an empty
                // Favorite comes back instead of an exception, so every field may then be null or
                // zero.
                return MAPPER.readValue(source.readString(), Favorite.class);
            } catch (IOException e) {
                return new Favorite();
            }
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
