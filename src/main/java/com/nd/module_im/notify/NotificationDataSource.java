/*
 * Loads the key-value arguments that showNotification reads, such as title, content, intent and
 * the vibration flag.
 */
package com.nd.module_im.notify;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import rx.Observable;

public interface NotificationDataSource {

	Observable<ArrayMap<String, Object>> load(Context context);
}
