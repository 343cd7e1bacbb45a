/*
 * Runs StarModule requests, and for HTTP requests wraps the caller's callback in two layers.
 * ExceptionParserWrapper supplies parseException, which hands exceptions to one shared
 * PblExceptionParser. That parser maps a no-network error code and two HTTP statuses to string
 * resources and otherwise uses a default message. PblRegCallBackWrapper starts user registration
 * when a failure carries the user-not-exist code, then forwards the failure. doCommand passes the
 * callback through unwrapped.
 */
package com.nd.pbl.pblcomponent.base;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCallBackWrapper;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.exception.StarCmdException;
import com.nd.sdp.star.starmodule.exception.StarExceptionParser;
import com.nd.smartcan.core.restful.Status;

/**
 * Command帮助类
 *
 */
public class BaseCmd {

    public BaseCmd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class ExceptionParserWrapper<T> extends StarCallBackWrapper<T> {
        /**
         * 构造函数
         *
         * @param callBack 指定的回调方法
         */
        public ExceptionParserWrapper(StarCallBack<T> callBack) {
            super(callBack);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Exception parseException(Exception exception) {
            return PblExceptionParser.getInstance().parse(exception);
        }
    }

    private static class PblExceptionParser extends StarExceptionParser {
        public static PblExceptionParser getInstance() {
            return ourInstance;
        }

        /**
         * Created eagerly when the class loads, and returned by every getInstance call, so the
         * registrations in the constructor are made once for the shared parser.
         */
        private static PblExceptionParser ourInstance = new PblExceptionParser();

        public PblExceptionParser() {
            // 没有网络
            registerErrorCode("APP/NO_NETWORK",
                    R.string.starapp_life_http_no_network);
            // 数据不正确
            registerHttpStatus(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY
                    .getCode(), R.string.starapp_life_http_parse_error);
            // 访问超时
            registerHttpStatus(408, R.string.starapp_life_http_timeout);
            // 默认类型
            setDefaultMessage(R.string.starapp_life_http_error);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private static class PblRegCallBackWrapper<T> extends StarCallBackWrapper<T> {
        public PblRegCallBackWrapper(StarCallBack<T> callBack) {
            super(callBack);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onFail(Exception ex) {
            if (ex instanceof StarCmdException) {
                StarCmdException cmdException = (StarCmdException) ex;
                // getExtraErrorInfo can be null, so it is checked before its code. Only the exact
                // code "PBL/USER_NO_EXIST" starts registration.
                if (cmdException.getExtraErrorInfo() != null && "PBL/USER_NO_EXIST".equals(cmdException.getExtraErrorInfo().getCode())) {
                    //用户不存在，需要注册
                    UcCmd.register();
                }
            }
            // The failure still reaches the wrapped callback after registration is started, so
            // callers see the error in every case.
            super.onFail(ex);
        }
    }

    /**
     * 封装StarModule 基础框架Call.execute()
     *
     * @param request
     * @param callBack
     */
    public static <T> void doCommand(StarRequest<T> request, StarCallBack<T > callBack) {
        StarCommandHelper.doCommand(request, callBack);
    }
    /**
     * 封装StarModule 基础框架Call.execute()，过滤Pbl相关异常
     *
     * @param request
     */
    protected static <T> void doHttpCommand(StarRequest<T> request, StarCallBack<T > callBack) {
        // ExceptionParserWrapper is the outer layer. PblRegCallBackWrapper sits between it and the
        // caller's callBack.
        PblRegCallBackWrapper<T> wrapper = new PblRegCallBackWrapper<>(callBack);
        StarCommandHelper.doHttpCommand(request, new ExceptionParserWrapper<T>(wrapper));
    }
}
