/*
 * Maps one Light component to a row of the light_component table through ORMLite, and builds such
 * rows from parsed component config. valueOf picks one type string from the config's type list,
 * turns it into HTML or REACT, reads that type's build time and host, and then calls the full
 * constructor. The key id is rebuilt from componentId and type whenever either one is set here.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.List;
import java.util.Map;

/**
 * Light组件信息对应的Bean类
 */
@DatabaseTable(tableName = "light_component")
public class LightComponent {

    /**
     * Only the ordinal is stored, so reordering or inserting constants changes what existing rows
     * read back as.
     */
    public static enum Location {
        ASSET, DATA, ONLINE;

        Location() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final String LOCAL_H5 = "local-h5";

    public static final String ONLINE_H5 = "online-h5";

    public static final String REACT_ANDROID = "react-android";

    public static final String WIDGET = "widget";

    public static final int HTML = 0;

    public static final int REACT = 1;

    public final static int TYPE_NO_LIGHT_APP = -1;

    /**
     * 需重命名
     */
    @DatabaseField
    private boolean dirty;
    /**
     * 组件ID
     */
    @DatabaseField
    private String componentId;
    /**
     * Light组件类型 共2种：Html类型和React类型
     */
    @DatabaseField
    private int type;
    /**
     * 版本时间戳
     */
    @DatabaseField
    private long createTime;
    /**
     * 域名
     */
    @DatabaseField
    private String host;

    /**
     * Primary key in the form componentId + "+" + type, e.g. "abc" with REACT gives "abc+1", so
     * there is one row per component and type.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private int location;

    /**
     * Not a column, so it is null on objects ORMLite fills through the no-arg constructor;
     * getLocation then falls back to the stored ordinal.
     */
    private Location mLocationEnum;

    public LightComponent() {
    }

    public LightComponent(String componentId, int type, long createTime, Location location) {
        this(componentId, type, createTime, location, "");
    }

    public LightComponent(String componentId, int type, long createTime, Location location, String host) {
        this.componentId = componentId;
        this.type = type;
        this.createTime = createTime;
        this.mLocationEnum = location;
        this.location = location.ordinal();
        this.host = host;
        this.id = String.format("%s+%d", componentId, type);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * E.g. "widget" gives HTML (0), "react-android" gives REACT (1), and any other string or null
     * gives -1.
     */
    public static int getType(String type) {
        if (ONLINE_H5.equals(type) || LOCAL_H5.equals(type) || WIDGET.equals(type)) {
            return HTML;
        } else if (REACT_ANDROID.equals(type)) {
            return REACT;
        } else {
            return TYPE_NO_LIGHT_APP;
        }
    }

    public static LightComponent valueOf(ComponentJsonBean componentJsonBean) {
        String firstType = null;
        List<String> typeList = componentJsonBean.getType();
        if (null != typeList) {
            // Priority is online-h5, then local-h5, widget and react-android: once firstType is
            // set, every later check fails, so a list holding "widget" and "online-h5" yields
            // online-h5.
            if (typeList.contains(ONLINE_H5)) {
                firstType = ONLINE_H5;
            }
            if (null == firstType && typeList.contains(LOCAL_H5)) {
                firstType = LOCAL_H5;
            } else {
                if (null == firstType && typeList.contains(WIDGET)) {
                    firstType = WIDGET;
                } else {
                    if (null == firstType && typeList.contains(REACT_ANDROID)) {
                        firstType = REACT_ANDROID;
                    }
                }
            }
        }
        if (null != firstType) {
            int type = getType(firstType);
            String componentId = ProtocolUtils.getComId(componentJsonBean.getNamespace(),
                    componentJsonBean.getName());
            Map<String, Map> extendMap = componentJsonBean.getExtendMaps();
            long createTime;
            try {
                // build_time is held as a string; Long.valueOf throws NumberFormatException for
                // non-numeric text and also for a missing (null) value, so both make valueOf
                // return null.
                createTime = Long.valueOf((String) extendMap.get(firstType).get("build_time"));
            } catch (NumberFormatException e) {
                return null;
            }
            String host = "";
            if (type == HTML) {
                host = (String) extendMap.get(firstType).get("host");
            }
            // firstType is one of the four strings, so type is HTML or REACT here: React
            // components go to ASSET and every HTML kind goes to ONLINE.
            Location location = type == REACT ? Location.ASSET : Location.ONLINE;
            return new LightComponent(componentId, getType(firstType), createTime, location, host);
        }
        return null;
    }

    public String getComponentId() {
        return componentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHost() {
        return host;
    }

    public String getId() {
        return id;
    }

    /**
     * For rows loaded from the table, the stored ordinal indexes values(), e.g. a stored 2 gives
     * ONLINE.
     */
    public Location getLocation() {
        return mLocationEnum == null ? Location.values()[location] : mLocationEnum;
    }

    public int getType() {
        return type;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
        this.id = String.format("%s+%d", componentId, type);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setType(int type) {
        this.type = type;
        this.id = String.format("%s+%d", componentId, type);
    }

}
