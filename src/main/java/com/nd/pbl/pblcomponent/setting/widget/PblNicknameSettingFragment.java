/*
 * Shows a sectioned settings list, either for the signed-in user or for another user named by the
 * hosting intent's uid, and routes taps on rows to edit screens, dialogs or component URLs.
 * afterCreate fixes otherUserId and isOtherUser once. Every onResume then calls loadData, which
 * fetches the setting items and then the user record, merges avatar, nickname and signature into
 * the items, and hands them to a lazily created adapter. Row taps go through setListItemEvent. A
 * value picked in the select dialog is posted and loadData runs again, so the list refreshes.
 */
package com.nd.pbl.pblcomponent.setting.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.setting.PblSettingEditNameActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingEditRemarkActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingSelectLanguageActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingTextNewActivity;
import com.nd.pbl.pblcomponent.setting.domain.NewSettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingPostInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingSelectInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ActivityStack;

import java.util.Arrays;
import java.util.HashMap;

public class PblNicknameSettingFragment extends BaseFragment {
	private ListView starapp_life_personal_setting_list;
	
	private NewSettingAdapter adapter;
	
	/**
	 * Both dialogs are created on first use and then reused. Their click listeners are replaced on
	 * every open, because each listener captures the data of that open.
	 */
	private SelectDialog nameEditDialog;
	private SelectDialog selectEditDialog;
	
	/**
	 * Zero when the intent carries no numeric uid. It is also put into the avatar and qrcode URLs
	 * and into the remark intent.
	 */
	private long otherUserId;
	private boolean isOtherUser;
	
	@Override
	protected int getViewLayout() {
		return R.layout.starapp_life_personal_setting_new;
	}

	@Override
	protected void afterCreate(View view, Bundle savedInstanceState) {
		starapp_life_personal_setting_list = (ListView) findView(R.id.starapp_life_personal_setting_list);
		
		Intent intent = getActivity().getIntent();
		String uid = LifeComponent.instance().getPropertyString(intent, "uid");
		// Only an all-digit uid is parsed, so a missing, empty or signed value falls back to 0
		// instead of reaching parseLong.
		if (uid != null && uid.matches("\\d+")) {
			this.otherUserId = Long.parseLong(uid);
		} else {
			this.otherUserId = 0L;
		}
		
		// A uid equal to the signed-in user's id counts as the user's own page, so both 0 and the
		// own id take the personal path.
		this.isOtherUser = this.otherUserId != 0L && this.otherUserId != URLParam.getUserId();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume picks up changes saved by the edit activities started from this
		// fragment.
		loadData();
	}

	public void loadData() {
		if (isOtherUser) {
			loadOtherUserData();
		} else {
			loadPersonalUserData();
		}
	}
	
	private void loadPersonalUserData() {
		// The two requests run in sequence. The user lookup starts only after the settings arrive
		// with a non-null item array, and setData runs only when both report success. A null
		// result leaves the list as it was.
		final StarCallBack<NewSettingInfo> callBack = new StarCallBack<NewSettingInfo>() {

			@Override
			public void onSuccess(final NewSettingInfo result) {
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
		NewSettingCmd.loadSettingData(callBack);
	}
	
	private void loadOtherUserData() {
		final StarCallBack<NewSettingInfo> callBack = new StarCallBack<NewSettingInfo>() {

			@Override
			public void onSuccess(final NewSettingInfo result) {
				if (result != null && result.getItems() != null) {
					// Looks up the viewed user's record, so the merged avatar, nickname and
					// signature belong to them and not to the signed-in user.
					UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
						@Override
						public void onSuccess(final UcUserInfo info) {
							setData(result.getItems(), info);
						}
					}, PblNicknameSettingFragment.this.otherUserId);
				}
			}
		};
		NewSettingCmd.loadOthersSettingData(callBack, otherUserId);
	}
	
	private void setData(NewSettingInfo.Item[][] items, UcUserInfo user) {
		mergeUcItems(items, user);
		setAdapterDataForListView(items);
	}
	
