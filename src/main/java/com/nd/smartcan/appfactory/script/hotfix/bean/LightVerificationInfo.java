/*
 * Maps one row of light_verification_info through ORMLite, pairing a component file with its
 * expected MD5, its component id and the numeric component type.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Light组件文件的校验信息
 */
@DatabaseTable(tableName = "light_verification_info")
public class LightVerificationInfo {

    /**
     * Same values as LightComponent.HTML and REACT, so type can be compared with the constants of
     * either class.
     */
    public static final int HTML = 0;

    public static final int REACT = 1;

    /**
     * Primary key, so each file name has one MD5 entry; a second record with the same name maps to
     * the same row.
     */
    @DatabaseField(id = true)
    private String fileName;

    @DatabaseField
    private String componentId;
    /**
     * Light组件类型 共2种：Html类型和React类型
     */
    @DatabaseField
    private int type;

    @DatabaseField
    private String md5;

    public LightVerificationInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponentId() {
        return componentId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public int getType() {
        return type;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setType(int type) {
        this.type = type;
    }

}
