/*
 * ORMLite row of table local_file_md5 recording the md5 of one file, identified by component
 * namespace, name and file name. Each field maps to a column of the same name.
 */
package com.nd.smartcan.appfactory.script.download.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Md5 of one file of a light app component.
 */
@DatabaseTable(tableName = "local_file_md5")
public class LocalFileMd5Bean {

    /**
     * Assigned by the database on insert; null on a bean not yet saved.
     */
    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField
    private String namespace;

    @DatabaseField
    private String name;

    @DatabaseField
    private String filename;

    @DatabaseField
    private String md5;

    /**
     * ORMLite needs this no-argument constructor to build beans from rows.
     */
    public LocalFileMd5Bean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        // The id is left out of the text.
        return "LocalFileMd5Bean{namespace=" + namespace + ", name=" + name + ", filename=" + filename + ", md5=" + md5 + "}";
    }
}
