package com.nd.sdp.android.check.spell.view.span;

/**
 * Marks the spans the spell checker puts on text, so it can find and remove its own spans.
 */
public interface SpellSpan {
}
