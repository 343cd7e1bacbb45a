/*
 * Base for annotation wrappers that read an annotation's element values into a name-to-value map
 * through AnnotationElementsReader. A subclass constructor calls super, reads values with
 * getElement while hackSuccess() is true, and then calls cleanup to drop the map. A single read
 * failure turns the shared flag off for every later instance.
 */
package com.nd.android.commons.bus.inner.base;

import android.util.Log;

import com.nd.android.commons.bus.inner.reader.AnnotationElementsReader;

import java.lang.annotation.Annotation;
import java.util.HashMap;

public abstract class Ann<T extends Annotation> {

	protected static final String NAME = "name";

	private static final String TAG = "Ann";
	/**
	 * Static and shared across every subclass and instance; once false it stays false for the rest
	 * of the process.
	 */
	private static boolean hackSuccess = true;

	private HashMap<String, Object> elements;

	public Ann(T annotation) {
		if (hackSuccess) {
			try {
				// When the flag is already false this is skipped and elements stays null, so
				// getElement would throw; subclasses must check hackSuccess() first, as
				// ReceiveEventsAnn does before falling back to calling the annotation method
				// directly.
				elements = AnnotationElementsReader.getElements(annotation);
			} catch (Exception e) {
				Log.wtf(TAG, e);
				hackSuccess = false;
			}
		}
	}

	protected final void cleanup() {
		elements = null;
	}

	protected final Object getElement(String key) {
		return elements.get(key);
	}

	protected final boolean hackSuccess() {
		return hackSuccess;
	}

}