	/**
	 * Overwrites, in place, the value text of each item coded pic, picts, nickName or signature
	 * with the matching user field, across all sections. Other codes keep their server values, and
	 * a null user leaves every item unchanged.
	 */
	private void mergeUcItems(NewSettingInfo.Item[][] all_items, UcUserInfo user) {
		if (all_items == null || user == null) return;
		
		int count = all_items.length;
		for (int i = 0; i < count; ++i) {
			NewSettingInfo.Item[] items = all_items[i];
			
			for (NewSettingInfo.Item item : items) {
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
	}
	
	/**
	 * The first call creates the adapter and installs a single click listener. Later calls only
	 * hand the adapter new data, so listeners are never stacked.
	 */
	private void setAdapterDataForListView(NewSettingInfo.Item[][]items) {
		if (adapter == null) {
			adapter = new NewSettingAdapter(getContext());
			starapp_life_personal_setting_list.setAdapter(adapter);
			
			starapp_life_personal_setting_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					NewSettingInfo.Item item = (NewSettingInfo.Item) adapter.getItem(position);
					// Rows without a non-blank link do nothing when tapped.
					if (item != null && item.getLink() != null && item.getLink().trim().length() != 0) {
						setListItemEvent(item);
					}
				}
			});
		}
		
		Intent intent = getActivity().getIntent();
		// The logout row is added only on the user's own page, and only when the hosting intent
		// sets card_msg_logout.
		if (LifeComponent.instance().getPropertyBool(intent, "card_msg_logout", false) && isOtherUser == false) {
			items = setLogoutItem(items);
		}
		
