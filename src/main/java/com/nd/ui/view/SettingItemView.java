/*
 * Settings row that inflates its own layout and shows a ConfigItem's name, a description and an
 * arrow. Clicks and triggerEvent do nothing until setData has been called, because both read the
 * stored item. An item with a non-empty URL makes the row open that page when tapped. triggerEvent
 * fires the item's event and copies the returned status into the description line.
 */
package com.nd.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.ui.bean.ConfigItem;
import com.sdp.nd.social.settingui.R;

public class SettingItemView extends LinearLayout implements View.OnClickListener {

	private TextView mTvTitle;
	private TextView mTvDescribe;
	private ImageView mImgArrow;
	private View mBody;
	/**
	 * Item from the last non-null setData call; while it is null, onClick and triggerEvent do
	 * nothing.
	 */
	private ConfigItem mConfigItem;

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SettingItemView(Context context) {
		super(context);
		init(context);
	}

	public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflating with attachToRoot true makes the layout's children children of this LinearLayout,
	 * which is why the findViewById calls right after it can find them.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.setting_item_view, this,
				true);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvDescribe = (TextView) findViewById(R.id.tv_describe);
		mImgArrow = (ImageView) findViewById(R.id.img_right_arrow);
		mBody = findViewById(R.id.setting_rl_clear_cache);

	}

	public ImageView getArrowView() {
		return mImgArrow;
	}

	public ConfigItem getConfigItem() {
		return mConfigItem;
	}

	public TextView getDescribeView() {
		return mTvDescribe;
	}

	public TextView getTitleView() {
		return mTvTitle;
	}

	@Override
	public void onClick(View v) {
		if (mConfigItem != null) {
			if (!TextUtils.isEmpty(mConfigItem.getUrl())) {
				AppFactory.instance().goPage(getContext(), mConfigItem.getUrl());
			}
		}
	}

	/**
	 * Sets the background on the inner body view rather than on this container, so callers style
	 * the clickable area.
	 */
	public void setBackgroundResource(int id) {
		mBody.setBackgroundResource(id);
	}

	public void setData(ConfigItem item) {
		if (item != null) {
			mConfigItem = item;
			// The arrow is hidden first and shown again only when there is a URL to open.
			mImgArrow.setVisibility(GONE);
			if (!TextUtils.isEmpty(mConfigItem.getUrl())) {
				mImgArrow.setVisibility(VISIBLE);
				mBody.setOnClickListener(this);
			}
			// An empty name leaves whatever title text is already shown.
			if (!TextUtils.isEmpty(mConfigItem.getName())) {
				mTvTitle.setText(mConfigItem.getName());
			}
		}

	}

	public void triggerEvent() {
		if (mConfigItem != null && !TextUtils.isEmpty(mConfigItem.getEvent())) {
			CommandHandler.postCommand(
					new RequestCommand<MapScriptable[]>() {

						@Override
						public final MapScriptable[] execute() throws Exception {
							return AppFactory
									.instance()
									.triggerEventSync(
											SettingItemView.this
													.getContext(),
											mConfigItem.getEvent(),
											new MapScriptable());
						}
					}, new CommandCallback<MapScriptable[]>() {

						@Override
						public void onFail(Exception e) {
						}

						@Override
						public void onSuccess(MapScriptable[] data) {

							// Only the first result is read. If data[0] holds status "On", the
							// description becomes "On". A missing or empty status, an empty array
							// or a call to onFail leaves the description unchanged.
							if (data != null && data.length > 0) {
								MapScriptable map = data[0];
								if (map != null) {
									String status = map.get("status")!=null?map.get("status").toString():null;
									if (!TextUtils.isEmpty(status)) {
										mTvDescribe.setText(status);
									}
								}
							}

						}
					});
		}
	}
}
