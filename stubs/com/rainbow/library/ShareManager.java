// Replacement for the maker's com.rainbow.library, which is not available: the share prompt,
// written from how this app calls it.
package com.rainbow.library;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public class ShareManager {

	private static ShareManager sInstance = new ShareManager();

	public static ShareManager getInstance() {
		return sInstance;
	}

	/** Yes sends the store link of the given package as text. */
	public void showShareDialog(final Activity activity, final String packageName,
			int yesResId, int noResId, int iconResId, int titleResId, int bodyResId,
			boolean isCancelable) {
		DialogManager.showConfirmDialog(activity, yesResId, noResId, iconResId, titleResId,
				bodyResId, isCancelable, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
								.putExtra(Intent.EXTRA_TEXT, RatingManager.STORE_URL + packageName));
					}
				});
	}
}
