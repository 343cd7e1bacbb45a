/*
 * Models one rank report from /v2/ranks/report: a list of dated average-hour points, plus a type
 * and a report type. It can also be stored through the module's content provider. Jackson maps the
 * JSON keys items, type and report_type onto fields and builds each element of items as a nested
 * RankReportItem. userId has no JSON key and is set only by code. All four CRUD URIs resolve to
 * the one CONTENT_URI under the CompulsoryBase authority.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import java.io.Serializable;
import java.util.List;

public class RankReportInfo extends BaseProviderModel<RankReportInfo> implements Serializable {

    public static final String NAME = "RankReportInfo";
    /**
     * Computed once per class load; it is the same path for every instance.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);

    private long userId;
    @JsonProperty("items")
    private List<RankReportItem> listRankReport;
    @JsonProperty("type")
    private int type;

    public RankReportInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<RankReportItem> getListRankReport() {
        return listRankReport;
    }

    public void setListRankReport(List<RankReportItem> listRankReport) {
        this.listRankReport = listRankReport;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    long did;

    /**
     * Package-private, yet Jackson still fills it through the annotation, and getReportType and
     * setReportType expose it.
     */
    @JsonProperty("report_type")
    int reportType;

    /**
     * One point of the report: a date string as the server sends it, and the average hours for
     * that date. It is Serializable so that the list can travel inside a serialized
     * RankReportInfo.
     */
    public static class RankReportItem implements Serializable {
        @JsonProperty("date")
        private String date;

        /**
         * A float, so a JSON number with a fraction such as 1.5 keeps its fraction, and a missing
         * key leaves 0.
         */
        @JsonProperty("avg_hours")
        private float avgHours;

        public RankReportItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getAvgHours() {
            return avgHours;
        }

        public void setAvgHours(float avgHours) {
            this.avgHours = avgHours;
        }
    }

    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
