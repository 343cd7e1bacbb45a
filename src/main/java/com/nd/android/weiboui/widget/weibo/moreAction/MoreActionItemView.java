/*
 * Base for each more-action entry. The constructor inflates a shared entry layout, fills the icon
 * and label from the subclass hooks, and makes the inflated root clickable so that clicks go to
 * onMoreActionItemClick. The bridge and the microblog are plain fields filled later through the
 * proxy setters, and subclasses read them when clicked.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;

public abstract class MoreActionItemView implements IMoreActionItemProxy {

	protected Context mContext;
	protected View mContainerView;
	protected MoreActionBottomView.IMoreActionBridge mBridge;

	protected ImageView mIconIv;
	protected TextView mNameTv;
	protected MicroblogInfoExt mMicroblogInfo;

	public MoreActionItemView(Context context) {

		mContext = context;

		// Inflated with no parent, so the layout params come from MoreActionBottomView when it
		// adds the view to the row.
		View rootView = View.inflate(mContext, R.layout.weibo_layout_item_view_more_action, null);
		// The abstract hooks run here, inside the base constructor, before any subclass field
		// initializers or constructor body; overrides must rely only on mContext and resources.
		initViews(rootView);
		setContentView(rootView);

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initViews(View rootView) {
		mIconIv = (ImageView) rootView.findViewById(R.id.iv_more_action_icon);
		mNameTv = (TextView) rootView.findViewById(R.id.tv_more_action_name);

		mIconIv.setImageResource(getIconResId());
		mNameTv.setText(getHintText());
	}

	abstract String getHintText();

	abstract int getIconResId();

	@Override
	public View getMoreActionItemView() {
		return mContainerView;
	}

	abstract void onMoreActionItemClick();

	@Override
	public void setActionName(String strActionName) {
		if(null != mNameTv) {
			mNameTv.setText(strActionName);
		}
	}

	protected void setContentView(View contentView) {
		if (contentView == null) {
			throw new IllegalArgumentException();
		}

		mContainerView = contentView;

		// The listener sits on the root view, so a tap on the entry's icon or label triggers the
		// subclass action.
		mContainerView.setOnClickListener(new View.OnClickListener() {

			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				onMoreActionItemClick();
			}
		});

	}

	@Override
	public void setMicroblog(MicroblogInfoExt microblogInfo) {
		mMicroblogInfo = microblogInfo;
	}

	@Override
	public void setMoreActionBridge(MoreActionBottomView.IMoreActionBridge bridge) {
		mBridge = bridge;
	}

}
