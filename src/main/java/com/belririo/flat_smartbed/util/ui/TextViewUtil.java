/*
 * Wraps a SpannableStringBuilder and adds foreground-colour spans to it in a chained style, then
 * hands back the same builder as the finished text.
 */
package com.belririo.flat_smartbed.util.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * Colours ranges of a text, one call per range.
 */
public class TextViewUtil {
    private SpannableStringBuilder builder;

    public TextViewUtil(SpannableStringBuilder builder) {
        this.builder = builder;
    }

    /**
     * start and end are character offsets with end exclusive. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * inserted later at either edge uncoloured.
     */
    public TextViewUtil setForegroundColorSpan(Context context, int start, int end, int color) {
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * This returns the wrapped builder itself, not a copy, so further edits to it still show in
     * the returned text.
     */
    public CharSequence build() {
        return builder;
    }
}
