package com.nd.android.weiboui.utils.weibo;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

public class PhotoViewUtil {

	public PhotoViewUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getImgOrigUrl(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
		String url = null;
		if (config.isEditMode || config.isLocal) {
			url = "file://" + attachInfo.getUri();
		} else {
			url = attachInfo.getImageOriginal();
		}
		return url;
	}
	
	public static String getImgPreviewUrl(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
		String url = null;
		// Edit and local modes are tested first, so they win over isInDetail.
		if (config.isEditMode || config.isLocal) {
			url = "file://" + attachInfo.getUri();
		} else if (config.isInDetail) {
			url = attachInfo.getImageOriginal();
		} else {
			url = attachInfo.getImageThumbUrl();
		}
		return url;
	}
	
	public static String getVideoBigThumb(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
		String url = null;
		if (config.isEditMode || config.isLocal) {
			// Video thumbnails use the videoThumbUri field, while getVideoUrl builds its URL from
			// getUri.
			url = "file://" + attachInfo.videoThumbUri;
		} else {
			url = attachInfo.getVideoImageOriginal();
		}
		return url;
	}

	public static String getVideoThumb(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
		String url = null;
		if (config.isEditMode || config.isLocal) {
			url = "file://" + attachInfo.videoThumbUri;
		} else if (config.isInDetail) {
			url = attachInfo.getVideoImageOriginal();
		} else {
			url = attachInfo.getVideoImageThumbUrl();
		}
		return url;
	}
	
	public static String getVideoUrl(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
		return getVideoUrl(attachInfo, config.isEditMode, config.isLocal);
	}
	
	public static String getVideoUrl(AttachInfo attachInfo, boolean isEditMode, boolean isLocal) {
		String url = null;
		if (isEditMode || isLocal) {
			url = "file://" + attachInfo.getUri();
		} else {
			// Remote videos do not use the uri directly; it is passed to
			// CsManager.getDownCsUrlByRangeDen to build the download URL.
			url = CsManager.getDownCsUrlByRangeDen(attachInfo.getUri());
		}
		return url;
	}
}
