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

public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		super(context);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"DBHelvethaicaXThinv3.2.ttf");
		setTypeface(tf);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"DBHelvethaicaXThinv3.2.ttf");
		setTypeface(tf);
	}

}
