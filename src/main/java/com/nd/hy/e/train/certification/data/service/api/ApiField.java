/*
 * Names of the path and query parameters used by the HTTP interface. The path names must match the
 * braces in the ApiUrl templates, such as train_id in /v1/trains/{train_id}, or substitution
 * fails.
 */
package com.nd.hy.e.train.certification.data.service.api;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 项目名称：e-learning
 * <p>
 * 类描述：接口请求参数
 */
public class ApiField {
    public static final String PROJECT_ID = "project_id";
    public static final String PAGE = "page";
    public static final String SIZE = "size";
    public static final String TRAIN_ID = "train_id";
    public static final String TAG_IDS = "tag_ids";
    public static final String ORDER_BY = "order_by";
    public static final String STATUS_TYPE = "status_type";

    public ApiField() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
