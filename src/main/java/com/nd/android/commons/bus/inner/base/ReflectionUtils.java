/*
 * Builds the ordered list of classes whose declared methods get scanned, starting from a given
 * class and walking up through its superclasses.
 */
package com.nd.android.commons.bus.inner.base;

import java.util.ArrayList;

public final class ReflectionUtils {

	public ReflectionUtils() {
	}

	// 从父类到子类收集类层级；遇到 com.nd.up91.core 类之上的第一个非 up91 父类后停止
	public static ArrayList<Class<?>> buildClassHierarchy(Class<?> cls) {

		final ArrayList<Class<?>> clsHierarchy = new ArrayList<>();
		boolean recordNext = false;

		while (true) {

			// Each class is inserted at the front, so the list ends up ordered ancestor first,
			// with cls last.
			clsHierarchy.add(0, cls);

			boolean isUp91 = cls.getName().startsWith("com.nd.up91.core");
			// Example: Foo extends com.nd.up91.core.Base, which extends android.app.Activity. Foo
			// is added, not up91, so the walk goes on. Base is added and sets recordNext. Activity
			// is added, and since it is not up91 with recordNext set, the walk stops. The result
			// is [Activity, Base, Foo]. Without any up91 class the walk runs until the superclass
			// is null, so Object is included.
			if (recordNext && !isUp91) {
				break;
			}
			recordNext = isUp91;

			cls = cls.getSuperclass();
			if (cls == null) {

				break;
			}
		}

		return clsHierarchy;
	}

}
