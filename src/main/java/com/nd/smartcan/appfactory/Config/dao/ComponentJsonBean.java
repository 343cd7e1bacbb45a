/*
 * Maps one row of the ORMLite table "components_json": a component's namespace and name, the list
 * of kinds it is published as, and extra data for each kind keyed by that kind, plus a cache
 * status and an update time. toAnnounceJsonBean splits out one kind as an AnnounceJsonBean,
 * copying only the extra keys that kind uses, which gives the per-kind form that
 * AnnounceJsonBeanOrmDao stores.
 */
package com.nd.smartcan.appfactory.Config.dao;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

/**
 * this bean will be stored in database
 */
@DatabaseTable(tableName = "components_json")
public class ComponentJsonBean {

    public enum VERSION_STATUS {
        NORMAL,         //正常
        UPDATETIME_EXPIRED,//本地缓存查询时长过期，需要用版本号去服务端获取
        VERSION_EXPIRED,//版本号过期，需要从服务器冲洗下载
        MANIPULATED;    //版本号数据遭篡改或者版本号数据出错（1、判断升级时：本地包版本号大于服务端包版本号；2、下载后解压后的包名和版本号不一致）

        VERSION_STATUS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @DatabaseField(generatedId = true)
    private Integer id;

    /**
     * Holds kind values such as LOCAL_H5 or NATIVE_ANDROID; a component may list several.
     */
    @DatabaseField
    private List<String> type;
    public static final String TYPE = "type";

    @DatabaseField
    private String namespace;
    public static final String NAMESPACE = "namespace";

    /**
     * These kind strings appear both in the type list and as the keys of extendMaps.
     */
    public static final String LOCAL_H5 = "local-h5";
    public static final String ONLINE_H5 = "online-h5";
    public static final String NATIVE_ANDROID = "native-android";
    public static final String NATIVE_IOS = "native-ios";
    public static final String REACT_IOS = "react-ios";
    public static final String REACT_ANDROID = "react-android";

    @DatabaseField
    private String name;
    public static final String NAME = "name";

    // 组件的附加的信息，如h5组件的host,version等,native组件的class
    @DatabaseField
    private Map<String, Map> extendMaps;

    /**
     * Empty string by default, so a new bean never holds null here before the value is set.
     */
    @DatabaseField
    private String updatetime = "";

    @DatabaseField
    private VERSION_STATUS version_status;
    public static final String VERSIONSTATUS = "version_status";

    public static final String LIBRARY = "library";
    public static final String WIDGET = "library";

    public ComponentJsonBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    ;

    /**
     * Unlike the no-argument constructor that ORMLite uses, this one starts version_status at
     * NORMAL; updatetime is "" either way.
     */
    public ComponentJsonBean(String namespace, String name, List<String> type, Map<String, Map> extendMaps) {
        this.type = type;
        this.namespace = namespace;
        this.name = name;
        this.extendMaps = extendMaps;
        this.version_status = VERSION_STATUS.NORMAL;
    }


    public Map<String, Map> getExtendMaps() {
        return extendMaps;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public List<String> getType() {
        return type;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public VERSION_STATUS getVersion_status() {
        return version_status;
    }

    public void setExtendMaps(Map<String, Map> extendMaps) {
        this.extendMaps = extendMaps;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setVersion_status(VERSION_STATUS version_status) {
        this.version_status = version_status;
    }

    /**
     * 将总的组件信息转化为部分的类型的announceJsonBean数据
     *
     * @param type 类型
     * @return 相对应的组件扩展属性
     */
    public AnnounceJsonBean toAnnounceJsonBean(String type) {
        AnnounceJsonBean result = null;
        // Returns null when type is empty, the list is null or empty, or type is not in the list.
        // contains matches case-sensitively, while the branches below compare ignoring case.
        if (!TextUtils.isEmpty(type) && this.type != null && this.type.size() > 0 && this.type.contains(type)) {
            result = new AnnounceJsonBean(type, namespace, name);
            if (this.extendMaps != null && this.extendMaps.size() > 0) {
                Map<String, String> extendMap = this.extendMaps.get(type);
                if (extendMap != null && extendMap.size() > 0) {
                    // Example: with type ["local-h5","native-android"] and extendMaps {"local-h5":
                    // {"host":"h","version":"1.0","npm":"n"}}, toAnnounceJsonBean("local-h5")
                    // copies host h, version 1.0 and npm n. toAnnounceJsonBean("native-android")
                    // finds no inner map and returns only type, namespace and name. Kinds without
                    // a branch, such as REACT_ANDROID, also get no extras.
                    if (type.equalsIgnoreCase(ComponentJsonBean.LOCAL_H5)) {
                        result.setHost(extendMap.get("host"));
                        result.setVersion(extendMap.get("version"));
                        result.setNpm(extendMap.get("npm"));
                    } else if (type.equalsIgnoreCase(ComponentJsonBean.ONLINE_H5)) {
                        result.setHost(extendMap.get("host"));
                    } else if (type.equalsIgnoreCase(ComponentJsonBean.NATIVE_IOS)) {
                        result.setClassName(extendMap.get("class"));
                    } else if (type.equalsIgnoreCase(ComponentJsonBean.NATIVE_ANDROID)) {
                        result.setClassName(extendMap.get("class"));
                    }
                }
            }
        }
        return result;
    }
}
