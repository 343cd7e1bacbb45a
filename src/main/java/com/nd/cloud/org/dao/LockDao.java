package com.nd.cloud.org.dao;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * What the org DAOs share: the format of the last-change date sent to the sync requests.
 */
public interface LockDao {

    SimpleDateFormat sLastDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
}
