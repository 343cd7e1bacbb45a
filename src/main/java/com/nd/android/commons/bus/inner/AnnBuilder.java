/*
 * Finds the ReceiveEvents annotation declared on a method and wraps it in a ReceiveEventsAnn. It
 * returns null when the method has no such annotation, and callers use that null to skip the
 * method.
 */
package com.nd.android.commons.bus.inner;

import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.android.commons.bus.inner.bus.ReceiveEventsAnn;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public final class AnnBuilder {
    static ReceiveEventsAnn getReceiveEventsAnn(Method handler) {

        for (Annotation annotation : handler.getDeclaredAnnotations()) {

            if (annotation.annotationType() == ReceiveEvents.class) {

                return new ReceiveEventsAnn((ReceiveEvents) annotation);
            }
        }
        return null;
    }
}
