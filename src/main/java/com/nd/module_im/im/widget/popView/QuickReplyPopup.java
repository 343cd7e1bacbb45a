/*
 * Drives an externally supplied ListView as an inline popup of quick replies. show builds the rows
 * through loadReplies; on the first call it also creates the adapter and click handler, and after
 * that it only refreshes the data and the size. Rows come either from custom strings or from the
 * database, which is seeded once from a string array, and the database case appends a settings
 * row. ItemClickHandler reads the package-private replies, showSettingEntry, customReplies,
 * context and replyListener fields to route taps. setListView must be called before show or
 * isShowing, because both dereference the list view.
 */
package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.ImConfigStore;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.adapter.QuickReplayAdapter;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.database.QuickReplyDbManager;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

public class QuickReplyPopup {
	private ListView listView;
	private QuickReplayAdapter adapter;
	/**
	 * Set on the first show and used to choose between building the adapter and only refreshing
	 * it.
	 */
	private boolean adapterInitialized = false;

	private int itemHeight;
	/**
	 * Rows in display order. When the settings row is present it is the last element, and the
	 * click handler matches it by position.
	 */
	QuickReplyList replies;
	boolean showSettingEntry = true;
	Context context;
	ReplySelectListener replyListener; // 点击回复的回调;

	/**
	 * When non-empty, these replace the stored replies and suppress the settings row.
	 */
	String[] customReplies;

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);

	public QuickReplyPopup(Context context, long conversationTime) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void showPopup(View v, int parentHeight) {
		adapterInitialized = true;
		loadReplies();
		adapter = new QuickReplayAdapter(context, replies);
		adapter.setListener(QuickReplayItemView.ItemState.POP_STATE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		itemHeight = DisplayUtil.dip2px(context, 48.0F);

		//0.计算listView的
		int height = Math.min(replies.size() * itemHeight, itemHeight * 5);
		// Height is at most five rows, and then at most the parent height minus the stored
		// keyboard height and a 25 dp margin. With 96 px rows, 8 replies, a 1000 px parent, a 600
		// px keyboard and a 50 px margin: min(768, 480) = 480, then min(480, 350) = 350.
		height = Math.min(height, parentHeight - Remember.getInt("keyboard_height", 0) - DisplayUtil.dip2px(context, 25));
		int width = v.getWidth() / 2;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		listView.setLayoutParams(layoutParams);
	}

	/**
	 * Repeats the sizing of showPopup for the reloaded list and pushes the list into the existing
	 * adapter, so showPopup must have run first.
	 */
	private void refreshPopup(View v, int parentHeight) {
		loadReplies();

		itemHeight = DisplayUtil.dip2px(context, 48.0F);

		//0.计算listView的
		int height = Math.min(replies.size() * itemHeight, itemHeight * 5);
		height = Math.min(height, parentHeight - Remember.getInt("keyboard_height", 0) - DisplayUtil.dip2px(context, 25));
		int width = v.getWidth() / 2;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		listView.setLayoutParams(layoutParams);

		adapter.setData(replies);
		adapter.notifyDataSetChanged();
	}

	public void loadReplies() {
		//如果有自定义的快捷回复，则不展示预置的快捷回复
		if(customReplies != null && customReplies.length > 0) {
			if (replies == null) {
				replies = new QuickReplyList();
			}
			// The list is cleared and refilled in place; this branch never adds the settings row.
			replies.clear();
			for(String custom : customReplies) {
				QuickReply reply = new QuickReply();
				reply.setText(custom);
				replies.add(reply);
			}
		} else {
			//如果用户切换了语言，则重新加载默认的快捷回复语言
			if (!ImConfigStore.getInstance().getQuickReplyLanguage().equals(CommonUtils.getCurrSysLanguage())) {
				//重新拉取database中的“快捷回复”
				QuickReplyDbManager.getInstance().loadQuickRepliesWithText();
				ImConfigStore.getInstance().resetQuickReplyLanguage();
			}

			// This may return null, and the null check further down covers the case where seeding
			// did not run.
			replies = QuickReplyDbManager.getInstance().loadQuickReplies();

			//如果快捷回复尚未初始化
			if (!ImConfigStore.getInstance().isQuickReplyInit()) {
				//如果本地没有快捷回复
				if (replies == null || replies.size() == 0) {
					//遍历默认的快捷回复文案，将其插入数据库
					String[] array = context.getResources().getStringArray(R.array.im_chat_default_quick_reply);
					// Each default reply gets its array index as both its order and its resource
					// id.
					replies = new QuickReplyList();
					for (int i = 0, len = array.length; i < len; i++) {
						String replyText = array[i];
						QuickReply reply = new QuickReply();
						reply.setText(replyText);
						reply.setOrder(i);
						reply.setResId(i);
						replies.add(reply);
						QuickReplyDbManager.getInstance().insertQuickReply(reply);
					}
				}
				// The flag is set even when the database already held replies, so seeding is only
				// tried while the flag is unset.
				ImConfigStore.getInstance().setQuickReplyInit(true);
			}

			if (replies == null) {
				replies = new QuickReplyList();
			}
			//增加一个设置项
			if (showSettingEntry) {
				// Added last so that its position equals replies.size() - 1 in the click handler.
				QuickReply replyEdit = new QuickReply();
				replyEdit.setText(context.getString(R.string.im_chat_set));
				replies.add(replyEdit);
			}
		}
	}

	public void show(View v, int parentHeight) {
		if (!adapterInitialized) {
			showPopup(v, parentHeight);
		} else {
			refreshPopup(v, parentHeight);
		}

		// Scrolls back to the first row each time the popup opens.
		listView.setSelection(0);
		listView.setVisibility(View.VISIBLE);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setReplyListener(ReplySelectListener replyListener) {
		this.replyListener = replyListener;
	}

	public void setShowSettingEntry(boolean showSettingEntry) {
		this.showSettingEntry = showSettingEntry;
	}

	public void setCustomReplies(String[] customReplies) {
		// A copy is kept, so later changes to the caller's array have no effect.
		this.customReplies = customReplies == null ? null : customReplies.clone();
	}

	/**
	 * Normal mode offers the settings entry; the reply mode (after a message was sent) does not.
	 */
	public void setNormalMode(boolean normal) {
		// Takes effect at the next show, when loadReplies rebuilds the rows.
		setShowSettingEntry(normal);
	}

	/**
	 * The people a reply in reply mode is addressed to; null in normal mode.
	 */
	public void setAtUids(String[] atUids) {
		this.atUids = atUids == null ? null : atUids.clone();
	}

	public String[] getAtUids() {
		return atUids == null ? null : atUids.clone();
	}

	private String[] atUids;

	public void hide() {
		if (listView != null) {
			listView.setVisibility(View.GONE);
		}
	}

	public boolean isShowing() {
		return listView.getVisibility() == View.VISIBLE;
	}

	public interface ReplySelectListener {
		void onReplySelected(int index, String text);
	}
}
