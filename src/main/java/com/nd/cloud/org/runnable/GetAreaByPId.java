/*
 * Fetches the areas under one parent id through AreaBiz.GetAreasByPID and reports them to the
 * listener. cancel sets a flag that is checked before and after the fetch; a thrown error is
 * reported even after cancel.
 */
package com.nd.cloud.org.runnable;

import com.nd.cloud.base.runnable.AbstractRequest;
import com.nd.cloud.base.runnable.OnRequestFinishListener;
import com.nd.cloud.org.business.AreaBiz;
import com.nd.cloud.org.entity.Area;

import java.util.List;

public class GetAreaByPId extends AbstractRequest<List<Area>> {
    private final int mPid;

    private boolean mCancel;

    public GetAreaByPId(OnRequestFinishListener<List<Area>> onRequestFinishListener, int pid) {
        super(onRequestFinishListener);
        mPid = pid;
    }

    public void cancel() {
        this.mCancel = true;
    }

    @Override
    public void run() {
        try {
            if (!mCancel) {
                List<Area> areaList = AreaBiz.GetAreasByPID(mPid);
                if (!mCancel) {
                    notifyRequestSuccess(areaList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyRequestFail(e);
        }
    }
}
