/*
 * Downloads shared reference data into the PublicDataStore singleton: industries with scales, the
 * major industry list with each major's minor industries, and the job list. run makes the three
 * requests in that order, guarded by a static flag so that an overlapping run in any instance
 * skips instead of repeating the work. Each request loops only while a network is active, stores
 * data when the response code is 1, and after a thrown error sleeps two seconds and retries.
 */
package com.nd.cloud.org.runnable;

import android.content.Context;

import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.util.Logger;
import com.nd.cloud.org.PublicDataStore;
import com.nd.cloud.org.business.OrgBiz;
import com.nd.cloud.org.entity.CompanyIndustry;
import com.nd.cloud.org.entity.ReqIndustry;
import com.nd.cloud.org.entity.ReqIndustryAndScale;
import com.nd.cloud.org.entity.ReqJobList;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class QueryPublicData implements Runnable {

    /**
     * Static, so it is shared by every instance.
     */
    private static final AtomicBoolean sRequesting = new AtomicBoolean(false);
    private static final int MAX_TRY_TIMES = 3;
    private static final int REQ_FAIL_SLEEP_TIME = 1000 * 2;
    private final Context mContext;

    public QueryPublicData(Context context) {
        this.mContext = context;
    }

    /**
     * Makes one request per major industry. An IOException stops the loop and reaches
     * requestIndustryList, whose retry fetches the whole list again.
     */
    void cacheMinorIndustries(List<CompanyIndustry> majorIndustries) throws IOException {
        if (majorIndustries != null) {
            for (CompanyIndustry industry : majorIndustries) {
                ReqIndustry reqIndustry =
                        OrgBiz.WGetIndustryList(industry.getIndId());
                if (reqIndustry.getCode() == 1)
                    PublicDataStore.getInstance().putMinorCompanyIndustries(industry.getIndId(), reqIndustry.getData());
            }
        }
    }

    void requestIndustryAndScale(int tryTimes) {
        // If the network drops, the loop exits without storing anything.
        while (BaseUtil.hasActiveNetwork(mContext)) {
            try {
                final ReqIndustryAndScale scale = OrgBiz.WGetIndustryScale();
                if (scale.getCode() == 1) {
                    PublicDataStore.getInstance().setCompanyIndustries(scale.getData().getIndustryList());
                    PublicDataStore.getInstance().setCompanyScale(scale.getData().getScaleList());
                }
                // Any response that does not throw ends the loop, so a code other than 1 is not
                // retried.
                break;
            } catch (Throwable e) {
                tryTimes++;
                Logger.d("QueryPublicData", "try times " + tryTimes);
                // Starting from 0, failures 1 to 3 sleep and retry, and the fourth failure breaks,
                // so there are at most four attempts.
                if (tryTimes <= MAX_TRY_TIMES) {
                    BaseUtil.sleepSilently(REQ_FAIL_SLEEP_TIME);
                } else {
                    break;
                }
            }
        }
    }

    void requestIndustryList(int tryTimes) {
        while (BaseUtil.hasActiveNetwork(mContext)) {
            try {
                // Industry id 0 requests the top-level list.
                final ReqIndustry reqIndustry = OrgBiz.WGetIndustryList(0);
                if (reqIndustry.getCode() == 1) {
                    List<CompanyIndustry> IndustryList = reqIndustry.getData();
                    PublicDataStore.getInstance().setMajorCompanyIndustries(IndustryList);
                    cacheMinorIndustries(IndustryList);
                }
                break;
            } catch (Throwable e) {
                tryTimes++;
                Logger.d("QueryPublicData", "try times " + tryTimes);
                if (tryTimes <= MAX_TRY_TIMES) {
                    BaseUtil.sleepSilently(REQ_FAIL_SLEEP_TIME);
                } else {
                    break;
                }
            }
        }
    }

    void requestJobList(int tryTimes) {
        while (BaseUtil.hasActiveNetwork(mContext)) {
            try {
                final ReqJobList reqJobList = OrgBiz.WGetOrgZwList();
                if (reqJobList.getCode() == 1)
                    PublicDataStore.getInstance().setPeopleJobs(reqJobList.getData());
                break;
            } catch (Throwable e) {
                tryTimes++;
                Logger.d("QueryPublicData", "try times " + tryTimes);
                if (tryTimes <= MAX_TRY_TIMES) {
                    BaseUtil.sleepSilently(REQ_FAIL_SLEEP_TIME);
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public void run() {
        // only the caller that set the flag may clear it again
        if (!sRequesting.getAndSet(true)) {
            try {
                requestIndustryAndScale(0);
                requestIndustryList(0);
                requestJobList(0);
            } finally {
                sRequesting.set(false);
            }
        }
    }
}
