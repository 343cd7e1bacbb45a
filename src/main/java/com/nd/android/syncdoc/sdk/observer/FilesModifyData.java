/*
 * Holds an integer type code together with a list of CnfMsgFileInfo entries. The list passed to
 * the constructor is stored and handed back by getFiles as the same reference.
 */
package com.nd.android.syncdoc.sdk.observer;

import com.nd.android.syncdoc.sdk.msgbean.CnfMsgFileInfo;

import java.util.ArrayList;

public class FilesModifyData {

	private int Type;
	private ArrayList<CnfMsgFileInfo> files;
	public FilesModifyData(int type, ArrayList<CnfMsgFileInfo> files) {
		
		Type = type;
		this.files = files;
	}
	public ArrayList<CnfMsgFileInfo> getFiles() {
		return files;
	}
	public int getType() {
		return Type;
	}
	
}
