/*
 * Collects and caches, per class, every method across its class hierarchy that carries
 * ReceiveEvents, pairing each with its parsed ReceiveEventsAnn. The first request for a class does
 * the reflection scan and stores the resulting array, and later requests for that class return the
 * same array.
 */
package com.nd.android.commons.bus.inner;

import com.nd.android.commons.bus.inner.base.MethodSpec;
import com.nd.android.commons.bus.inner.base.ReflectionUtils;
import com.nd.android.commons.bus.inner.bus.ReceiveEventsAnn;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ClassSpecRegistry {

	private static final ConcurrentHashMap<Class<?>, MethodSpec<ReceiveEventsAnn>[]> RECEIVE_EVENTS_SPECS = new ConcurrentHashMap<>();

	public static MethodSpec<ReceiveEventsAnn>[] getReceiveEventsSpecs(final Class<?> cls) {

		MethodSpec<ReceiveEventsAnn>[] specs = RECEIVE_EVENTS_SPECS.get(cls);

		if (specs == null) {

			final List<MethodSpec<ReceiveEventsAnn>> specList = new ArrayList<>();

			// The hierarchy comes ordered from ancestor to subclass, so superclass handlers come
			// before subclass handlers in the result. Within one class the order follows
			// getDeclaredMethods, which Java does not specify.
			for (final Class<?> currentCls : ReflectionUtils.buildClassHierarchy(cls)) {

				for (final Method handler : currentCls.getDeclaredMethods()) {

					final ReceiveEventsAnn receiveEventsAnn = AnnBuilder.getReceiveEventsAnn(handler);
					if (receiveEventsAnn != null) {

						specList.add(new MethodSpec<>(handler, receiveEventsAnn));
					}
				}
			}

			// A class with no annotated methods still stores an empty array, so it is not scanned
			// again.
			specs = specList.toArray(new MethodSpec[specList.size()]);
			RECEIVE_EVENTS_SPECS.put(cls, specs);
		}

		return specs;
	}


}
