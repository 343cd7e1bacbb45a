/*
 * Popup menu entry that builds its row view on demand. render creates a new item view, adds an
 * icon view from a resource ID or a Drawable given to setIcon, then adds the title view.
 */
package com.nd.common.widget.popupmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.nd.common.widget.popupmenu.views.ConfPopupMenuItemIconView;
import com.nd.common.widget.popupmenu.views.ConfPopupMenuItemTitleView;
import com.nd.common.widget.popupmenu.views.ConfPopupMenuItemView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 弹出菜单条目
 */
public class ConfPopupMenuItem extends ConfPopupMenuItemAbstract {

	/**
	 * 渲染后视图
	 */
	protected ConfPopupMenuItemView renderedView;
	private  Drawable iconDrawable;

	public ConfPopupMenuItem(String title) {
		this.initMenuItem(title, -1);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ConfPopupMenuItem(String title, int icon) {
		this.initMenuItem(title, icon);
	}

	void initMenuItem(String title, int icon) {
		this.title = title;

		// An ID of 0 or below leaves icon at the value it inherits, while the title-only
		// constructor passes -1.
		if (icon > 0) {
			this.icon = icon;
		}
	}

	@Override
	public View render(Context context) {
		// Every call builds a new view and replaces the one kept in renderedView.
		this.renderedView = new ConfPopupMenuItemView(context);

		ConfPopupMenuItemTitleView tv = new ConfPopupMenuItemTitleView( context);
		// Any icon value other than -1 is used as a resource ID and wins over a Drawable from
		// setIcon. Only at -1 is the Drawable used, and with neither the title is centred.
		if (icon != -1) {
			ConfPopupMenuItemIconView imageView = new ConfPopupMenuItemIconView(context);
			imageView.setImageResource(icon);
			renderedView.addView(imageView);
		} else if (null != iconDrawable) {
			ConfPopupMenuItemIconView imageView = new ConfPopupMenuItemIconView(context);
			imageView.setImageDrawable(iconDrawable);
			renderedView.addView(imageView);
		} else {
			tv.setGravity(Gravity.CENTER);

		}


		tv.setText(title);
		renderedView.addView(tv);
		
		return this.renderedView;
	};
	
	public void setIcon(Drawable drawable){
		iconDrawable = drawable;
	}
}
