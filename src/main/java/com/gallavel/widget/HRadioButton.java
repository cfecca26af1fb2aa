/*
 * RadioButton subclass with only a Context constructor, so it can be created from code but not
 * inflated from layout XML.
 */
package com.gallavel.widget;

import android.content.Context;
import android.widget.RadioButton;

public class HRadioButton extends RadioButton {
	
	public HRadioButton(Context context) {
		super(context);
	}

}
