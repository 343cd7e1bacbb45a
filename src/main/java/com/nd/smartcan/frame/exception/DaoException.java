/*
 * Wraps data-layer failures in one checked exception that carries an integer code, an optional
 * HTTP status and optional extra error info. The ResourceException constructor, and the
 * SdkException constructor when the SdkException wraps a ResourceException, both set the code to
 * CLIENT_RESOURCE_EXCEPTION and copy the status and extra info. getMessage then prefers the extra
 * info's message over the message passed to the superclass.
 */
package com.nd.smartcan.frame.exception;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.datalayer.exception.SdkException;

/**
 * DAO层异常
 *
 */
public final class DaoException extends BaseException {
    /**
     * 客户端资源管理异常
     */
    public static final int CLIENT_RESOURCE_EXCEPTION = 1000;

    /**
     * Stays null unless it is copied from a ResourceException or set later. While it is null,
     * getMessage falls back to the superclass message.
     */
    private ExtraErrorInfo mExtraErrorInfo;
    private int mCode;
    /**
     * Only set from a ResourceException, so it is null for exceptions built from a code and
     * message alone.
     */
    private Status mStatus;

    /**
     * 构造函数
     *
     * @param code  错误码
     * @param error 错误信息
     */
    public DaoException(int code, String error) {
        super(error);
        mCode = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造函数
     *
     * @param e 资源管理异常
     */
    public DaoException(ResourceException e) {
        this(CLIENT_RESOURCE_EXCEPTION, e.getMessage());
        this.mStatus = e.getStatus();
        this.mExtraErrorInfo = e.getExtraErrorInfo();
    }

    /**
     * 构造函数
     *
     * @param e 远程服务异常
     */
    public DaoException(SdkException e) {
        // For example, an SdkException with code 5 that wraps a ResourceException ends with code
        // 1000, while one wrapping anything else keeps code 5.
        this(e.code, e.getMessage());
        if (e.getException() != null && e.getException() instanceof ResourceException) {
            this.mCode = CLIENT_RESOURCE_EXCEPTION;
            ResourceException upderException = (ResourceException)e.getException();
            this.mStatus = upderException.getStatus();
            this.mExtraErrorInfo = upderException.getExtraErrorInfo();
        }
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getCode() {
        return mCode;
    }

    /**
     * 获取额外的错误信息
     *
     * @return 错误信息
     */
    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    /**
     * 获取错误信息
     *
     * @return 错误信息
     */
    @Override
    public String getMessage() {
        if (mExtraErrorInfo == null) {
            return super.getMessage();
        }
        return mExtraErrorInfo.getMessage();
    }

    /**
     * 获取Http错误状态
     *
     * @return Http错误状态
     */
    public Status getStatus() {
        return mStatus;
    }

    /**
     * 设置额外的错误信息
     *
     * @param extraErrorInfo 额外的错误信息
     */
    public void setExtraErrorInfo(ExtraErrorInfo extraErrorInfo) {
        this.mExtraErrorInfo = extraErrorInfo;
    }
}
