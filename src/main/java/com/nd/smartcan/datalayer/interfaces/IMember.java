package com.nd.smartcan.datalayer.interfaces;

/**
 * The signed-in member, as the data layer sees it.
 */
public interface IMember {

	String getId();

	boolean isLogin();

	String memberSeq();
}
