/*
 * ORMLite-mapped row in table FileCacheData that stores, for each URL, an ETag, a Last-Modified
 * string and an expiry date.
 */
package com.nostra13.universalimageloader.nd.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "FileCacheData")
public class FileCacheData {
    @DatabaseField
    String eTag = null;
    @DatabaseField
    Date expiredDate = null;
    @DatabaseField
    String lastModify = null;
    /**
     * id = true makes url the primary key, so the table holds at most one row per URL;
     * FileCacheDao looks rows up by this column.
     */
    @DatabaseField(id = true)
    String url = null;
    /**
     * ORMLite needs this no-argument constructor to build objects from query results.
     */
    public FileCacheData() {
    }
    public FileCacheData(String url, Date expiredDate, String eTag, String lastModified) {
        super();
        this.expiredDate = expiredDate;
        this.eTag = eTag;
        this.url = url;
        this.lastModify = lastModified;
    }
    public Date getExpiredDate() {
        return expiredDate;
    }

    public String getLastModify() {
        return lastModify;
    }

    public String getUrl() {
        return url;
    }

    public String geteTag() {
        return eTag;
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

}
