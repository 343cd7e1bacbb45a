/*
 * Bottom menu bar that lays out one PspMenuItemView per top-level menu and keeps at most one
 * sub-menu popup open. Each item reports showing its popup through onItemClosed, and the shared
 * listener then hides every other item's popup; collapseItems hides them all.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.module_im.im.widget.chat_bottom.IBottomMenuView;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class PspMenuView extends IBottomMenuView  {

	private Context          context;
	private IConversation conversation;

	/**
	 * Leaves conversation null, so items built here cannot send click events.
	 */
	public PspMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
        this.initView();
	}

	public PspMenuView(Context context, IConversation conversation) {
		super(context);
		this.context = context;
		this.initView();
		this.conversation = conversation;
	}

    private void initView() {
    }

	public void setMenus(List<OfficialAccountMenu> menus) {
		// A null or empty list returns before removeAllViews, so the current items stay.
		if (menus == null || menus.isEmpty()) {
			return;
		}
		this.removeAllViews();
		int size = menus.size();
		for (int i = 0; i < size; i++) {
			OfficialAccountMenu menu  = menus.get(i);
			PspMenuItemView     child = new PspMenuItemView(context, listener, conversation);
			// Weight 1, so all items share the width equally.
			child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
			this.addView(child, i);
			child.bindMenu(menu);
		}
	}

	@Override
	public void collapseItems() {
		int children = getChildCount();
		for (int i = 0; i < children; i++) {
			View child = getChildAt(i);
			if (child instanceof PspMenuItemView) {
				((PspMenuItemView) child).hideSubMenu();
			}
		}
	}

	private PspMenuListener listener = new PspMenuListener() {
		
		@Override
		public void onItemOpened(View view) {
			
		}
		
		@Override
		public void onItemClosed(View view) {
			// indexOfChild gives -1 for a view that is not a child, and then every item's popup is
			// hidden.
			int index = indexOfChild(view);
			int children = getChildCount();
			for (int i = 0; i < children; i++) {
				View child = getChildAt(i);
				if (i != index && child instanceof PspMenuItemView) {
					((PspMenuItemView) child).hideSubMenu();
				}
			}
		}
	};
	
	
	public static interface PspMenuListener {
		void onItemOpened(View item);

		void onItemClosed(View item);
	}

	@Override
	public void prepare() {
		
	}
}
