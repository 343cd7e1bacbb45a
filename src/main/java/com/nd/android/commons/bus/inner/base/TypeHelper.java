/*
 * Predicates that classify a Class for reflective type dispatch. Two styles are used. Primitive
 * and String checks compare identity, and the allowBoxed flag decides whether the wrapper class
 * also matches. Object-type checks use isAssignableFrom, so the named type, its subclasses and its
 * implementations all match.
 */
package com.nd.android.commons.bus.inner.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.Preference;
import android.view.View;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TypeHelper {

	protected TypeHelper() {
	}

	public static boolean isArray(Class<?> type) {

		return type.isArray();
	}

	public static boolean isBitmap(Class<?> type) {

		return Bitmap.class.isAssignableFrom(type);
	}

	/**
	 * isBoolean(Boolean.class, false) is false; isBoolean(Boolean.class, true) and
	 * isBoolean(boolean.class, either) are true. The same pattern holds for the other numeric and
	 * char checks.
	 */
	public static boolean isBoolean(Class<?> type, boolean allowBoxed) {

		return (type == boolean.class) || (allowBoxed && (type == Boolean.class));
	}

	public static boolean isByte(Class<?> type, boolean allowBoxed) {

		return (type == byte.class) || (allowBoxed && (type == Byte.class));
	}

	/**
	 * Only the primitive byte[] matches; Byte[] does not, although isArray accepts both.
	 */
	public static boolean isByteArray(Class<?> type) {

		return type == byte[].class;
	}

	public static boolean isCharacter(Class<?> type, boolean allowBoxed) {

		return (type == char.class) || (allowBoxed && (type == Character.class));
	}

	public static boolean isCollection(Class<?> type) {

		// True for Collection itself and any implementing class, such as ArrayList, but false for
		// Map types.
		return Collection.class.isAssignableFrom(type);
	}

	public static boolean isDate(Class<?> cls) {

		// Subclasses such as java.sql.Date also count as dates.
		return Date.class.isAssignableFrom(cls);
	}

	public static boolean isDouble(Class<?> type, boolean allowBoxed) {

		return (type == double.class) || (allowBoxed && (type == Double.class));
	}

	public static boolean isDrawable(Class<?> cls) {

		return Drawable.class.isAssignableFrom(cls);
	}

	public static boolean isEnum(Class<?> type) {

		return type.isEnum();
	}

	public static boolean isFloat(Class<?> type, boolean allowBoxed) {

		return (type == float.class) || (allowBoxed && (type == Float.class));
	}

	public static boolean isInteger(Class<?> type, boolean allowBoxed) {

		return (type == int.class) || (allowBoxed && (type == Integer.class));
	}

	public static boolean isJSONArray(Class<?> type) {

		return JSONArray.class.isAssignableFrom(type);
	}

	public static boolean isJSONObject(Class<?> type) {

		return JSONObject.class.isAssignableFrom(type);
	}

	public static boolean isLong(Class<?> type, boolean allowBoxed) {

		return (type == long.class) || (allowBoxed && (type == Long.class));
	}

	public static boolean isPreference(Class<?> cls) {

		return Preference.class.isAssignableFrom(cls);
	}

	public static boolean isShort(Class<?> type, boolean allowBoxed) {

		return (type == short.class) || (allowBoxed && (type == Short.class));
	}

	public static boolean isString(Class<?> type) {

		return type == String.class;
	}

	public static boolean isUUID(Class<?> cls) {

		return UUID.class.isAssignableFrom(cls);
	}

	public static boolean isUri(Class<?> cls) {

		return Uri.class.isAssignableFrom(cls);
	}

	public static boolean isView(Class<?> cls) {

		return View.class.isAssignableFrom(cls);
	}

}
