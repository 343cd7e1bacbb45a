package com.nd.hy.android.ele.exam.data.common;

/**
 * 接入平台：企业版（E_LEARNING）加 GAEA 认证头
 */
public enum PlatformType {
    E_LEARNING,
    OTHER
}
