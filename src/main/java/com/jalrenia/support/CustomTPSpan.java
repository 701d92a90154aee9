/*
 * Applies a given Typeface object to spanned text, which TypefaceSpan on its own only selects by
 * family name; both overrides set this typeface, so the empty family passed to super is never
 * used.
 */
package com.jalrenia.support;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTPSpan extends TypefaceSpan {
    private Typeface typeface;

    public CustomTPSpan(Typeface tp) {
        super("");
        this.typeface = tp;
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    /**
     * Setting the typeface when measuring as well as drawing keeps line widths consistent with the
     * drawn glyphs.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, this.typeface);
    }
}
