/*
 * Message listing file entries that were added or removed, built by copying the caller's list into
 * the message's own list.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class AddOrDelFilesNotify extends BaseSyncDocMsg{
	private ArrayList<CnfMsgFileInfo> files = new ArrayList<CnfMsgFileInfo>();
	
	public AddOrDelFilesNotify(ArrayList<CnfMsgFileInfo> files)
	{
		// addAll copies the element references into a new list, so later changes to the caller's
		// list do not show here; a null argument throws NullPointerException.
		this.files.addAll(files);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public ArrayList<CnfMsgFileInfo> getFiles() {
		return files;
	}
}
