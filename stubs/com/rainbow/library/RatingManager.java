// Replacement for the maker's com.rainbow.library, which is not available: the rating prompt,
// written from how this app calls it.
package com.rainbow.library;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RatingManager {

	static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

	private static RatingManager sInstance = new RatingManager();

	public static RatingManager getInstance() {
		return sInstance;
	}

	/** Yes opens the store page of the given package. */
	public void showRatingDialog(final Activity activity, final String packageName,
			int yesResId, int noResId, int iconResId, int titleResId, int bodyResId,
			boolean isCancelable) {
		DialogManager.showConfirmDialog(activity, yesResId, noResId, iconResId, titleResId,
				bodyResId, isCancelable, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(STORE_URL + packageName)));
					}
				});
	}
}
