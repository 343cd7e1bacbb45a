/*
 * Provides one event stream per action name. Subscribers get an Observable for a name, and
 * notifyObservers pushes a parameter map to everyone currently subscribed under that name. Each
 * subject is created on first request and kept.
 */
package com.nd.android.sdp.im_plugin_sdk;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum TriggerEventObserverManager {
        INSTANCE;

        private Map<String, PublishSubject<Map<String, Object>>> mActionsMap;

        TriggerEventObserverManager() {
            mActionsMap = new HashMap<>();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Observable<Map<String, Object>> getActionObservable(String actionName) {
            PublishSubject<Map<String, Object>> publishSubject = mActionsMap.get(actionName);
            if (publishSubject == null) {
                publishSubject = PublishSubject.create();
                mActionsMap.put(actionName, publishSubject);
            }
            // asObservable hides the subject, so subscribers cannot emit. A PublishSubject
            // delivers only events sent after subscribing.
            return publishSubject.asObservable();
        }

        public void notifyObservers(String actionName, Map<String, Object> actionParams) {
            // getActionObservable must have been called for this name first; otherwise get returns
            // null and onNext throws.
            mActionsMap.get(actionName).onNext(actionParams);
        }
}
