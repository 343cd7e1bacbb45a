/*
 * Shows the signed-in user's flat settings list and routes row taps to edit screens, a select
 * dialog or component URLs. Every onResume calls loadData, which fetches the settings and then the
 * user record. setData copies avatar, nickname and signature into the items, appends an optional
 * logout row and feeds a lazily created adapter. Choosing a value in the select dialog posts it
 * through doTextEdit, which calls loadData again to refresh.
 */
package com.nd.pbl.pblcomponent.setting.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.setting.PblSettingTextActivity;
import com.nd.pbl.pblcomponent.setting.domain.SettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingPostInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingSelectInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ActivityStack;

import java.util.Arrays;
import java.util.HashMap;

public class PblSettingFragment extends BaseFragment {
	private ListView starapp_life_personal_setting_list;
	
	private SettingAdapter adapter;
	
	private SelectDialog selectEditDialog;
	
	@Override
	protected int getViewLayout() {
		return R.layout.starapp_life_personal_setting;
	}

	@Override
	protected void afterCreate(View view, Bundle savedInstanceState) {
		starapp_life_personal_setting_list = (ListView) findView(R.id.starapp_life_personal_setting_list);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	public void loadData() {
		// The user lookup starts only after a settings result with a non-null item array, and
		// setData runs only when both report success.
		final StarCallBack<SettingInfo> callBack = new StarCallBack<SettingInfo>() {

			@Override
			public void onSuccess(final SettingInfo result) {
				if (result != null && result.getItems() != null) {
					UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
						@Override
						public void onSuccess(final UcUserInfo info) {
							setData(result.getItems(), info);
						}
					}, 0L);
				}
			}
		};
		SettingCmd.loadSettingData(callBack);
	}
	
	private void setData(SettingInfo.Item[] items, UcUserInfo user) {
		// Value text is overwritten in place for items coded pic, picts, nickName or signature.
		// With a null user the server values are kept, but the list is still shown.
		if (items != null && user != null) {
			for (SettingInfo.Item item : items) {
				String code = item.getCode();
				
				switch (code) {
				case "pic":
				case "picts":
					item.setValueText(user.getAvatar());
					break;
				
				case "nickName":
					item.setValueText(user.getNickName());
					break;
					
				case "signature":
					item.setValueText(user.getSignature());
					break;
					
				}
			}
		}

		// The adapter and click listener are set up once; later loads only re-init the data.
		if (adapter == null) {
			adapter = new SettingAdapter();
			starapp_life_personal_setting_list.setAdapter(adapter);
			
			starapp_life_personal_setting_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					SettingInfo.Item item = (SettingInfo.Item) adapter.getItem(position);
					// Rows without a non-blank link ignore taps. Links not listed below are opened
					// as component URLs, and the avatar and qrcode URLs carry no uid.
					if (item != null && item.getLink() != null && item.getLink().trim().length() != 0) {
						switch (item.getLink()) {
						case "pic":
						case "picts": {
							URLParam.goPage(getContext(), "cmp://com.nd.pbl.pblcomponent/settingAvatar");
							break;
						}
						case "nickName":
						case "claimFlower":
						case "signature": {
							Intent intent = new Intent(getContext(), PblSettingTextActivity.class);
							intent.putExtra("item", item);
							startActivity(intent);
							break;
						}
						case "sex": {
							openSelectEditDialog(item);
							break;
						}
						case "qrcode": {
							URLParam.goPage(getContext(), "cmp://com.nd.pbl.pblcomponent/qrcode");
							break;
						}
						case "logout": {
							String url = "cmp://com.nd.sdp.uc_component/logout";
							URLParam.goPage(getContext(), url);
							// Closes every activity on the stack after starting the logout page.
							ActivityStack.finishAll();
							break;
						}
						default:
							URLParam.goPage(getContext(), item.getLink());
							break;
						}
					}
				}
			});
		}

		Intent intent = getActivity().getIntent();
		// When the hosting intent sets card_msg_logout, a logout row is appended as the last item.
		// Example: 5 items are copied into a 6-slot array with logout at index 5, and a null list
		// becomes a one-item array holding only logout.
		if (LifeComponent.instance().getPropertyBool(intent, "card_msg_logout", false) == true) {

			SettingInfo.Item[] items2;
			if (items == null) {
				items2 = new SettingInfo.Item[1];
			} else {
				items2 = Arrays.copyOf(items, items.length + 1);
			}

			SettingInfo.Item item = new SettingInfo.ItemText();
			items2[items2.length - 1] = item;
			item.setValueType("text");
			item.setName(getString(R.string.starapp_life_setting_logout));
			item.setCode("logout");
			item.setLink("logout");

			items = items2;
		}

		adapter.init(items);
	}
	
	private void openSelectEditDialog(final SettingInfo.Item item) {
		if (selectEditDialog == null) {
			selectEditDialog = new SelectDialog(getContext(), R.style.starapp_life_dialog_style);
			selectEditDialog.setCanceledOnTouchOutside(true);
		}
		
		// Options are fetched by item code on each open, and a null or empty list shows no dialog.
		// The dialog lists their texts plus a final cancel entry, and only an index below the
		// option count posts a value.
		StarCallBack<SettingSelectInfo> callBack = new StarCallBack<SettingSelectInfo>() {

			@Override
			public void onSuccess(final SettingSelectInfo result) {
				if (result == null || result.getItems() == null || result.getItems().length == 0) {
					return;
				}
				
				selectEditDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {
					@Override
					public void onClickItem(int which, String text) {
						if (which < result.getItems().length) {
							SettingPostInfo info = SettingPostInfo.create(getContext(), item);
							doTextEdit(info, result.getItems()[which].getValue());
						}
						selectEditDialog.dismiss();
					}
				});
				
				String[] itemText = new String[result.getItems().length + 1];
				for (int i = 0; i < result.getItems().length; i++) {
					itemText[i] = result.getItems()[i].getText();
				}
				itemText[result.getItems().length] = getString(R.string.starapp_life_cancel);
				
				selectEditDialog.setItemText(itemText);
				selectEditDialog.show();
			}
		};
		
		SettingCmd.getSelectList(callBack, item.getCode());
	}
	
	private void doTextEdit(SettingPostInfo info, String fieldText) {
		// On success the whole list is reloaded so the changed value shows.
		SettingCmd.editSettingData(new StarCallBack<HashMap>() {
			@Override
			public void onSuccess(HashMap result) {
				loadData();
			}
		}, info, fieldText);
	}
}
