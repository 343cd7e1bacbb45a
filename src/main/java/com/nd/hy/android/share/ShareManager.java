/*
 * Runs one share at a time from a single shared instance. `share()` stores the context and
 * `ShareInfo`, optionally fills in QR-code content, builds the platform list from
 * `EleShareAppHelper` flags and installed components, then creates the share dialog and a progress
 * dialog. Tapping IM or Weibo records the platform in `mode` and requests the image resource on
 * the IO scheduler. The result arrives on the main thread, stores the MD5 and resource id, and
 * dispatches on `mode`. QR code and More act immediately. Every field is overwritten by the next
 * `share()` call, so callbacks always see the latest share's data.
 */
package com.nd.hy.android.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.model.ShareImContent;
import com.nd.hy.android.share.model.ShareImageResource;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.model.SharePlatform;
import com.nd.hy.android.share.request.ClientApi;
import com.nd.hy.android.share.request.ShareServiceManager;
import com.nd.hy.android.share.request.common.SchedulerFactory;
import com.nd.hy.android.share.util.NativeShareUtil;
import com.nd.hy.android.share.util.ShareErrorTipsUtil;
import com.nd.hy.android.share.view.EleShareQrCodeActivity;
import com.nd.hy.android.share.widget.EleShareCommonProgressDlg;
import com.nd.hy.android.share.widget.ShareDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ShareManager {

    /**
     * Set by `init`, and held by the single instance until the next share replaces it.
     */
    private Context mContext;

    private boolean isLoadImage = false;

    private boolean isLoadWebLink = false;

    private EleShareCommonProgressDlg mProgressDialog;

    private ShareInfo mShareInfo = new ShareInfo();

    private static ShareManager mManager;

    public static ShareManager instance() {
        if (mManager == null) {
            synchronized (ShareManager.class) {
                if (mManager == null) {
                    mManager = new ShareManager();
                }
            }
        }
        return mManager;
    }

    protected ClientApi getClientApi() {
        return ShareServiceManager.INSTANCE.getClientApi();
    }

    public ShareManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ShareDialog shareDialog;

    /**
     * Replaces, rather than merges, the context and share info held from any previous share.
     */
    public void init(Context contex, ShareInfo shareinfo) {
        mContext = contex;
        mShareInfo = shareinfo;

    }

    // 分享平台的数据源
    private List<SharePlatform> platformList;

    /**
     * Order matters. QR content must exist before the QR activity can receive `mShareInfo`, and
     * `platformList` must be built before the dialog reads it. The progress dialog is created here
     * so that it exists before a tap can reach `requestImgRes`.
     */
    public void share(Context contex, ShareInfo shareinfo) {
        // 初始化变量
        init(contex, shareinfo);
        //处理qrcode分享
        handleQrcodeShare();
        // 初始化分享平台图标
        initPlatData();
        // 初始化分享框
        initShareDialog();
        // 初始化进度条
        initProgressDialog();
    }

    private void initProgressDialog() {
        mProgressDialog = new EleShareCommonProgressDlg(mContext, R.style.ele_share_progress_dialog_style);
    }

    /**
     * Written by `share(SharePlatform)` just before the request and read in the success callback
     * to choose the target.
     */
    SharePlatform mode;

    /**
     * 申请图片资源
     */
    public void requestImgRes() {
        // The progress dialog is dismissed in both the success and the error callback, so it
        // closes whichever way the request ends.
        mProgressDialog.show();

        // The image URL may be "", since `ShareComponent` replaces a null URL with "". The second
        // argument is always "" here.
        getClientApi().imgSyn(mShareInfo.getImgUrl(), "").subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ShareImageResource>() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(ShareImageResource shareImg) {
                mShareInfo.setMd5(shareImg.getFile_md5());
                mShareInfo.setImgResId(shareImg.getDentry_id());
                mProgressDialog.dismiss();

                // Only IM and Weibo reach this point, because the item-click handler handles QR
                // code and More without a request.
                switch (mode) {

                    case IM:
                        shareToIM();
                        break;

                    case WEIBO:
                        shareToWeibo();

                        break;
                    case QRCODE:
                    case MORE:
                        break;
                }
            }
        }, new Action1<Throwable>() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                mProgressDialog.dismiss();
                showErrorInfo(throwable);
            }
        });

    }

    /**
     * 分享到new_weibo
     */
    private void shareToWeibo() {
        try {
            // Fills the five placeholders with the source, share content, image resource id from
            // the image request, web link and component URL, each percent-encoded with
            // `Uri.encode`.
            String url = String.format("cmp://com.nd.social.weibo/weiboCompose?source=%1$s&title=%2$s&image=%3$s&web_url=%4$s&component_url=%5$s", Uri.encode(mShareInfo.getSource(), "utf-8"), Uri.encode(mShareInfo.getShareContent(), "utf-8"), Uri.encode(mShareInfo.getImgResId(), "utf-8"), Uri.encode(mShareInfo.getShareWeblink(), "utf-8"), Uri.encode(mShareInfo.getComponent_url(), "utf-8"));
            AppFactory.instance().goPage(mContext, url);
        } catch (Exception e) {

            // The toast is shown before the exception is rethrown wrapped in a `RuntimeException`,
            // so the failure still propagates to the caller.
            Toast.makeText(mContext, R.string.eshare_share_faild, Toast.LENGTH_SHORT).show();
            throw new RuntimeException(e);
        }
    }

    /**
     * 分享到IM
     */

    private void shareToIM() {
        // An empty MD5 becomes null before conversion, so "" and null are treated alike; a
        // non-empty value is kept.
        if (mShareInfo.getMd5() != null) {
            if (mShareInfo.getMd5().contentEquals("")) {
                mShareInfo.setMd5(null);
            }

        }

        ShareImContent mShareImContent = new ShareImContent();
        String str = mShareImContent.transforImContent(mShareInfo);
        Log.e("share", str + ": " + mShareInfo.getShareWeblink());
        try {

            MapScriptable<String, String> data = new MapScriptable<String, String>();

            data.put("message", str);
            // Hands the converted text to the IM forwarding event under the `message` key. On
            // failure a toast is shown, then the same exception is rethrown.
            AppFactory.instance().triggerEvent(mContext, "event_ims_message_forward", data);

        } catch (Exception e) {

            Toast.makeText(mContext, R.string.eshare_share_faild, Toast.LENGTH_SHORT).show();
            throw e;
        }
    }

    public void showErrorInfo(Throwable e) {

        // With no throwable only the generic failure toast appears. Otherwise the exception's own
        // message is shown in a long toast and logged under `EleShareAppHelper.LOG`.
        if (e == null) {
            Toast.makeText(mContext, R.string.eshare_share_faild, Toast.LENGTH_SHORT).show();
        } else {
            String tip = ShareErrorTipsUtil.GetBizError(e).getMessage();
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e(EleShareAppHelper.LOG, e.toString());
        }

    }

    private void initShareDialog() {
        // A new dialog is built for every share. It is shown only when at least one platform
        // qualified, so an empty list means nothing appears.
        shareDialog = new ShareDialog(mContext, R.style.share_dialog_style);
        shareDialog.setPlatformList(platformList);
        shareDialog.initDialog(new ShareItemClick());
        if (platformList.size() > 0) {
            shareDialog.show();
        }
    }

    private void initPlatData() {
        //加载sdp组件
        boolean isShareWeibo = EleShareAppHelper.getInstance().isShareWeibo();
        boolean isShareIm = EleShareAppHelper.getInstance().isShareIm();
        boolean isShareQrcode = EleShareAppHelper.getInstance().isShareQrcode();
        boolean isShareMore = EleShareAppHelper.getInstance().isShareMore();
        // The list order, IM, Weibo, QR code, More, is the order of the dialog items and the index
        // the click handler uses. For example, with the default flags and both the IM and Weibo
        // components installed, the list is [IM, WEIBO]: a tap at position 1 means Weibo.
        platformList = new ArrayList<SharePlatform>();

        if (isShareIm && isShowShareItem(SharePlatform.IM.getComponentId())) {
            platformList.add(SharePlatform.IM);

        }
        if (isShareWeibo && isShowShareItem(SharePlatform.WEIBO.getComponentId())) {
            platformList.add(SharePlatform.WEIBO);
        }
        if (isShareQrcode && isShowShareItem(SharePlatform.QRCODE.getComponentId())) {
            platformList.add(SharePlatform.QRCODE);
        }
        // More is added from its flag alone, without checking whether a component is installed.
        if (isShareMore) {
            platformList.add(SharePlatform.MORE);
        }
    }

    /**
     * 判断该分享平台是否有效
     * 
     * @param comp_id
     * @return
     */
    private boolean isShowShareItem(String comp_id) {

        boolean isShow = false;

        ComponentBase curComp = AppFactory.instance().getComponent(comp_id);

        if (curComp != null) {
            isShow = true;
        }

        return isShow;

    }

    private void share(SharePlatform platform) {
        // `mode` must be set before the request, because the asynchronous callback reads it to
        // pick the target.
        mode = platform;
        requestImgRes();
    }

    public boolean isAnySharePlatform() {
        boolean isShareWeibo = EleShareAppHelper.getInstance().isShareWeibo();
        boolean isShareIm = EleShareAppHelper.getInstance().isShareIm();
        boolean isShareQrcode = EleShareAppHelper.getInstance().isShareQrcode();
        boolean isShareMore = EleShareAppHelper.getInstance().isShareMore();
        boolean isAnySharePlatform = false;
        // Only IM, Weibo or QR code can make the result true, and each needs both its flag and an
        // installed component. With only the More flag on, the result is false.
        if (isShareIm || isShareWeibo || isShareQrcode || isShareMore) {
            if (isShareIm && isShowShareItem(SharePlatform.IM.getComponentId())) {
                isAnySharePlatform = true;

            } else if (isShareWeibo && isShowShareItem(SharePlatform.WEIBO.getComponentId())) {
                isAnySharePlatform = true;
            } else if (isShareQrcode && isShowShareItem(SharePlatform.QRCODE.getComponentId())) {
                isAnySharePlatform = true;
            }
        }

        return isAnySharePlatform;
    }

    private void handleQrcodeShare() {
        // Runs only when a course id is present. It then overwrites the content with the template
        // filled with the course id and 1000, using the default locale for the number.
        if (!TextUtils.isEmpty(mShareInfo.getCourseId())) {
            String contentFormat = "http://qrhost.example/v1/share/qr_code?resource_id=%s&time_out=%d";
            String content = String.format(Locale.getDefault(), contentFormat, mShareInfo.getCourseId(), 1000);
            mShareInfo.setContent(content);
        }
    }

    /**
     * 分享框的点击事件
     */
    class ShareItemClick implements AdapterView.OnItemClickListener {

        ShareItemClick() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // `position` indexes the same list given to the dialog, so it maps to the platform
            // shown at that row.
            SharePlatform platform = platformList.get(position);

            switch (platform) {
                case IM:
                case WEIBO:
                    share(platformList.get(position));
                    break;

                case QRCODE:

                    EleShareQrCodeActivity.start(mContext, mShareInfo);
                    break;
                case MORE:

                    // The message body is the course name, introduction and web link, one per
                    // line, sent with the title and the local image path.
                    NativeShareUtil.shareMsgWithSinaweiboAndWechat(mContext, AppContextUtil.getString(R.string.ele_share_share_to), mShareInfo.getShareTitle(), String.format("%s\n%s\n%s", mShareInfo.getCourseName(), mShareInfo.getIntroduction(), mShareInfo.getShareWeblink()), mShareInfo.getImgLocalPath());
                    break;

            }
            // The dialog closes after every tap; for IM and Weibo the share then continues in the
            // request callbacks.
            shareDialog.dismiss();
        }

    }

}
