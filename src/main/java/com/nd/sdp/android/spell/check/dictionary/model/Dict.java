/*
 * One entry of the dictionary config JSON, filled by Jackson. It holds the dictionary and affix
 * file names in the dict folder, the language and country that getDict matches, and a version that
 * update compares to decide whether to recopy the files.
 */
package com.nd.sdp.android.spell.check.dictionary.model;

/**
 * 字典配置表信息
 */
public class Dict {

    private String affName;

    private String country;

    private String dictName;

    private String language;

    private int version;

    public String getAffName() {
        return affName;
    }

    public String getCountry() {
        return country;
    }

    public String getDictName() {
        return dictName;
    }

    public String getLanguage() {
        return language;
    }

    public int getVersion() {
        return version;
    }

    public void setAffName(String affName) {
        this.affName = affName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
