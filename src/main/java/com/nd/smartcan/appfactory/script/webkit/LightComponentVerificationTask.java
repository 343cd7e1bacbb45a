/*
 * A Runnable that, when run, loads every stored light-component verification record through a new
 * LightComponentVerificationDao and walks the resulting list.
 */
package com.nd.smartcan.appfactory.script.webkit;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVerificationInfo;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentVerificationDao;

import java.util.List;

public class LightComponentVerificationTask implements Runnable {

    public LightComponentVerificationTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // A fresh DAO is created on each run, and the query happens on whatever thread executes
        // the task.
        List<LightVerificationInfo> infoList = new LightComponentVerificationDao().queryForAll();
        for (LightVerificationInfo info : infoList) {
        }
    }
}
