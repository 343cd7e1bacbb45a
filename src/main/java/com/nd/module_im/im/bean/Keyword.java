/*
 * Keyword entity that the ORM stores in chat_keyword_table, which has a unique index on key, and
 * that Jackson reads from JSON. flag and seq_id come only from JSON and are not persisted.
 * compareTo sorts keywords by seq_id, largest first.
 */
package com.nd.module_im.im.bean;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.frame.annotation.Unique;

/**
 * 关键词实体对象
 */
@Table(name = "chat_keyword_table", execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS chat_keyword_table_idx ON chat_keyword_table(key ASC)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Keyword implements Comparable<Keyword> {
    /**
     * The two values flag takes as read from the JSON flag field.
     */
    public static final int FLAG_NORMAL = 0;
    public static final int FLAG_DELETE = 1;

    @Column(column = "_id")
    @Id
    @NotNull
    private int _id;

    @Column(column = "cmp_id")
    @JsonProperty("cmp_id")
    private String mCmpId;

    @Column(column = "color")
    @JsonProperty("color")
    private String mColor;

    @Transient
    @JsonProperty("flag")
    private int flag;

    /**
     * Uniqueness on key makes it the natural handle for rows, and KeywordDao deletes by this
     * column.
     */
    @Unique
    @Column(column = "key")
    @NotNull
    @JsonProperty("key")
    private String mKey;

    /**
     * Also transient: keywords loaded from the database all have seq_id 0 and compare as equal.
     */
    @Transient
    @JsonProperty("seq_id")
    private long mSeqId;

    @Column(column = "url")
    @JsonProperty("url")
    private String mUrl;

    @Column(column = "url_web")
    @JsonProperty("url_web")
    private String mUrlWeb;

    public String getCmpId() {
        return mCmpId;
    }

    public String getColor() {
        return mColor;
    }

    public int getFlag() {
        return flag;
    }

    public String getKey() {
        return mKey;
    }

    public long getSeqId() {
        return mSeqId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getUrlWeb() {
        return mUrlWeb;
    }

    public int get_id() {
        return _id;
    }

    /**
     * 按照seq_id对keywords集合进行排序，大的排在前面
     *
     */
    @Override
    public int compareTo(@NonNull Keyword other) {
        // other minus this gives descending order. For example, this 3 and other 10 give 7, which
        // is positive, so this sorts after other. The long difference is cast to int, so a
        // difference outside int range is truncated and its sign can change.
        return (int) (other.getSeqId() - mSeqId);
    }
}