		adapter.init(items);
	}
	
	/**
	 * Appends a logout row to the last section and returns the array to use; with null input it
	 * builds a single section holding only that row. Example: three sections whose last holds 4
	 * items yields a last row copied to length 5, with logout at [2][4]. The outer array passed in
	 * is itself modified, since its last row reference is replaced.
	 */
	@NonNull
    private NewSettingInfo.Item[][] setLogoutItem(NewSettingInfo.Item[][] items) {
        int row_logout, col_logout;

        if (items == null) {
            items = new NewSettingInfo.Item[][]{new NewSettingInfo.Item[1]};
            row_logout = 0;
            col_logout = 0;
        } else {
            row_logout = items.length - 1;
            int origLen = items[row_logout].length;
            col_logout = origLen;

            items[row_logout] = Arrays.copyOf(items[row_logout], origLen + 1);
        }

        NewSettingInfo.Item item = new NewSettingInfo.ItemText();

        items[row_logout][col_logout] = item;
        item.setValueType("text");
        item.setName(getString(R.string.starapp_life_setting_logout));
        item.setCode("logout");
        item.setLink("logout");
        return items;
    }

	private void setListItemEvent(NewSettingInfo.Item item) {
		// Dispatches on the link, not the code. Any link not matched here is opened as a component
		// URL through URLParam.goPage.
		switch (item.getLink()) {
		case "pic":
		case "picts": {
			// The uid query carries otherUserId, which is 0 on the personal page.
			String url = "cmp://com.nd.pbl.pblcomponent/settingAvatar?uid=" + this.otherUserId;
			URLParam.goPage(getContext(), url);
			break;
		}
		case "claimFlower":
		case "signature": {
			Intent intent = new Intent(getContext(), PblSettingTextNewActivity.class);
			intent.putExtra("item", item);
			startActivity(intent);
			break;
		}
		case "sex": {
			openSelectEditDialog(item);
			break;
		}
        case "logout": {
            String url = "cmp://com.nd.sdp.uc_component/logout";
            URLParam.goPage(getContext(), url);
            // Closes every activity on the stack after starting the logout page.
            ActivityStack.finishAll();
            break;
        }
		case "qrcode": {
			String url = "cmp://com.nd.pbl.pblcomponent/qrcode?uid=" + this.otherUserId;
			URLParam.goPage(getContext(), url);
			break;
		}
		case "setRemark": {
			Intent intent = new Intent(getContext(), PblSettingEditRemarkActivity.class);
			intent.putExtra("from_secondary_page_title", item.getName());
			intent.putExtra("edit_remark_content", item.getValueText());
			intent.putExtra("edit_remark_type", item.getLink());
			intent.putExtra("uid", otherUserId);
			startActivity(intent);
			break;
		}
		case "addName": {
			openNameEditDialog(item);
			break;
		}
		case "formerName":
		case "languageName":
		case "realName": {
			Intent intent = new Intent(getContext(), PblSettingEditNameActivity.class);
			intent.putExtra("from_secondary_page_title", getString(
					R.string.starapp_life_edit_language_title, item.getName()));
			intent.putExtra("language_code", item.getCode());
			// The language_type extra differs per link. For languageName, the title put above is
			// replaced by a generic one, because a later putExtra with the same key wins.
			switch(item.getLink()) {
			case "formerName":
				intent.putExtra("language_type", 1);
				break;
			case "languageName":
				intent.putExtra("from_secondary_page_title", getString(
						R.string.starapp_life_edit_other_language));
				intent.putExtra("language_type", 0);
				break;
			case "realName":
				intent.putExtra("language_type", 3);
				break;
			}
			startActivity(intent);
			break;
		}
		case "nickName": {
			Intent intent = new Intent(getContext(), PblSettingEditRemarkActivity.class);
			intent.putExtra("from_secondary_page_title", getString(
					R.string.starapp_life_edit_language_title, item.getName()));
			intent.putExtra("edit_remark_content", item.getValueText());
			intent.putExtra("edit_remark_type", item.getLink());
			startActivity(intent);
			break;
		}
		default:
			URLParam.goPage(getContext(), item.getLink());
			break;
		}
	}
	
	private void openNameEditDialog(final NewSettingInfo.Item item) {
		if (nameEditDialog == null) {
			nameEditDialog = new SelectDialog(getContext(), R.style.starapp_life_dialog_style);
			nameEditDialog.setCanceledOnTouchOutside(true);
		}
		
		final NewSettingInfo.NewName[] items = item.getValueName();
		// Nothing is shown when the item has no name options, even though the dialog has already
		// been created.
		if (items == null || items.length == 0) return;
		
		nameEditDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {
			@Override
			public void onClickItem(int which, String text) {
				// Entries are the option texts followed by a cancel entry, and an index equal to
				// items.length is cancel and only dismisses. Example: two options give [opt0,
				// opt1, Cancel], and tapping index 2 edits nothing.
				if (which < items.length) {
					doNameEdit(items[which]);
				}
				nameEditDialog.dismiss();
			}
		});
		String[] languageTexts = new String[items.length + 1];
		for (int i = 0; i < items.length; i++) {
			languageTexts[i] = items[i].getText();
		}
		languageTexts[items.length] = getString(R.string.starapp_life_cancel);
		nameEditDialog.setItemText(languageTexts);
		nameEditDialog.show();
	}
	
	private void doNameEdit(NewSettingInfo.NewName item) {
		// The intent declared in the first case group stays in scope in the nickName group, which
		// reassigns it. Any other link does nothing.
		switch (item.getLink()) {
		case "formerName":
		case "languageName":
		case "realName":
			Intent intent = new Intent(getContext(), PblSettingSelectLanguageActivity.class);
			intent.putExtra("language_add", true);
			intent.putExtra("language_type", item.getNameType());
			intent.putExtra("from_secondary_page_title", item.getText());
			startActivity(intent);
			break;
		case "nickName":
			intent = new Intent(getContext(), PblSettingEditRemarkActivity.class);
			intent.putExtra("from_secondary_page_title", item.getText());
			intent.putExtra("remark_is_delete_show", false);
			intent.putExtra("edit_remark_type", item.getLink());
			startActivity(intent);
			break;
		}
	}
	
	private void openSelectEditDialog(final NewSettingInfo.Item item) {
		if (selectEditDialog == null) {
			selectEditDialog = new SelectDialog(getContext(), R.style.starapp_life_dialog_style);
			selectEditDialog.setCanceledOnTouchOutside(true);
		}
		
		// Options are fetched by item code each time the dialog opens. A null or empty list means
		// no dialog is shown.
		StarCallBack<SettingSelectInfo> callBack = new StarCallBack<SettingSelectInfo>() {

			@Override
			public void onSuccess(final SettingSelectInfo result) {
				if (result == null || result.getItems() == null || result.getItems().length == 0) {
					return;
				}
				
				selectEditDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {
					@Override
					public void onClickItem(int which, String text) {
						// The last entry is cancel; any earlier index posts that option's value,
						// built into a SettingPostInfo from this row's item.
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
		
		NewSettingCmd.getSelectList(callBack, item.getCode());
	}
	
	/**
	 * Posts the chosen value and, on success, reloads the whole list rather than updating one row.
	 */
	private void doTextEdit(SettingPostInfo info, String fieldText) {
		NewSettingCmd.editSettingData(new StarCallBack<HashMap>() {
			@Override
			public void onSuccess(HashMap result) {
				loadData();
			}
		}, info, fieldText);
	}
}
