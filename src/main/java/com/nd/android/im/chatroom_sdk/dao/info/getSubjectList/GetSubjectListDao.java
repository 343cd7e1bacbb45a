/*
 * Builds the paged address for the subjects list from the constructor's offset, limit and optional
 * name key. SimpleDao requests that address and reads the reply as GetSubjectResult, the type
 * argument given to it here.
 */
package com.nd.android.im.chatroom_sdk.dao.info.getSubjectList;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 获取话题相关
 */
public class GetSubjectListDao extends SimpleDao<GetSubjectResult> {
    private int mStart = 0;
    private int mLimit = 0;
    private String mKey;

    public GetSubjectListDao(int start, int limit, String key) {
        super();
        mStart = start;
        mLimit = limit;
        mKey = key;
    }

    @Override
    protected String getResourceUri() {
        // A null or empty key leaves the name parameter out.
        if (TextUtils.isEmpty(mKey)) {
            return String.format(ServerUrl.getUrl() + "/api/subjects?$offset=%d&$limit=%d",
                    mStart, mLimit);
        } else {
            String uri = ServerUrl.getUrl() + "/api/subjects?$offset=%d&$limit=%d&name=%s";
            try {
                // Encodes the key as UTF-8 form data so spaces and symbols stay inside the name
                // value, e.g. "a b" becomes "a+b".
                String encoded = URLEncoder.encode(mKey, "UTF-8");
                return String.format(uri, mStart, mLimit, encoded);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Java platforms must support UTF-8, so the unencoded key is used only if that
                // encoding is reported unsupported.
                return String.format(uri, mStart, mLimit, mKey);
            }
        }
    }

}
