/*
 * Fetches the sub-industries of one parent industry id on whatever thread runs it and reports to
 * the finish listener given to the constructor. A cached list for that parent is reported first.
 * The network result from OrgBiz.WGetIndustryList then replaces the cache entry on code 1 and is
 * reported as well. A listener may therefore receive two successes, or a success followed by a
 * failure. The cache is a SparseArray passed in by the caller, keyed by parent id.
 */
package com.nd.cloud.org.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.cloud.base.http.HttpException;
import com.nd.cloud.base.runnable.AbstractRequest;
import com.nd.cloud.base.runnable.OnRequestFinishListener;
import com.nd.cloud.org.business.OrgBiz;
import com.nd.cloud.org.entity.CompanyIndustry;
import com.nd.cloud.org.entity.ReqIndustry;
import com.nd.cloudoffice.cloudorg_sdk.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 异步获取行业信息
 * <p/>
 */
class GetIndustries extends AbstractRequest<List<CompanyIndustry>> {
    //上下文对象
    private final Context mContext;

    //父级行业
    private final int mParentIndustryId;

    //行业信息缓存
    private final SparseArray<List<CompanyIndustry>> mMinorIndustryCache;

    //是否取消任务
    private boolean mCancel;


    GetIndustries(Context context, int parentIndustryId, SparseArray<List<CompanyIndustry>> minorIndustryCache,
                  OnRequestFinishListener<List<CompanyIndustry>> finishListener) {
        super(finishListener);
        this.mContext = context;
        this.mParentIndustryId = parentIndustryId;
        this.mMinorIndustryCache = minorIndustryCache;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes effect only where run checks the flag, at its start and after the network call.
     */
    void cancel() {
        mCancel = true;
    }

    @Override
    public void run() {
        try {
            if (!mCancel) {
                //如果缓存中已存在数据，则先返回缓存中的数据
                if (mMinorIndustryCache.get(mParentIndustryId) != null) {
                    notifyRequestSuccess(mMinorIndustryCache.get(mParentIndustryId));
                }
                //获取行业数据
                ReqIndustry req = OrgBiz.WGetIndustryList(mParentIndustryId);
                //成功，则存入缓存
                if (req.getCode() == 1) {
                    mMinorIndustryCache.put(mParentIndustryId, req.getData());
                }
                // Checked again after the network call. A request cancelled in the meantime still
                // writes to the cache, but sends no callback.
                if (!mCancel) {
                    //获取成功回调
                    if (req.getCode() == 1) {
                        notifyRequestSuccess(req.getData());
                    } else {
                        //失败提示
                        notifyRequestFail(new HttpException(!TextUtils.isEmpty(req.getErrorMessage()) ? req.getErrorMessage()
                                : mContext.getString(R.string.co_org_req_tip_fail)));
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are reported as failures even after cancel has been called.
            notifyRequestFail(e);
        }
    }

}
