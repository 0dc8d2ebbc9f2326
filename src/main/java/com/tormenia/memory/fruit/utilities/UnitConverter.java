package com.tormenia.memory.fruit.utilities;

import android.content.Context;

/**
 * Holds the context that unit conversions read the display from. MainActivity hands it in at
 * start.
 */
public class UnitConverter {

	private static UnitConverter sInstance = new UnitConverter();

	private Context mContext;

	public static UnitConverter getInstance() {
		return sInstance;
	}

	public void setContext(Context context) {
		mContext = context;
	}
}
