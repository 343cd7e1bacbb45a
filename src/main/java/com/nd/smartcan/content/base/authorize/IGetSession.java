package com.nd.smartcan.content.base.authorize;

import java.util.UUID;

/** Supplies the content service session that authorises a request. */
public interface IGetSession {

	UUID getSession();
}
