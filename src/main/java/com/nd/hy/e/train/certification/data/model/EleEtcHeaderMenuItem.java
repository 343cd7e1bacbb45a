/*
 * Holds one header menu entry as three values fixed at construction. With no setters, an item does
 * not change after it is made, and being Serializable it can be passed whole between screens.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 培训详情右上角菜单项：图标、名称、类型
 */
public class EleEtcHeaderMenuItem implements Serializable {

    private int imgResId;
    private String itemName;
    private int type;

    public EleEtcHeaderMenuItem(int imgResId, String itemName, int type) {
        this.imgResId = imgResId;
        this.itemName = itemName;
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getType() {
        return type;
    }
}
