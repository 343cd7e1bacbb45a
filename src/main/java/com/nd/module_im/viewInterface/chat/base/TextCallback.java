/*
 * Passes one string back to its caller; ChatItemView takes it as the avatar long-click handler.
 */
package com.nd.module_im.viewInterface.chat.base;

public interface TextCallback {
	public void onText(String text);
}
