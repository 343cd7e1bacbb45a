/*
 * Jackson-bound name template for one language: the language's name and code, an "old_language"
 * value, integer switches for open, hide and name type, a flag, and the NameField array that makes
 * up the name. The switches and the flag are boxed Integers, so a missing JSON key stays null
 * rather than becoming 0. Every accessor is a plain getter or setter with no checks.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NameTempInfo {
    @JsonProperty("language")
    private String language;
    @JsonProperty("language_code")
    private String languageCode;
    @JsonProperty("old_language")
    private String oldLanguage;
    @JsonProperty("is_open")
    private Integer isOpen;
    @JsonProperty("is_hide")
    private Integer isHide;
    @JsonProperty("name_type")
    private Integer nameType;
    /**
     * The same NameField type that EditNameAdapter shows and fills. Null when "fields" is absent
     * from the JSON.
     */
    @JsonProperty("fields")
    private NameField[] fields;
    /**
     * Boxed like the other switches, so callers must check for null before unboxing.
     */
    @JsonProperty("flag")
    private Integer flag;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getOldLanguage() {
        return oldLanguage;
    }

    public void setOldLanguage(String oldLanguage) {
        this.oldLanguage = oldLanguage;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public Integer getIsHide() {
        return isHide;
    }

    public void setIsHide(Integer isHide) {
        this.isHide = isHide;
    }

    public Integer getNameType() {
        return nameType;
    }

    public void setNameType(Integer nameType) {
        this.nameType = nameType;
    }

    public NameField[] getFields() {
        return fields;
    }

    public void setFields(NameField[] fields) {
        this.fields = fields;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }
}
