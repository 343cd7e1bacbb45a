/*
 * A comment from the comment service, extended with the shop's display fields: the commenter's
 * display name and the goods attributes saved with the comment. InteractionServiceExt creates one
 * per fetched comment, copies the base fields in with copyFromSuper, then fills the extra fields.
 */
package com.nd.android.store.businiss.bean;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.imapp.fix.Hack;

public class StoreCommentExt  extends  CmtIrtComment{

    /**
     * Taken from the "goods_attribute" entry of the comment's addition JSON.
     */
    private String attrs;
    private String userAvator;
    /**
     * Display name of the commenter; stays null for anonymous comments.
     */
    private String userName;

    public StoreCommentExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies each base-class field listed below through its getter and setter pair. A null
     * argument leaves the object unchanged, and attrs, userAvator and userName are not set here.
     */
    public void copyFromSuper(CmtIrtComment cmtIrtComment){
        if(cmtIrtComment != null){
            this.setBizType(cmtIrtComment.getBizType());
            this.setObjectType(cmtIrtComment.getObjectType());
            this.setObjectId(cmtIrtComment.getObjectId());
            this.setObjectUid(cmtIrtComment.getObjectUid());
            this.setParentObjectType(cmtIrtComment.getParentObjectType());

            this.setParentObjectId(cmtIrtComment.getParentObjectId());
            this.setParentObjectUid(cmtIrtComment.getParentObjectUid());

            this.setId(cmtIrtComment.getId());
            this.setCmtId(cmtIrtComment.getCmtId());
            this.setUid(cmtIrtComment.getUid());
            this.setOpTime(cmtIrtComment.getOpTime());

            this.setContent(cmtIrtComment.getContent());
            this.setClientType(cmtIrtComment.getClientType());
            this.setGeo(cmtIrtComment.getGeo());
            this.setAddition(cmtIrtComment.getAddition());
            this.setAnonym(cmtIrtComment.getAnonym());

            this.setSubCmt(cmtIrtComment.getSubCmt());
            this.setSubFinished(cmtIrtComment.isSubFinished());
        }
    }

    public String getAttrs() {
        return attrs;
    }

    public String getUserAvator() {
        return userAvator;
    }

    public String getUserName() {
        return userName;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setUserAvator(String userAvator) {
        this.userAvator = userAvator;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
