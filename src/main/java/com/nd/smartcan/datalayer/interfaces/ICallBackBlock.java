package com.nd.smartcan.datalayer.interfaces;

/**
 * Callback blocks without arguments.
 */
public interface ICallBackBlock {

	interface IVoidBlock {
		void triggerBlock();
	}
}
