/*
 * Upload strategy with no request class name, no part map and no broadcast processing. Whether an
 * upload may run mirrors the not-wifi flag, which is false until setNotWifiWork changes it.
 */
package com.nd.smartcan.frame.commonUpFile;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * The Class DefaultIUpFileStrategy.
 */
public class DefaultIUpFileStrategy implements IUpFileStrategy {

    private boolean mNotWifiWork = false;

    public DefaultIUpFileStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getRequestClassName() {
        return null;
    }

    @Override
    public Map<String, String> getPartMap(int index, int completeCount, long offset, long length, long filesize) {
        return null;
    }

    /**
     * Returns the not-wifi flag itself, so uploads are allowed only after the flag is set to true.
     */
    @Override
    public boolean getCanUpFile() {
        // 获取是否流量控制
        return isNotWifiWork();
    }

    @Override
    public boolean isBroadProcess() {
        return false;
    }

    @Override
    public boolean isNotWifiWork() {
        return mNotWifiWork;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setNotWifiWork(Boolean isOpenNotWifiFlowCtrl) {
        mNotWifiWork = isOpenNotWifiFlowCtrl;
    }

}
