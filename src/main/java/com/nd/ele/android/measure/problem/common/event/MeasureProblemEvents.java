/*
 * Names, as string constants, the events for saving answers, submitting and uploading. Each value
 * is the prefix "ele.exam." followed by the constant's own name, so no two constants share a
 * value.
 */
package com.nd.ele.android.measure.problem.common.event;

public class MeasureProblemEvents {

    /**
     * 提交并上传考试数据
     */
    public static final String ON_SAVE_ANSWER_BY_SUBMIT = "ele.exam.ON_SAVE_ANSWER_BY_SUBMIT";

    /**
     * 全部保存
     */
    public static final String ON_SAVE_ANSWER_BY_EXIT = "ele.exam.ON_SAVE_ANSWER_BY_EXIT";

    /**
     * 全部保存 by time
     */
    public static final String ON_SAVE_ANSWER_BY_TIME = "ele.exam.ON_SAVE_ANSWER_BY_TIME";

    /**
     * 保存用户正确答案
     */
    public static final String ON_SAVE_CORRECT_BY_EXIT = "ele.exam.ON_SAVE_CORRECT_BY_EXIT";

    /**
     * ON_SUBMIT, ON_SUBMIT_READY, ON_AUTO_SUBMIT and ON_TRY_SUBMIT are distinct strings, so
     * matching on one never matches the others.
     */
    public static final String ON_SUBMIT = "ele.exam.ON_SUBMIT";

    public static final String ON_SUBMIT_READY = "ele.exam.ON_SUBMIT_READY";

    public static final String ON_AUTO_SUBMIT = "ele.exam.ON_AUTO_SUBMIT";

    public static final String ON_CS_UPLOAD_TASK = "ele.exam.ON_CS_UPLOAD_TASK";

    public static final String ON_VIDEO_SURE_EXIT = "ele.exam.ON_VIDEO_SURE_EXIT";

    public static final String ON_TRY_SUBMIT = "ele.exam.ON_TRY_SUBMIT";

}
