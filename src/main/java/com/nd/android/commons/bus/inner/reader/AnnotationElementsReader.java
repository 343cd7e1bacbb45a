/*
 * Reads an annotation's element names and values by reflecting into the invocation handler of the
 * annotation's proxy instead of calling its methods. It reads the handler's private elements array
 * and, for each entry, a private name field and the result of a private validateValue method.
 * Fields and methods found on the first call are cached in static fields and reused for later
 * annotations. Any missing field or method surfaces as an exception to the caller.
 */
package com.nd.android.commons.bus.inner.reader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class AnnotationElementsReader {

	/**
	 * Resolved from the first handler and element classes seen, then reused on the assumption that
	 * every later annotation uses the same classes.
	 */
	private static Field elementsField, nameField;

	private static Method validateValueMethod;

	public static HashMap<String, Object> getElements(Annotation ann) throws Exception {

		final HashMap<String, Object> result = new HashMap<>();

		// Throws IllegalArgumentException if ann is not a proxy instance.
		final InvocationHandler handler = Proxy.getInvocationHandler(ann);

		if (elementsField == null) {

			elementsField = handler.getClass().getDeclaredField("elements");
			elementsField.setAccessible(true);
		}

		for (final Object element : (Object[]) elementsField.get(handler)) {

			if (nameField == null) {

				final Class<?> cls = element.getClass();

				nameField = cls.getDeclaredField("name");
				nameField.setAccessible(true);

				validateValueMethod = cls.getDeclaredMethod("validateValue");
				validateValueMethod.setAccessible(true);
			}

			// Keys are element names as declared on the annotation, and values are whatever
			// validateValue returns for each element.
			result.put((String) nameField.get(element), validateValueMethod.invoke(element));
		}

		return result;
	}

}
