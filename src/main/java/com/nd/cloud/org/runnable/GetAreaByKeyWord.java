/*
 * Fetches areas that match a keyword at a given level, capped at a limit, and reports the list
 * through AbstractRequest's success or failure callbacks.
 */
package com.nd.cloud.org.runnable;

import com.nd.cloud.base.runnable.AbstractRequest;
import com.nd.cloud.base.runnable.OnRequestFinishListener;
import com.nd.cloud.org.business.AreaBiz;
import com.nd.cloud.org.entity.Area;

import java.util.List;

public class GetAreaByKeyWord extends AbstractRequest<List<Area>> {
    private final String mKeyWord;
    private final int mLevel;
    private final int mLimit;

    /**
     * Checked both before and after the fetch, so cancel suppresses the success callback even when
     * the fetch has already started.
     */
    private boolean mCancel;

    public GetAreaByKeyWord(OnRequestFinishListener<List<Area>> onRequestFinishListener, String keyWord, int level) {
        // Callers that give no limit get at most 100 areas.
        this(onRequestFinishListener, keyWord, level, 100);
    }

    public GetAreaByKeyWord(OnRequestFinishListener<List<Area>> onRequestFinishListener, String keyWord,
                            int level, int limit) {
        super(onRequestFinishListener);
        mKeyWord = keyWord;
        mLevel = level;
        mLimit = limit;
    }

    public void cancel() {
        this.mCancel = true;
    }

    @Override
    public void run() {
        try {
            if (!mCancel) {
                List<Area> areaList = AreaBiz.GetAreasByKeyword(mKeyWord, mLevel, mLimit);
                if (!mCancel) {
                    notifyRequestSuccess(areaList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is still reported after cancel, because this branch does not check the
            // flag.
            notifyRequestFail(e);
        }
    }
}
