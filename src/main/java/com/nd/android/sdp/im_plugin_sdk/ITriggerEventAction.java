package com.nd.android.sdp.im_plugin_sdk;

import java.util.Map;

/**
 * Implemented elsewhere and registered through FutureManager.regFuture.
 */
public interface ITriggerEventAction {

        /**
         * 同步触发事件
         * @param eventName 事件名
         * @param params 参数
         * @return 回参
         */
        public Map[] triggerEventSync(android.content.Context context, String eventName, Map params);

}
