/*
 * Opens exam-center preparation and result pages. Each method puts its arguments into a map under
 * CmpConstants.Param keys and has CmpUtils.montageCmpParam combine them with the EXAM_CENTER host
 * plus a page name. It then logs the resulting URL and hands it to AppFactory to navigate. Only
 * the custom data is URL-encoded before it is stored; the other values go in as given. The methods
 * are static and share no state, so they can be called in any order.
 */
package com.nd.ele.android.measure.problem.common.helper;

import android.content.Context;

import com.nd.ele.android.measure.problem.common.constant.CmpConstants;
import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.HashMap;
import java.util.Map;

public class ExamGoPageHelper {

    public static final String TAG = "ExamGoPageHelper";

    public static void toExamPrepare(Context context, String examId, String customData) {
        // HashMap has no fixed iteration order, so nothing in this method fixes the order of the
        // parameters in the address.
        Map<String, String> params = new HashMap<>();
        params.put(CmpConstants.Param.EXAM_ID, examId);
        params.put(CmpConstants.Param.CUSTOM_DATA, ProtocolUtils.URLEncoder(customData));
        String url = CmpUtils.montageCmpParam(CmpConstants.PageHost.EXAM_CENTER + CmpConstants.PageName.EXAM_PREPARATION, params);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }

    public static void toExercisePrepare(Context context, String exerciseId, String customData, String isSyncProcess) {
        Map<String, String> params = new HashMap<>();
        params.put(CmpConstants.Param.EXERCISE_ID, exerciseId);
        params.put(CmpConstants.Param.CUSTOM_DATA, ProtocolUtils.URLEncoder(customData));
        // The sync flag is passed through unchanged; CmpConstants.Value.SYNC_PROGRESS ("1") is the
        // value defined for turning syncing on.
        params.put(CmpConstants.Param.SYNC_PROGRESS, isSyncProcess);
        String url = CmpUtils.montageCmpParam(CmpConstants.PageHost.EXAM_CENTER + CmpConstants.PageName.EXERCISE_PREPARATION, params);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * dataOrigin is stored under RESULT_ORIGIN, whose defined history value is
     * CmpConstants.Value.RESULT_ORIGIN_HISTORY ("1"). The other arguments are stored unencoded,
     * like the IDs in the other methods.
     */
    public static void toMeasureResult(Context context, String examId, String sessionId, String customData, String measureModelType, String measureResponseType, String dataOrigin) {
        Map<String, String> params = new HashMap<>();
        params.put(CmpConstants.Param.EXAM_ID, examId);
        params.put(CmpConstants.Param.SESSION_ID, sessionId);
        params.put(CmpConstants.Param.CUSTOM_DATA, ProtocolUtils.URLEncoder(customData));
        params.put(CmpConstants.Param.MEASURE_MODEL_TYPE, measureModelType);
        params.put(CmpConstants.Param.MEASURE_RESPONSE_TYPE, measureResponseType);
        params.put(CmpConstants.Param.RESULT_ORIGIN, dataOrigin);
        String url = CmpUtils.montageCmpParam(CmpConstants.PageHost.EXAM_CENTER + CmpConstants.PageName.MEASURE_RESULT, params);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context, url);
    }
}
