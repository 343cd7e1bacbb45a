/*
 * Shared string keys. EleQaConfig uses ENV_PARAM, COMPONENT_FLAG, ELE_QA_HOST and COMPONENT_ID to
 * find the server host. The other values name question, reply, course and list-state entries.
 */
package com.nd.hy.android.sdp.qa.constant;

public class BundleKey {
    /**
     * Passed to getServerHost as its environment parameter, with COMPONENT_FLAG as the flag
     * argument.
     */
    public static final String ENV_PARAM = "host";
    public static final String COMPONENT_FLAG = "eqa";
    /**
     * Property name read from the component's service bean in setHost, with an empty-string
     * default.
     */
    public static final String ELE_QA_HOST = "ele_qa_host";
    public static final String CUSTOM_ID = "custom_id";
    public static final String CUSTOM_TYPE = "custom_type";
    public static final String DELETE_REPLY_VO = "delete_reply_vo";
    public static final String EDIT_QUESTION_VO = "edit_question_vo";
    public static final String EDIT_REPLY_VO = "edit_reply_vo";
    public static final String MODULE_COLLECTION = "module_collection";
    public static final String TARGET_ID = "target_id";

    /**
     * Fixed component id used by setPlatform. setHost takes its id from the caller instead.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-qa";
    public static final String COURSE_INFO_MAP = "course_info_map";
    public static final String COURSE_NAME = "course_name";
    public static final String CHAPTER_NAME = "chapter_name";
    public static final String MAIN = "main";
    public static final String TYPE = "type";
    public static final String CREATE_QUESTION_VO = "create_question_vo";
    public static final String CREATE_QUESTION = "create_question";
    public static final String QUESTION_INFO = "question_info";
    public static final String FILTER_POSITION = "filter_position";
    public static final String CREATE_REPLY_VO = "create_reply_vo";
    public static final String QA_LIST = "qa_list";
    public static final String TAB_POSITION = "tab_position";
    public static final String IS_NEED_REFRESH = "is_need_refresh";
    public static final String QUESTION_TYPE = "question_type";
    public static final String TOTAL_COUNT = "total_count";
    public static final String IS_FROM_COURSE = "is_from_course";
}
