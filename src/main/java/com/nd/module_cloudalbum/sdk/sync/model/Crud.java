/*
 * Enumerates the four create, read, update and delete operations, each carrying a Chinese display
 * label that getName returns; Jackson annotations govern how it is serialized.
 */
package com.nd.module_cloudalbum.sdk.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum Crud {
    CREATE("新增"), READ("读取"), UPDATE("更新"), DELETE("删除");
    private String name;

    Crud(String name) {
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Each constant is one shared instance, so a label set here is seen everywhere that constant
     * is used.
     */
    public void setName(String name) {
        this.name = name;
    }
}
