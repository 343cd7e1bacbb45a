package com.nd.android.commons.bus.inner.base;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Method;

/** A handler method together with the annotation that declares it. */
public final class MethodSpec<A> {

	public final Method method;
	public final A ann;

	public MethodSpec(Method method, A ann) {
		this.method = method;
		this.ann = ann;
		method.setAccessible(true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
