/*
 * Collects the skinnable resource references from one inflated view's XML attributes and turns
 * them into SkinItem objects. parseSkinAttr delegates to get. get reads a comma-separated "filter"
 * attribute from the skin namespace. It keeps only the listed attributes that AttrFactory knows
 * and whose values are resource references. For each one it records the view, the SkinAttr, and
 * the resource's type and entry name. A "style" attribute is expanded through getStyleItem, where
 * filter entries prefixed "style." pick which attributes of that style are read. Theme attribute
 * references are resolved one level through the context theme by getAttrResource.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.LayoutInflaterFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.nd.android.skin.R;
import com.nd.android.skin.attr.AttrFactory;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr.SkinItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractSkinInflaterFactory implements LayoutInflaterFactory {

	public AbstractSkinInflaterFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void applySkin(SkinContext skinContext) {

	}

	public void clean() {

	}

	public void addSkinAttr(SkinItem item) {

	}

	public void addSkinAttrs(List<SkinItem> skinAttrs) {

	}

	/**
	 * Returns null when the view has no filter attribute; otherwise it returns a list, which may
	 * be empty.
	 */
	protected List<SkinItem> parseSkinAttr(Context context, View view, AttributeSet attrs) {
		return get(context, view, attrs);
	}

	private static SkinItem createSkinItem(Context context, View view, String name, String attr) {
		// attr is a compiled reference such as "@12345" or "?12345"
		int resId = Integer.parseInt(attr.substring(1));
		// An id of 0 gives null instead of a name lookup. Any other id is split into its type name
		// and entry name, so the item names the resource rather than holding a numeric id.
		return resId != 0 ? createSkinItem(context, view, name, context.getResources().getResourceTypeName(resId),
				context.getResources().getResourceEntryName(resId)) : null;
	}

	/**
	 * Returns null when AttrFactory has no SkinAttr for the attribute name. It also returns null
	 * when an "attr" reference does not resolve through the theme to another resource.
	 */
	private static SkinItem createSkinItem(Context context, View view, String name, String type, String entryName) {
		SkinItem skinItem = null;
		SkinAttr attr = AttrFactory.getInstance().getSkinAttr(name);
		if (attr != null) {
			// Example: if the value points at attr "colorAccent" and the theme maps it to
			// color/blue, getAttrResource yields {"color","blue"}, and the item stores those
			// rather than "attr".
			if (type.equals("attr")) {
				String[] values = getAttrResource(context, entryName);
				if (values != null && values.length == 2) {
					skinItem = new SkinItem(view, attr, values[0], values[1]);
				}
			} else {
				skinItem = new SkinItem(view, attr, type, entryName);
			}
		}
		return skinItem;
	}

	private static List<SkinItem> get(Context context, View view, AttributeSet attrs) {
		String filter = attrs.getAttributeValue("http://schemas.android.com/android/skin", "filter");
		if (TextUtils.isEmpty(filter)) {
			return null;
		}
		// Spaces are stripped before splitting, so " background, textColor ,style.textColor"
		// becomes ["background","textColor","style.textColor"].
		List<String> skinAttrNames = Arrays.asList(filter.replaceAll(" ", "").split(","));
		List<SkinItem> r = new ArrayList<SkinItem>();

		// Holds the expansion of the style attribute; it is kept aside so style items end up after
		// the direct attribute items.
		List<SkinItem> styleItem = null;
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			String attrName = attrs.getAttributeName(i);
			String attrValue = attrs.getAttributeValue(i);

			// The style attribute is expanded whether or not "style" appears in the filter; only
			// the "style."-prefixed entries decide which of its attributes are kept.
			if (attrName.equals("style")) {
				styleItem = getStyleItem(context, view, attrValue, getStyleFilter(skinAttrNames));
				continue;
			}

			if (skinAttrNames.contains(attrName)) {
				if (AttrFactory.getInstance().getSkinAttr(attrName) == null) {
					continue;
				}
				// Literal values such as colors or sizes written inline carry no resource
				// reference and are skipped.
				if (attrValue.startsWith("@") || attrValue.startsWith("?")) {
					SkinItem item = createSkinItem(context, view, attrName, attrValue);
					if (item != null) {
						r.add(item);
					}
				}
			}
		}

		if (styleItem != null) {
			r.addAll(styleItem);
		}
		return r;
	}

	/**
	 * Looks up the attr by entry name in the app's own package, then asks the theme for its value.
	 * It returns {typeName, entryName} of the referenced resource, or null.
	 */
	private static String[] getAttrResource(Context context, String entryName) {
		int resId = context.getResources().getIdentifier(entryName, "attr", context.getPackageName());
		TypedValue value = new TypedValue();
		String[] values = null;
		// Passing false keeps one level of indirection, so value.data is the referenced resource
		// id; if the attribute is not set in the theme or holds a literal value, null is returned.
		if (context.getTheme().resolveAttribute(resId, value, false) && value.type == TypedValue.TYPE_REFERENCE) {
			resId = value.data;
			entryName = context.getResources().getResourceEntryName(resId);
			values = new String[]{context.getResources().getResourceTypeName(resId), entryName};
		}
		return values;
	}

	/**
	 * Keeps entries starting with "style." and strips up to the first dot:
	 * ["style.textColor","background"] gives ["textColor"].
	 */
	private static List<String> getStyleFilter(List<String> filter) {
		List<String> r = new ArrayList<String>();
		for (String s : filter) {
			if (s.startsWith("style.")) {
				r.add(s.substring(s.indexOf(".") + 1));
			}
		}
		return r;
	}

	/**
	 * Finds the style's entry name and reads the attributes listed in SkinRetrieveStytle from that
	 * style. It keeps those whose names are in the filter and that hold a resource id, and returns
	 * an empty list if no style name is found.
	 */
	private static List<SkinItem> getStyleItem(Context context, View view, String attrValue, List<String> filter) {
		List<SkinItem> r = new ArrayList<SkinItem>();
		String styleResourceName = null;

		if (attrValue.startsWith("?")) {
			int styleId = 0;
			try {
				// A "?" value may be numeric or a name; if parsing fails, the text after "?" is
				// looked up as an attr name in the app package.
				styleId = Integer.parseInt(attrValue.substring(1));
			} catch (NumberFormatException ex) {
				styleId = context.getResources().getIdentifier(attrValue.substring(1), "attr", context.getPackageName());
			}
			// A zero id leaves styleResourceName null, so the method returns an empty list.
			if (styleId != 0) {
				String[] pair = getAttrResource(context, context.getResources().getResourceEntryName(styleId));
				if (pair != null && pair.length == 2) {
					// Only the entry name of the resolved resource is used; its type is not
					// checked.
					styleResourceName = pair[1];
				}
			}
		} else {
			// A compiled id such as "@12345" gives its entry name; otherwise the value is assumed to
			// be written as "@style/Name", and "@style/Title" gives "Title".
			try {
				styleResourceName = context.getResources().getResourceEntryName(Integer.parseInt(attrValue.substring(1)));
			} catch (NumberFormatException ex) {
				styleResourceName = attrValue.substring("@style/".length(), attrValue.length());
			}
		}

		if (!TextUtils.isEmpty(styleResourceName)) {
			TypedArray ta = context.obtainStyledAttributes(context.getResources().getIdentifier(styleResourceName, "style", context.getPackageName()), R.styleable.SkinRetrieveStytle);
			for (int i = 0; i < R.styleable.SkinRetrieveStytle.length; i++) {
				// A default of -1 marks attributes that the style leaves unset or that hold no
				// resource id.
				int resId = ta.getResourceId(i, -1);
				if (resId == -1) {
					continue;
				}
				// Converts the styleable's attr id to its entry name (e.g. "textColor") so it can
				// be matched against the stripped filter names.
				String attrName = context.getResources().getResourceEntryName(R.styleable.SkinRetrieveStytle[i]);
				if (!filter.contains(attrName)) {
					continue;
				}

				String type = context.getResources().getResourceTypeName(resId);
				String entryName = context.getResources().getResourceEntryName(resId);
				SkinItem item = createSkinItem(context, view, attrName, type, entryName);
				if (item != null) {
					r.add(item);
				}
			}
		}
		return r;
	}
}
