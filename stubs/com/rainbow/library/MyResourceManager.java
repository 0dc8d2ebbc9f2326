// Replacement for the maker's com.rainbow.library, which is not available: resource look-up by
// name, written from how this app calls it.
package com.rainbow.library;

import android.content.Context;

public class MyResourceManager {

	private static MyResourceManager sInstance = new MyResourceManager();

	public static MyResourceManager getInstance(Context context) {
		return sInstance;
	}

	/** The value of the int field of that name in the given R class, 0 when there is none. */
	public Integer getDrawablesResId(Class<?> rClass, String name) {
		try {
			return rClass.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
