/*
 * Wraps a comment list from the comment SDK as an ICollectionResult, so a list screen can ask
 * whether any comments exist and which text to show when none do.
 */
package com.nd.sdf.activityui.business.model;

import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.sdf.activity.module.base.ICollectionResult;
import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.manager.SdkManager;

public class ActCommentListWrapper implements ICollectionResult {

    private CmtIrtCommentList mList;

    public ActCommentListWrapper(CmtIrtCommentList list) {
        this.mList = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CmtIrtCommentList getList() {
        return mList;
    }

    @Override
    public String getNodataTips() {
        // Reads the text from app resources through SdkManager; if that lookup throws, the stack
        // trace is printed and an empty string is returned.
        try {
            return SdkManager.sharedManager().getApp().getString(R.string.act_str_activity_comment_no_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean hasData() {
        // A null list, null items or zero items all count as no data.
        return (mList != null) && (mList.getItems() != null) && (mList.getItems().size() > 0);
    }

    /**
     * The given text is ignored; getNodataTips always reads the resource string.
     */
    @Override
    public void setNodataTips(String nodataTips) {

    }

    public void setList(CmtIrtCommentList list) {
        this.mList = list;
    }
}
