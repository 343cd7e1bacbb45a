/*
 * Relative endpoint paths for searching, creating, editing and deleting questions and answers.
 * Edit and delete for one resource use the same path string and differ only by HTTP method in the
 * request declarations, with {id} filled from the ID path parameter.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

public class ApiUrl {
    /**
     * 获取提问列表
     */
    public static final String GET_QUESTION_LIST = "/v1/questions/search";

    /**
     * 发表提问
     */
    public static final String ADD_QUESTION = "/v1/questions";

    /**
     * 编辑提问
     */
    public static final String EDIT_QUESTION = "/v1/questions/{id}";

    /**
     * 删除提问
     */
    public static final String DELETE_QUESTION = "/v1/questions/{id}";

    /**
     * 获取回答列表
     */
    public static final String GET_REPLY_LIST = "/v1/answers/search";

    /**
     * 创建回答
     */
    public static final String ADD_REPLY = "/v1/answers";

    /**
     * 编辑回答
     */
    public static final String EDIT_REPLY = "/v1/answers/{id}";

    /**
     * 删除回答
     */
    public static final String DELETE_REPLY = "/v1/answers/{id}";
}
