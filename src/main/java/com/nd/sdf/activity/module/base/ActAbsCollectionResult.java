/*
 * Base for list-style network results: it stores the text to show when a list has nothing to
 * display and leaves hasData to each subclass.
 */
package com.nd.sdf.activity.module.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * net层操作列表数据的返回抽象类
 */

public abstract class ActAbsCollectionResult implements ICollectionResult {
    private String noDataTips = "";

    public ActAbsCollectionResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getNodataTips() {
        return noDataTips;
    }

    @Override
    public void setNodataTips(String tips) {
        noDataTips = tips;
    }

}
