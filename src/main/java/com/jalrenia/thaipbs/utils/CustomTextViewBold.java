/*
 * TextView that applies a font from the app's assets when it is created in code or inflated from
 * XML. The three-argument constructor keeps the default typeface. Each instance loads the font
 * file again through Typeface.createFromAsset.
 */
package com.jalrenia.thaipbs.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewBold extends TextView {

	public CustomTextViewBold(Context context) {
		super(context);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"SukhumvitSet-Text.ttf");

		setTypeface(tf);
	}

	public CustomTextViewBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomTextViewBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"SukhumvitSet-Text.ttf");

		setTypeface(tf);
	}

}
