package com.nd.rj.common.incrementalupdates.serverinterface;

/**
 * An object read from the server or storage that can tell whether its fields are usable.
 */
public interface VerifyObject {
	boolean isObjectValid();
}
