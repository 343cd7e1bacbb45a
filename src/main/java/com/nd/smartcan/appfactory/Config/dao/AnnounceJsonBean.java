/*
 * Maps one row of the ORMLite table "announce_json", holding a single kind of a component: its
 * namespace and name, per-kind extras (host, version, npm, class name), a cache status and an
 * update time. Beans come from ComponentJsonBean.toAnnounceJsonBean and are read and written by
 * AnnounceJsonBeanOrmDao, which finds rows by the namespace and name columns.
 */
package com.nd.smartcan.appfactory.Config.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@DatabaseTable(tableName = "announce_json")
public class AnnounceJsonBean {

    public enum VERSION_STATUS{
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

    /**
     * Assigned by ORMLite on insert and null before that. AnnounceJsonBeanOrmDao copies a stored
     * id onto a new bean so that update targets the existing row.
     */
    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField
    private String type;
    /**
     * These public constants match their fields' names, which ORMLite uses as column names by
     * default. The DAO uses them as keys in its query maps, so renaming a field without its
     * constant breaks those queries.
     */
    public static final String TYPE="type";

    @DatabaseField
    private String namespace;
    public static final String NAMESPACE="namespace";

    @DatabaseField
    private String name;
    public static final String NAME="name";

    @DatabaseField
    private String host;

    @DatabaseField
    private String version;

    @DatabaseField
    private String npm;

    @DatabaseField
    private String className;

    /**
     * Starts as an empty string, so a bean that is never given a time holds "" rather than null.
     */
    @DatabaseField
    private String updatetime = "";

    @DatabaseField
    private VERSION_STATUS version_status;
    public static final String VERSIONSTATUS="version_status";

    /**
     * ORMLite builds beans from query rows with this no-argument constructor. It leaves
     * version_status null until the column is read, while the other constructors start it at
     * NORMAL.
     */
    public AnnounceJsonBean(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    };

    /**
     * Sets only the identity columns. host, version, npm and className stay null until set, as
     * ComponentJsonBean.toAnnounceJsonBean does for each kind.
     */
    public AnnounceJsonBean(String type, String namespace,String name){
        this.type = type;
        this.namespace = namespace;
        this.name = name;
        version_status = VERSION_STATUS.NORMAL;
    }

    public AnnounceJsonBean(String type, String namespace,String name,String host,String version){
        this.type = type;
        this.namespace = namespace;
        this.name = name;
        this.host = host;
        this.version = version;
        version_status = VERSION_STATUS.NORMAL;
    }

    public AnnounceJsonBean(String type, String namespace,String name,String host,String version,String className){
        this.type = type;
        this.namespace = namespace;
        this.name = name;
        this.host = host;
        this.version = version;
        this.className = className;
        version_status = VERSION_STATUS.NORMAL;
    }

    public String getClassName() {
        return className;
    }

    public String getHost() {
        return host;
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

    public String getNpm() {
        return npm;
    }

    public String getType() {
        return type;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getVersion() {
        return version;
    }

    public VERSION_STATUS getVersion_status() {
        return version_status;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setHost(String host) {
        this.host = host;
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

    public void setNpm(String npm) {
        this.npm = npm;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_status(VERSION_STATUS version_status) {
        this.version_status = version_status;
    }

    @Override
    public String toString() {
        return "AnnounceJsonBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", namespace='" + namespace + '\'' +
                ", name='" + name + '\'' +
                ", host='" + host + '\'' +
                ", version='" + version + '\'' +
                ", npm='" + npm + '\'' +
                ", className='" + className + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", version_status=" + version_status +
                '}';
    }
}
