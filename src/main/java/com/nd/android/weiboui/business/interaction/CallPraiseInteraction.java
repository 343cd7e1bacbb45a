/*
 * Builds a link-style message about a microblog and fires a forward event that carries it.
 * doBussiness starts initMessageData, which fills the title, summary, avatar URL and links on an
 * io thread. It then calls the subclass's doUIJob on the main thread. startCallPraiseEvent turns
 * those fields into JSON through getMessage and triggers "event_ims_message_forward", so it
 * carries this microblog's data only after that build has finished. mIsMsgInitFinished is the
 * state shared between the calls and stops a second build from starting while one is still in
 * progress.
 */
package com.nd.android.weiboui.business.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;
import utils.StringUtils;
import utils.UrlUtils;
import utils.wbAtUtils.WbAtView;

public abstract class CallPraiseInteraction implements IAbstractInterAction {
    private String mImgURL;
    private String mJumpCmpURL;
    private String mJumpWebURL;
    private String mSummary;
    private String mTitle;
    /**
     * True when no build is running. It is set to false while the background work runs and back to
     * true on success or error, so a call made during a build is dropped.
     */
    private boolean mIsMsgInitFinished = true;

    /**
     * Returns a one-element JSON array holding a LINK message whose link is the cmp URL. The image
     * entry is added only for a non-empty avatar URL, with fixed 100x100 jpg metadata. org.json's
     * put drops keys whose value is null. If a JSONException is thrown before the array put, the
     * result is "[]".
     */
    private String getMessage() {
        JSONArray msg_array = new JSONArray();
        JSONObject msg_object;

        try {
            msg_object = new JSONObject();
            msg_object.put("content_type", "LINK");
            JSONObject content_object = new JSONObject();
            content_object.put("link", mJumpCmpURL);
            content_object.put("title", mTitle);
            content_object.put("summary", mSummary);
            if (!TextUtils.isEmpty(mImgURL)) {
                JSONObject image_obect = new JSONObject();
                image_obect.put("src", mImgURL);
                image_obect.put("width", 100);
                image_obect.put("height", 100);
                image_obect.put("mime", "jpg");
                content_object.put("image", image_obect);
            }
            msg_object.put("content", content_object);
            msg_array.put(msg_object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msg_array.toString();

    }

    private void initMessageData(final MicroblogInfoExt microblogInfoExt) {
        // A call made while a build is running returns at once, and doUIJob is not triggered for
        // it.
        if (mIsMsgInitFinished) {
            mIsMsgInitFinished = false;
            Single.create(new Single.OnSubscribe<Boolean>(){
                @Override
                public void call(SingleSubscriber<? super Boolean> subscriber) {
                    // For the user's own microblog a fixed title string is used. Otherwise the
                    // author's nickname is formatted into the title, or the numeric uid when the
                    // lookup returns null; for example, uid 12345 gives "12345".
                    if (microblogInfoExt.getUid() == GlobalSetting.getUid()) {
                        mTitle = AppFactory.instance().getApplicationContext().getString(R.string.weibo_call_praise_title_mine);
                    } else {
                        String showname = Long.toString(microblogInfoExt.getUid());
                        User user = UserExt.getUserFromUc(microblogInfoExt.getUid(), false);
                        if (user != null) {
                            showname = UserExt.getNickName(user);
                        }
                        mTitle = AppFactory.instance().getApplicationContext().getString(R.string.weibo_call_praise_title_format, showname);
                    }
                    mSummary = microblogInfoExt.getContent();
                    mSummary = WbAtView.getOnlyAtContent(mSummary);
                    mImgURL = ContentServiceAvatarManager.getDisplayUri(microblogInfoExt.getUid());

                    mJumpCmpURL = "cmp://com.nd.social.weibo/weiboDetailPage?id=" + microblogInfoExt.getId();
                    String orgName = UrlUtils.getOrgName();
                    String vorgName = VORGManager.getInstance().getVORGName();
                    String id = microblogInfoExt.getId();
                    // The placeholders in the configured template are replaced in place, and an
                    // empty vorg name becomes "". When the property is empty, the field stays
                    // empty.
                    mJumpWebURL = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
                    if (!StringUtils.isEmpty(mJumpWebURL)) {
                        mJumpWebURL = mJumpWebURL.replace("${name}", "microblog");
                        mJumpWebURL = mJumpWebURL.replace("${id}", id);
                        mJumpWebURL = mJumpWebURL.replace("${vorg}", StringUtils.isEmpty(vorgName) ? "" : vorgName);
                        mJumpWebURL = mJumpWebURL.replace("${orgname}", orgName);
                    }
                    // The value is always true; only the success signal matters to the subscriber.
                    subscriber.onSuccess(true);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleSubscriber<Boolean>() {
                // Runs on the main thread. The flag is reset before doUIJob, so doUIJob may start
                // another build.
                @Override
                public void onSuccess(Boolean value) {
                    mIsMsgInitFinished = true;
                    doUIJob();
                }

                // The flag is reset so a later call can try again, but doUIJob is not called.
                @Override
                public void onError(Throwable error) {
                    mIsMsgInitFinished = true;
                }
            });
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void doBussiness(MicroblogInfoExt microblogInfoExt) {
        // The build runs asynchronously. The statistics event is recorded at once, whether or not
        // a build was started.
        initMessageData(microblogInfoExt);
        EventAspect.statisticsEvent(GlobalSetting.applicationContext, "social_weibo_action_callTop", null);
    }

    /**
     * 执行界面操作
     */
    public abstract void doUIJob();

    /**
     * Reads whatever the fields hold at call time; before any finished build they are null.
     */
    public void startCallPraiseEvent(Context context) {
        MapScriptable<String, String> requestMap = new MapScriptable<>();
        requestMap.put("message", getMessage());
        AppFactory.instance().triggerEvent(context, "event_ims_message_forward", requestMap);
    }
}
