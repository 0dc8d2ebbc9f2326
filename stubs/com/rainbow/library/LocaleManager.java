// Replacement for the maker's com.rainbow.library, which is not available: locale checks,
// written from how this app calls them.
package com.rainbow.library;

import java.util.Locale;

public class LocaleManager {

	private static LocaleManager sInstance = new LocaleManager();

	public static LocaleManager getInstance() {
		return sInstance;
	}

	public boolean isArabicLocalization() {
		return "ar".equals(Locale.getDefault().getLanguage());
	}
}
