// Replacement for the maker's com.rainbow.library, which is not available: window settings for
// dialogs, written from how this app calls them.
package com.rainbow.library;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class MyWindowManager {

	private static MyWindowManager sInstance = new MyWindowManager();

	public static MyWindowManager getInstance(Context context) {
		return sInstance;
	}

	public void removeTitleBar(Dialog dialog) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void removeNotificationBar(Dialog dialog) {
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
