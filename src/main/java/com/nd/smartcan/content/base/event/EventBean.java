/*
 * Persists one collected event as a row of the ORMLite table CsLogTable and renders it as the JSON
 * text used for reporting. The database assigns saveId on insert; every other column is copied in
 * through the setters.
 */
package com.nd.smartcan.content.base.event;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

@DatabaseTable(tableName = "CsLogTable")
public final class EventBean {

    @DatabaseField
    private long currentTimeMillis;
    @DatabaseField
    private String eventName;
    @DatabaseField
    private String extendInfo;
    @DatabaseField
    private String traceName;
    @DatabaseField
    private String type;

    @DatabaseField
    private String ua;

    /**
     * Boxed Integer, so ORMLite can leave it null before insertion and fill in the generated key.
     */
    @DatabaseField(generatedId = true)
    private Integer saveId;

    public EventBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public String getEventName() {
        return eventName;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public int getSaveId() {
        return saveId;
    }

    public String getTraceName() {
        return traceName;
    }

    public String getType() {
        return type;
    }

    public String getUa() {
        return ua;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setSaveId(int saveId) {
        this.saveId = saveId;
    }

    public void setTraceName(String traceName) {
        this.traceName = traceName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    /**
     * 生成上报用的JSON：log_info 为扩展信息，
     * log_header 为 "格式化时间 毫秒数 [traceName-eventName] [type]"
     */
    @Override
    public String toString() {

        String str = String.format("\"%s %d [%s-%s] [%s]\"", DateUtil.getDateFormatString(currentTimeMillis, "yyyy-MM-dd HH:mm:ss:SSSZ"),
                currentTimeMillis, traceName, eventName, type);

        // extendInfo is pasted in unquoted, so it must already be JSON text, and a null value
        // yields the literal null. Example: extendInfo {"a":1}, millis 1500, trace t, event e and
        // type x give {"log_info":{"a":1},"log_header":"<date text> 1500 [t-e] [x]"}.
        return "{\"log_info\":" + extendInfo + ",\"log_header\":" + str + "}";

    }
}
