package com.nd.common.widget.popupmenu;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One row of the popup menu: its title, icon resource (-1 for none) and menu id, and the view it
 * renders.
 */
public abstract class ConfPopupMenuItemAbstract {
	protected String title;
	protected int icon = -1;
	protected int id = -1;

	public ConfPopupMenuItemAbstract() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public abstract View render(Context context);

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
