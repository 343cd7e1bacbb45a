/*
 * Holds one entry of a header drop-down menu: an image resource id, a label and an int type code.
 * Callers compare the type code against the TYPE_ constants, and only the type can change after
 * construction.
 */
package com.nd.sdp.android.module.mutual.view.widget.PopWindow;

import com.nd.sdp.imapp.fix.Hack;

public class EleHeaderMenuItem {
    /**
     * The type codes are distinct values from 0 to 8. Since no equals is overridden, list lookups
     * such as indexOf match items by reference, not by these codes.
     */
    public static  final int TYPE_COURSETYPE = 0;
    public final static int TYPE_SHARE = 1;
    public final static int TYPE_SHARE_TOFRIEND  = 2 ;
    public final static int TYPE_SHARE_TOCIRCLE  = 3 ;
    public final static int TYPE_SEARCH = 4;
    public final static int TYPE_ANSWER = 5;
    public final static int TYPE_DOWNLOAD = 6;
    public static final int TYPE_MESSAGE = 7;
    public static final int TYPE_FAQ = 8;

	private int imgResId;
	private String itemName;
	/**
	 * The initial 0 matches TYPE_COURSETYPE, but the constructor always overwrites it.
	 */
	private int type = 0;
	
	public EleHeaderMenuItem(int imgResId, String itemName, int type) {
		this.imgResId = imgResId;
		this.itemName = itemName;
		this.type = type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getImgResId() {
		return imgResId;
	}

	public String getItemName() {
		return itemName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
