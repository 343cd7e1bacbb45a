/*
 * Caps an editable text at mMax characters: an edit that would overflow inserts only what fits,
 * and when more than three characters fit, the cut ends in an ellipsis that counts toward the cap.
 */
package com.nd.sdp.commonfeatures.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Keeps a text to at most max characters, ending a cut text with "...".
 */
public class LengthFilterWithEllipsis implements InputFilter {
	private static final String ELLIPSIS = "...";
	private final int mMax;

	public LengthFilterWithEllipsis(int max) {
		mMax = max;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// keep is the room left once the replaced span dend-dstart is removed; returning null
		// accepts the input unchanged.
		int keep = mMax - (dest.length() - (dend - dstart));
		if (keep >= end - start) {
			return null;
		}
		if (keep <= 0) {
			return "";
		}
		if (keep <= ELLIPSIS.length()) {
			return source.subSequence(start, start + keep);
		}
		// E.g. mMax 10, dest of 5 chars, inserting 6: keep is 5, so two chars plus "..." go in.
		return source.subSequence(start, start + keep - ELLIPSIS.length()) + ELLIPSIS;
	}
}
