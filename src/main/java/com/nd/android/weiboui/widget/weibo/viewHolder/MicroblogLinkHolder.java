/*
 * Shows a shared-link card inside a microblog item view. The constructor inflates the link stub
 * and caches the card's views. updateView parses the microblog's addition JSON into a
 * SharedLinkInfo and fills in the text, the source line and the thumbnail. A click on the card
 * opens the component URL when it is valid, and otherwise opens the web URL in a web view.
 * updateView must run before the first click, because onClick reads the parsed link info directly.
 */
package com.nd.android.weiboui.widget.weibo.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroblogLinkHolder implements View.OnClickListener {

	private Context mContext;
	private View linkContainer;
	private TextView mTvShareContent;
	private TextView mTvShareFrom;
	private ImageView mIvShareIcon;
	private SharedLinkInfo mSharedLinkInfo;

	public MicroblogLinkHolder(Context context, View parentView) {
		this.mContext = context;

		ViewStub vsLink = (ViewStub) parentView.findViewById(R.id.vsLink);
		// A ViewStub can be inflated only once, so each parent view gets one holder; after
		// inflation the stub is replaced, which is why the views are looked up from parentView.
		vsLink.inflate();

		linkContainer = parentView.findViewById(R.id.llLinkContainer);
		linkContainer.setVisibility(View.VISIBLE);
		mTvShareContent = (TextView) parentView.findViewById(R.id.tvLinkContent);
		mTvShareFrom = (TextView) parentView.findViewById(R.id.tvShareFrom);
		mIvShareIcon = (ImageView) parentView.findViewById(R.id.ivShareImage);

		linkContainer.setOnClickListener(this);

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the card container registers this listener, so this check matches every click the
		// holder receives.
		if (id == R.id.llLinkContainer) {
			if (WeiboUtil.isValidCmpUrl(mSharedLinkInfo.componentUrl)) {
				AppFactory.instance().goPage(mContext, mSharedLinkInfo.componentUrl);
			} else {
				WeiboActivityUtils.toWebviewActivity(mContext, mSharedLinkInfo.webUrl);
			}
		}
	}

	public void updateView(MicroblogInfoExt microblogData) {
		try {
			// A malformed addition string throws here; the JSONException is caught below, and the
			// views keep their earlier content.
			JSONObject object = new JSONObject(microblogData.getAddition());
			object = object.optJSONObject("share");
			mSharedLinkInfo = new SharedLinkInfo();
			mSharedLinkInfo.getValueByJson(object);

			mTvShareContent.setText(mSharedLinkInfo.sharedContent);
			String share = mSharedLinkInfo.shareFrom;
			// The source line is hidden when it is empty or is the literal text null in any letter
			// case, for example "NULL".
			if (!TextUtils.isEmpty(share)&&!(share.toLowerCase().equals("null"))) {

				mTvShareFrom.setVisibility(View.VISIBLE);
				mTvShareFrom.setText(share);
			}else {
				mTvShareFrom.setVisibility(View.GONE);
			}

			// The default icon is set first, so a link with no image id does not keep a thumbnail
			// from an earlier update of this holder.
			mIvShareIcon.setImageResource(R.drawable.weibo_ic_share);

			if (!TextUtils.isEmpty(mSharedLinkInfo.imageDentryId)) {
				// The image dentry id becomes a content-service download URL at the 80 size, and
				// it is loaded into the icon asynchronously with the home-page cache options.
				String url = CsManager.getDownCsUrlByRangeDen(mSharedLinkInfo.imageDentryId, CsManager.CS_FILE_SIZE.SIZE_80);
				ImageLoader.getInstance().displayImage(url, mIvShareIcon, GlobalSetting.getHomepageCacheOpt());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
