/*
 * Maps one row of the light_updating_component table through ORMLite, holding a component whose
 * update is pending. As in LightComponent, the primary key id has the form componentId+type and is
 * recomputed by setComponentId and setType. fileMd5 keeps JSON text that getFileMd5Map parses on
 * demand.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.Map;

/**
 * Light待更新组件信息对应的Bean类
 */
@DatabaseTable(tableName = "light_updating_component")
public class LightUpdatingComponent {

    @DatabaseField
    private String componentId;

    @DatabaseField
    private int type;

    @DatabaseField
    private long createTime;

    /**
     * Stays null until a setter runs; if only one of the two setters runs, the other part keeps
     * its default, e.g. setComponentId("abc") alone gives "abc+0".
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String host;

    @DatabaseField
    private String fileMd5;

    public LightUpdatingComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponentId() {
        return componentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    /**
     * Parses fileMd5 on each call; returns null when fileMd5 is null or empty or cannot be parsed,
     * so callers must handle null.
     */
    public Map<String, Object> getFileMd5Map() {
        Map<String, Object> md5Map = null;
        if (!TextUtils.isEmpty(this.fileMd5)) {
            try {
                md5Map = JsonUtils.json2map(this.fileMd5);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return md5Map;
    }

    public String getHost() {
        return host;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
        this.id = String.format("%s+%d", componentId, type);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setType(int type) {
        this.type = type;
        this.id = String.format("%s+%d", componentId, type);
    }

}
