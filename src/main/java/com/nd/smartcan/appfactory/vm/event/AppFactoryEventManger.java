/*
 * Relays an event raised in one protocol's event center to the event centers of the other
 * protocols (component, HTML and React), all looked up on the AppFactory singleton. triggerEvent
 * hands this relay to the task executor of the config given to the constructor, so it runs
 * asynchronously and the caller returns before any protocol receives the event. Without a config
 * the event is dropped after an error log. createComponentContext builds a fixed IComponentContext
 * of the kind passed to triggerEvent as its context.
 */
package com.nd.smartcan.appfactory.vm.event;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.keying.ProtocolConstant.TYPE_PROTOCOL;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;
import com.nd.smartcan.frame.event.IEventDispatcher;

import java.util.Map;

public class AppFactoryEventManger  implements IEventDispatcher {
    /**
     * Source of the task executor used by every triggerEvent call; when null, events are logged
     * and discarded instead of forwarded.
     */
    private AppFactoryConfig mAppFactoryConfig;

    public AppFactoryEventManger(AppFactoryConfig appFactoryConfig) {
        mAppFactoryConfig = appFactoryConfig;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns an anonymous context whose getters hand back the three captured arguments exactly as
     * given, with no checks.
     */
    public static IComponentContext createComponentContext(final Context context, final
                                                           IComponentContext
            .ComponentType componentType, final String componentId) {
        return new IComponentContext() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ComponentType getComponentType() {
                return componentType;
            }

            @Override
            public String getComponentId() {
                return componentId;
            }

            @Override
            public Context getContext() {
                return context;
            }
        };
    }

    @Override
    public void triggerEvent(final IComponentContext context, final String event, final Map
            param, final IEventCenterManager from) {
        if (mAppFactoryConfig != null) {
            // Delivery happens on the executor, so the order of events relative to one another
            // depends on that executor, not on the order of calls.
            mAppFactoryConfig.mTaskExecutor.execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // Forward the event to every protocol except the one it came from
                    if (!TYPE_PROTOCOL.COMPONENT.isEqual(from.getType())) {
                        // The component and HTML event centers are used directly; only the React
                        // center is checked for null below.
                        AppFactory.instance().getProtocol(TYPE_PROTOCOL.COMPONENT)
                                .getEventCenterManager().triggerEvent(context, event, param);
                    }

                    if (!TYPE_PROTOCOL.HTML.isEqual(from.getType())) {
                        AppFactory.instance().getProtocol(TYPE_PROTOCOL.HTML)
                                .getEventCenterManager().triggerEvent(context, event, param);
                    }

                    // If the React protocol has no event center, React is skipped while the other
                    // two still receive the event; e.g. an event from HTML then reaches only the
                    // component protocol.
                    if (!TYPE_PROTOCOL.REACT.isEqual(from.getType()) && AppFactory.instance()
                            .getProtocol
                            (TYPE_PROTOCOL.REACT).getEventCenterManager() != null) {
                        AppFactory.instance().getProtocol(TYPE_PROTOCOL.REACT)
                                .getEventCenterManager().triggerEvent(context, event, param);
                    }
                }
            });
        } else {
            Logger.e(getClass(), "AppFactoryConfig is null");
        }
    }
}
