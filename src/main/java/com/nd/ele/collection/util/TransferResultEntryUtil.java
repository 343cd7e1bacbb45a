/*
 * Converts the array returned by a synchronous app event into a ResultEntry, reading only its
 * first map. A null or empty array yields failure with a localized unknown-error string. Otherwise
 * the "result" flag decides the outcome: success also records "fav_id" as the collection id unless
 * the call is a delete, and failure copies the "error" string as the message.
 */
package com.nd.ele.collection.util;

import android.content.Context;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 将js返回的值转成ResultEntry格式
 */
public class TransferResultEntryUtil {

    /**
     * Used by the save calls, which expect a fav_id in a successful answer.
     */
    public static ResultEntry transferResultEntry(Context context, MapScriptable<String, Object>[] sourceResult) {
        return transferResultEntry(context, sourceResult, false);
    }

    public static ResultEntry transferResultEntry(Context context, MapScriptable<String, Object>[] sourceResult, boolean isDeleteEvent) {
        ResultEntry resultEntry = new ResultEntry();

        if (sourceResult != null && sourceResult.length != 0) {
            MapScriptable<String, Object> result = sourceResult[0];
            // "result" must be present as a Boolean, since it is cast and unboxed directly.
            boolean success = (Boolean) result.get("result");

            if (success) {
                resultEntry.setSuccess(true);

                if (!isDeleteEvent) {
                    resultEntry.setCollectionId((Long) result.get("fav_id"));
                }

            } else {
                resultEntry.setSuccess(false);
                resultEntry.setMessage((String) result.get("error"));
            }

        } else {
            resultEntry.setSuccess(false);
            resultEntry.setMessage(context.getString(R.string.ele_collection_unkonwn_error));
        }

        return resultEntry;
    }

}
