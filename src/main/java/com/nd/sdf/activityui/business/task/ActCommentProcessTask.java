/*
 * Runs comment operations for an activity through the CmtIrt comment service, picking one of four
 * operations by the task code passed to ActBaseTask. doInBackground dispatches to a helper that
 * reads positional parameters, builds any request bean and calls the service with the fixed
 * business type "ACTIVITY". Each helper returns either the service result or the exception it
 * caught. doInBackground also catches any other exception, such as a bad cast or a number that
 * fails to parse, and returns it as the result. An unknown code only logs and returns null.
 */
package com.nd.sdf.activityui.business.task;

import android.content.Context;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseTask;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.IActProcessView4Task;
import com.nd.sdf.activityui.business.model.ActCommentListWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动评论线程管理
 */
public class ActCommentProcessTask extends ActBaseTask {

    /**
     * Codes matched in the doInBackground switch; the values 18 to 21 select get, send, delete and
     * report.
     */
    public static final int TASK_CODE_GET_COMMENT = 18;
    public static final int TASK_CODE_SEND_COMMENT = 19;
    public static final int TASK_CODE_DELETE_COMMENT = 20;
    public static final int TASK_CODE_REPORT_COMMENT = 21;

    // 默认参数
    public static final long PARAM_CONST_DEFAULT_ID = Long.MAX_VALUE;
    /**
     * Default paging values: Long.MAX_VALUE as the start id and 5 as the size. getCommentList
     * repeats these as literals when it gets no paging arguments.
     */
    public static final int PARAM_CONST_DEFAULT_SIZE = 5;

    public static final String TAG = ActCommentProcessTask.class.getSimpleName();

    public ActCommentProcessTask(Context context, IActProcessView4Task view, int code, ActCallStyle style, ActAsyncTaskCallback actCallback) {
        super(context, view, code, style, actCallback);
    }

    @Override
    protected String getSubTag() {
        return TAG;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Object result = null;
        try {
            switch (mCode) {
            case TASK_CODE_GET_COMMENT:
                result = getCommentList(params);
                break;
            case TASK_CODE_SEND_COMMENT:
                result = createComment(params);
                break;
            case TASK_CODE_DELETE_COMMENT:
                result = deleteComment(params);
                break;
            case TASK_CODE_REPORT_COMMENT:
                result = reportComment(params);
                break;
            default:
                Logger.v(TAG, "your task code is undefined!");
                break;
            }
        } catch (Exception e) {
            result = e;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取活动评论列表
     * @param params
     *  [activityId]
     *  [lastId, size]可选
     */
    private Object getCommentList(Object... params) {
        Object result = null;
        try {
            // params[0] is required; String.valueOf turns a null element into the text "null"
            // instead of failing.
            String activityId = String.valueOf(params[0]);
            long lastId = Long.MAX_VALUE;
            int size = 5;
            // Paging values are read only when exactly three parameters are given; with two, the
            // extra one is ignored and the defaults apply. Example: ("a1", 120, 10) passes start
            // id 120 and size 10 to the service.
            if (params.length == 3) {
                lastId = Long.parseLong(String.valueOf(params[1]));
                size = Integer.parseInt(String.valueOf(params[2]));
            }

            // getCommentList(String bizType, String objectId, long startId, int size, boolean haveChild)
            result = new ActCommentListWrapper(CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                    .getCommentList("ACTIVITY", activityId, lastId, size, false));
        } catch (DaoException e) {
            result = e;
            e.printStackTrace();
            Logger.e(TAG, "error : " + e.toString());
        }
        return result;
    }

    /**
     * 创建评论
     * @param params [objectUid], [activityId], [content]
     */
    private Object createComment(Object... params) {
        Object result = null;
        try {
            // All three parameters are required in this order; objectUid must parse as a long, or
            // a NumberFormatException reaches doInBackground.
            String objectUid = String.valueOf(params[0]);
            String activityId = String.valueOf(params[1]);
            String content = String.valueOf(params[2]);

            // The bean is filled with the activity as the commented object, plus a fixed business
            // type, object type and client type.
            CmtIrtPostComment comment = new CmtIrtPostComment();
            comment.setObjectId(activityId);
            comment.setContent(content);
            comment.setBizType("ACTIVITY");
            comment.setObjectType("OBJECT");

            comment.setObjectUid(Long.parseLong(objectUid));
            comment.setClientType("Android");
            result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment);
        } catch (DaoException e) {
            result = e;
            e.printStackTrace();
            Logger.e(TAG, "error : " + e.toString());
        }
        return result;
    }

    /**
     * 删除评论
     * @param params [comment]
     */
    private Object deleteComment(Object[] params) {
        Object result = null;
        try {
            // Expects a CmtIrtComment object, not an id; the service deletes by comment.getId().
            CmtIrtComment comment = (CmtIrtComment) params[0];
            //deleteComment(String bizType, String commentId)
            result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                    .deleteComment("ACTIVITY", comment.getId());
        } catch (DaoException e) {
            result = e;
            e.printStackTrace();
            Logger.e(TAG, "error : " + e.toString());
        }

        return result;
    }

    /**
     * 举报评论
     * @param params [commentId]
     */
    private Object reportComment(Object[] params) {
        Object result = null;
        try {
            // Expects the comment id as a String; the report is sent with type 0 and the
            // description "other".
            String commentId = (String) params[0];

            CmtIrtPostReportComment reportComment = new CmtIrtPostReportComment();
            reportComment.setBizType("ACTIVITY");
            reportComment.setCommentId(commentId);
            reportComment.setType(0);
            reportComment.setDesc("other");

            result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().reportComment(reportComment);
        } catch (Exception e) {
            result = e;
            e.printStackTrace();
            Logger.e(TAG, "error : " + e.toString());
        }

        return result;
    }
}
