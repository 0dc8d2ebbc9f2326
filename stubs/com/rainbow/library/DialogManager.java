// Replacement for the maker's com.rainbow.library, which is not available: its confirmation
// dialogs, written from how this app calls them.
package com.rainbow.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogManager {

	private static DialogManager sInstance = new DialogManager();

	public static DialogManager getInstance() {
		return sInstance;
	}

	/** Yes finishes the activity, No closes the dialog. */
	public void showExitAppDialog(final Activity activity, int yesResId, int noResId,
			int iconResId, int titleResId, int bodyResId, boolean isCancelable) {
		showConfirmDialog(activity, yesResId, noResId, iconResId, titleResId, bodyResId,
				isCancelable, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				});
	}

	/** Shows a Yes/No dialog whose Yes runs onYes and whose No only closes it. */
	static void showConfirmDialog(Activity activity, int yesResId, int noResId, int iconResId,
			int titleResId, int bodyResId, boolean isCancelable,
			DialogInterface.OnClickListener onYes) {
		new AlertDialog.Builder(activity).setIcon(iconResId).setTitle(titleResId)
				.setMessage(bodyResId).setCancelable(isCancelable)
				.setPositiveButton(yesResId, onYes).setNegativeButton(noResId, null).show();
	}
}
