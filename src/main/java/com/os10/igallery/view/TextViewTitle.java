/*
 * A TextView whose three constructors each load the Pacifico font from the app assets and apply
 * it. Every instance therefore shows that typeface, whether created in code or inflated from XML.
 */
package com.os10.igallery.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewTitle extends TextView {
	private Typeface typeface;
	public TextViewTitle(Context context) {
		super(context);
		changeType(context);
	}

	public TextViewTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		changeType(context);
	}

	public TextViewTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		changeType(context);
	}
	
	private void changeType (Context context) {
		// The path is relative to the assets folder, and a new Typeface is created for each
		// instance.
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Pacifico.ttf");
		setTypeface(typeface);		
	}
}
