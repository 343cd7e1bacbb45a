/*
 * Prepares share data for a microblog and hands it to the social share utility. doBussiness fills
 * the six share fields through setShareData, optionally reports a share interaction, then calls
 * the subclass's doUIJob. startShareEvent reads those same fields. Reporting bumps the local share
 * count at once and calls the interaction service on an io thread; its success and error results
 * are both ignored.
 */
package com.nd.android.weiboui.business.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.EventAspect;
import utils.SocialShareUtils;
import utils.StringUtils;
import utils.UrlUtils;

public abstract class ShareInteraction implements IAbstractInterAction {
	
	/**
	 * Written by setShareData and read by startShareEvent. The fields are never cleared between
	 * calls, so the image URL and dentry id from an earlier microblog remain when the new one sets
	 * none.
	 */
	private String mShareTitle;
	private String mShareContent;
	private String mShareImgURL;
	private String mShareImgDentryId;
	private String mShareJumpWebURL;
	private String mShareJumpCmpURL;
	private void addShareInteraction(final MicroblogInfoExt mMicroblogInfo) {
		// The share count is raised before the server call and is not rolled back if that call
		// fails.
		int shared = mMicroblogInfo.getObjectCount().getShared();
		shared += 1;
		mMicroblogInfo.getObjectCount().setShared(shared);
		Single.create(new Single.OnSubscribe<CmtIrtInterAction>(){
            @Override
            public void call(SingleSubscriber<? super CmtIrtInterAction> subscriber) {
                CmtIrtInterAction mCmtIrtInterAction = null;
                // The scope type and id come from the microblog's own scope.
                MicroblogScope microblogScope = mMicroblogInfo.createMicroblogScope();
                CmtIrtPostInterAction cmtIrtPostInterAction = new CmtIrtPostInterAction();
            	cmtIrtPostInterAction.setObjectId(mMicroblogInfo.getId());
            	cmtIrtPostInterAction.setObjectUid(mMicroblogInfo.getUid());
            	cmtIrtPostInterAction.setScopeType(microblogScope.scopeType);
            	cmtIrtPostInterAction.setScopeId(microblogScope.scopeId);
            	cmtIrtPostInterAction.setBizType("MICROBLOG");
            	cmtIrtPostInterAction.setObjectType("OBJECT");
            	
                // Both ids passed to shareObject come from GlobalSetting.
                long appId = GlobalSetting.getVirtualOrgId();
                long vOrgId = GlobalSetting.getVirtualVOrgId();
                try {
                    mCmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().shareObject(cmtIrtPostInterAction, appId, vOrgId);
                    subscriber.onSuccess(mCmtIrtInterAction);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<CmtIrtInterAction>() {
            @Override
            public void onSuccess(CmtIrtInterAction value) {
            }
            @Override
            public void onError(Throwable error) {
            }
        });
        
	}

    /**
     * Picks the first image's original URL and id, then may override the dentry id. A "video"
     * entry in the addition JSON supplies image.imageid; optString gives "" when that key is
     * missing. Otherwise the first comma-separated entry of getImage is used; for example, "d1,d2"
     * gives "d1".
     */
    private void setImageURLOrDentryId(MicroblogInfoExt microblogInfoExt) {
        if (microblogInfoExt.getMicroblogImages() != null && microblogInfoExt.getMicroblogImages().size() > 0) {
            mShareImgURL = microblogInfoExt.getMicroblogImages().get(0).getImageOriginal();
            mShareImgDentryId = microblogInfoExt.getMicroblogImages().get(0).getId();
        }
        try {
            // When the addition is not valid JSON, the exception is caught and any id taken from
            // the image list stays in place.
            JSONObject addition = new JSONObject(microblogInfoExt.getAddition());
            if (addition.has("video")) {
                JSONObject videoObj = addition.optJSONObject("video");
                if (videoObj != null) {
                    JSONObject imageObj = videoObj.optJSONObject("image");
                    if (imageObj != null) {
                        mShareImgDentryId = imageObj.optString("imageid");
                    }
                }
            } else {
                if (!TextUtils.isEmpty(microblogInfoExt.getImage())) {
                    String[] dentryIds = microblogInfoExt.getImage().split(",");
                    if (dentryIds.length != 0) {
                    	mShareImgDentryId = dentryIds[0];
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * set info for share
     * @param microblogInfoExt
     */
    private void setShareData(MicroblogInfoExt microblogInfoExt) {
        // For a share-link microblog, input_content serves as both title and content and the icon
        // becomes the dentry id. If parsing fails, both title and content become "".
        if (SharedLinkInfo.isShareLink(microblogInfoExt)) {
            String content = "";
            try {
                JSONObject addition = new JSONObject(microblogInfoExt.getAddition());
                JSONObject shareJsonObject = addition.optJSONObject("share");
                content = shareJsonObject.optString("input_content");
                mShareImgDentryId = shareJsonObject.optString("icon");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mShareTitle = content;
            mShareContent = content;
        } else {
            // Ordinary microblogs use the content as the title and the article as the body.
            mShareTitle = microblogInfoExt.getContent();
            mShareContent = microblogInfoExt.getArticle();
            setImageURLOrDentryId(microblogInfoExt);
        }
		String orgName = UrlUtils.getOrgName();
		String vorgName = VORGManager.getInstance().getVORGName();
        String id = microblogInfoExt.getId();
        // Applies the same placeholder substitution as the praise message link: name, id, vorg (or
        // "" when empty) and orgname.
        mShareJumpWebURL = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
        if (!StringUtils.isEmpty(mShareJumpWebURL)) {
            mShareJumpWebURL = mShareJumpWebURL.replace("${name}", "microblog");
            mShareJumpWebURL = mShareJumpWebURL.replace("${id}", id);
            mShareJumpWebURL = mShareJumpWebURL.replace("${vorg}", StringUtils.isEmpty(vorgName)? "": vorgName);
            mShareJumpWebURL = mShareJumpWebURL.replace("${orgname}", orgName);
        }
        

        // The detail-page deep link is built with the id appended unencoded.
        mShareJumpCmpURL = "cmp://com.nd.social.weibo/weiboDetailPage?id=" + id;
    }
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doBussiness(MicroblogInfoExt microblogInfoExt) {
		// 分享
	    setShareData(microblogInfoExt);
		EventAspect.statisticsEvent(GlobalSetting.applicationContext,
				"social_weibo_action_share", null);
		
		// The interaction is reported only when the share menu is configured and the user is not a
		// guest; doUIJob runs either way.
		if (BottomMenuManager.isWeiboShareBottomMenuConfig() && !GlobalSetting.isGuestMode()) {
		    // 此处添加互动统计
		    addShareInteraction(microblogInfoExt);
		}
		
		doUIJob();
	}
	/**
	 * 执行界面操作
	 */
	public abstract void doUIJob();

	/**
	 * The context is converted to an Activity by StyleUtils, and the title and content pass
	 * through ContentUtils.getOnlyAtContent before being shared.
	 */
	public void startShareEvent(Context context) {
		SocialShareUtils.startShare(StyleUtils.contextThemeWrapperToActivity(context), ContentUtils.getOnlyAtContent(mShareTitle), 
		        ContentUtils.getOnlyAtContent(mShareContent), mShareImgURL, mShareImgDentryId, mShareJumpWebURL, mShareJumpCmpURL);
	}
}
