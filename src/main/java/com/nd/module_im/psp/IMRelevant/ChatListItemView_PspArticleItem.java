/*
 * A sub-row of a multi-article message, showing one article's title and a square thumbnail sized
 * to the screen width.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.AvatarSizes;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.util.FollowHelper;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ArticleItem;

public class ChatListItemView_PspArticleItem extends RelativeLayout {
	private TextView subTitle;
	private ImageView subImage;

	public ChatListItemView_PspArticleItem(Context context) {
		super(context);

		initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ChatListItemView_PspArticleItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	private void initView(Context context) {
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).
                inflate(R.layout.im_chat_list_item_psparticle_label, this);
		subTitle = (TextView) this.findViewById(R.id.tvSubTitle);
		subImage = (ImageView) this.findViewById(R.id.imgSubPic);
		RelativeLayout.LayoutParams lp = (LayoutParams) subImage.getLayoutParams();
		// Width is screenWidth * 75 / 480 in integer math, multiplied first so the fraction is not
		// truncated to zero. A 1080 px screen gives 81000 / 480 = 168 px, and the height copies
		// the width.
		lp.width = DisplayUtil.getScreenWidth(context) * 75 / 480;
		lp.height = lp.width;
		subImage.setLayoutParams(lp);
	}
	/**
	 * The article must not be null; its image is loaded at the sub-image avatar size.
	 */
	public void setData(ArticleItem article) {
		subTitle.setText(article.title);

		FollowHelper.loadAvatar(article.getImg(), subImage, AvatarSizes.ARTICLE_SUB_IMAGE);
	}
}
