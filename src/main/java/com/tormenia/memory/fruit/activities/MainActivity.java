/*
 * Runs the memory game's start screen. It goes fullscreen and paints a background that comes
 * either from a decrypted asset file or from a drawable resource. It starts loading an
 * interstitial ad and counts launches in shared preferences to decide when to ask for a rating or
 * a share. The play button opens a level dialog, which borrows the shared banner AdView and
 * launches GameActivity with a difficulty from 0 to 3. The exit button and Back both open the exit
 * dialog, and each click first plays a short sound through the single MediaPlayer field. Most
 * steps sit in try blocks that drop exceptions, so a failure silently skips the rest of that step.
 */
package com.tormenia.memory.fruit.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tormenia.memory.fruit.R;
import com.tormenia.memory.fruit.controllers.GameManager;
import com.tormenia.memory.fruit.utilities.FileManager;
import com.tormenia.memory.fruit.utilities.UnitConverter;
import com.google.android.gms.ads.AdView;
import com.rainbow.library.DialogManager;
import com.rainbow.library.LocaleManager;
import com.rainbow.library.MyResourceManager;
import com.rainbow.library.MyWindowManager;
import com.rainbow.library.RatingManager;
import com.rainbow.library.ShareManager;

import java.io.IOException;

public class MainActivity extends Activity {

	public static final String PACKAGE_NAME = "com.tormenia.memory.fruit";

	/**
	 * These sizes are written as percent over 100, so 95.0f / 100.0f is 0.95 and 40.0f / 100.0f is
	 * 0.40; the text ratio is 1.1. All three are named for the game-over dialog.
	 */
	public static final float WIDTH_DIALOG_PERCENT_GAME_OVER = 95.0f / 100.0f;
	public static final float HEIGHT_DIALOG_PERCENT_GAME_OVER = 40.0f / 100.0f;
	public static final float TEXT_VIEW_RATIO_SIZE_GAME_OVER = 1.1f;

	/**
	 * Holds the clip now playing, so that playMediaPlayer can release it before creating the next
	 * one.
	 */
	MediaPlayer mMusicMediaPlayer;

	/**
	 * Plays the given raw clip on the music stream, releasing any earlier clip first so two clips
	 * don't overlap. Every failure is swallowed, so sound is best effort and never stops the
	 * caller.
	 */
	public void playMediaPlayer(int rawResId) {
		try {
			if (mMusicMediaPlayer != null) {
				mMusicMediaPlayer.release();
			}
			mMusicMediaPlayer = MediaPlayer.create(this, rawResId);
			mMusicMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				mMusicMediaPlayer.prepare();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			mMusicMediaPlayer.start();

		} catch (Exception ex) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every step below shares one catch that drops the exception, so a failure in, say, the
		// background load also skips the ad load and the run-count update.
		try {
			// requestWindowFeature must run before setContentView, or Android throws.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_main);

			UnitConverter.getInstance().setContext(this);

			setMainScreenBackground();

			AdsManager.getInstance(this).loadInterstitialAds(this,
					AdsManager.AD_UNIT_ID_INTERSTITIAL);

			// The stored count is written only after the checks below, so the value read here is
			// the number of earlier launches, which is 0 on a fresh install.
			int numberOfRunsOfApp = getNumberofAppRun();
			// Rating is tested first, so it wins when both tests match. Traced: counts 0, 6, 20
			// and 40 show rating, counts 5, 17, 34 and 51 show sharing, and 340 matches both tests
			// but shows rating only.
			if (numberOfRunsOfApp == 6 || numberOfRunsOfApp % 20 == 0) {
				RatingManager.getInstance().showRatingDialog(this,
						PACKAGE_NAME, R.string.yes, R.string.no,
						R.drawable.star_10, R.string.rating_request_title,
						R.string.rating_request, false);
			} else if (numberOfRunsOfApp == 5 || numberOfRunsOfApp % 17 == 0) {
				ShareManager.getInstance().showShareDialog(this, PACKAGE_NAME,
						R.string.yes, R.string.no, R.drawable.ic_launcher,
						R.string.share_dialog_title, R.string.share_dialog_body,
						false);
			}
			// Saved after the dialog choice, so the next launch sees this run counted.
			numberOfRunsOfApp++;
			setNumberofAppRun(numberOfRunsOfApp);

		} catch (Exception ex) {
		}
	}

	private void setMainScreenBackground() {
		LinearLayout linearLayoutMain = (LinearLayout) findViewById(R.id.mainActivityMainLinearLayout);

		String localePostfix = "";
		// The "_ar" suffix is added only when the locale is Arabic and the single-screen flag is
		// false, giving a path such as UI/main_screen_background_ar.dat instead of
		// UI/main_screen_background.dat.
		if (LocaleManager.getInstance().isArabicLocalization()
				&& !GameManager.isSingleMainScreenWithoutTitleNoLocalization()) {
			localePostfix = "_ar";
		}

		if (!GameManager.isReadingFromDrawable()) {
			String bgFilePath = GameManager.UI_FOLDER + "/"
					+ GameManager.MAIN_SCREEN_BACKGROUND + localePostfix + "."
					+ GameManager.ENCRYPTED_FILES_EXTENSION;

			Drawable drawableBgImage = FileManager
					.getDecryptedDrawableFromAssets(this, bgFilePath);
			linearLayoutMain.setBackgroundDrawable(drawableBgImage);
		} else {
			// The drawable branch looks up the resource by base name alone, so it never uses the
			// locale suffix.
			Integer drawbleResId = MyResourceManager.getInstance(this)
					.getDrawablesResId(R.drawable.class,
							GameManager.MAIN_SCREEN_BACKGROUND);
			linearLayoutMain.setBackgroundResource(drawbleResId);
		}
	}

	/**
	 * Dispatches by view id, so only the play and exit image views act and any other id is
	 * ignored.
	 */
	public void onClickImageView(View view) {
		if (view.getId() == R.id.imageViewPlay) {
			playGame();
		} else if (view.getId() == R.id.imageViewExit) {
			exitGame();
		}
	}

	private void playGame() {
		playMediaPlayer(R.raw.idea);
		showPlayAgainDialog();
	}

	private void exitGame() {
		playMediaPlayer(R.raw.idea);
		DialogManager.getInstance().showExitAppDialog(this, R.string.yes,
				R.string.no, R.drawable.ic_launcher, R.string.exit_game_title,
				R.string.exit_game_body, false);
	}

	/**
	 * Back does not finish the activity directly; it shows the same exit confirmation as the exit
	 * button.
	 */
	@Override
	public void onBackPressed() {
		exitGame();
	}

	/**
	 * The preferences file and key both come from the package name, giving the key
	 * "NumberOfRunsOfcom.tormenia.memory.fruit". The getter and setter must use the same pair.
	 */
	private int getNumberofAppRun() {
		SharedPreferences prefs = getSharedPreferences(PACKAGE_NAME,
				MODE_PRIVATE);
		return prefs.getInt("NumberOfRunsOf" + PACKAGE_NAME, 0);
	}

	/**
	 * commit writes synchronously, and its boolean result is ignored.
	 */
	private void setNumberofAppRun(int numberOfRuns) {
		SharedPreferences prefs = getSharedPreferences(PACKAGE_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("NumberOfRunsOf" + PACKAGE_NAME, numberOfRuns);
		edit.commit();
	}

	/**
	 * Moves the one banner AdView from its current parent into the dialog's holder, aligned to the
	 * bottom. A view may have only one parent, so addView would throw IllegalStateException if the
	 * banner were not detached first, and the catch here would leave no banner.
	 */
	private void showSmartBannerAd(Dialog dialogView) {

		try {
			AdView adview = AdsManager.getInstance(this).getBannerAd(this);

			if (adview != null) {
				RelativeLayout relativeLayoutSmartBannerHolder = (RelativeLayout) adview
						.getParent();

				// A null parent means the banner is not attached anywhere, so there is nothing to
				// detach.
				if (relativeLayoutSmartBannerHolder != null) {

					// detach the AdView from its current parent layout
					for (int i = 0; i < relativeLayoutSmartBannerHolder
							.getChildCount(); i++) {
						View child = relativeLayoutSmartBannerHolder
								.getChildAt(i);
						if (child instanceof AdView) {
							relativeLayoutSmartBannerHolder.removeViewAt(i);
							break;
						}
					}
				}

				// The same variable is reused for the dialog's holder. If the layout lacks that
				// id, the result is null and the catch ends the method.
				relativeLayoutSmartBannerHolder = (RelativeLayout) dialogView
						.findViewById(R.id.relativeLayoutAdsHolder);

				// remove any AdView already placed in the dialog's holder
				for (int i = 0; i < relativeLayoutSmartBannerHolder
						.getChildCount(); i++) {
					View child = relativeLayoutSmartBannerHolder.getChildAt(i);
					if (child instanceof AdView) {
						relativeLayoutSmartBannerHolder.removeViewAt(i);
						break;
					}
				}

				// WRAP_CONTENT keeps the banner at its own size, and ALIGN_PARENT_BOTTOM pins it
				// to the bottom edge of the holder.
				RelativeLayout.LayoutParams adLayoutParameters = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				adLayoutParameters
						.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				relativeLayoutSmartBannerHolder.addView(adview,
						adLayoutParameters);

			}
		} catch (OutOfMemoryError e) {

		} catch (Exception ex) {

		}
	}

	/**
	 * Builds the level dialog in order: layout, then banner, then background, then one click
	 * listener per difficulty image, from 0 for easy to 3 for experienced.
	 */
	private void showPlayAgainDialog() {
		try {
			Dialog dialog = new Dialog(this, R.style.custom_dialog) {
				// Returning true consumes touches that no view handled, which skips Dialog's
				// default handling, where a touch outside can cancel the dialog.
				@Override
				public boolean onTouchEvent(MotionEvent event) {

					return true;
				}
			};

			MyWindowManager.getInstance(this).removeTitleBar(dialog);
			MyWindowManager.getInstance(this)
					.removeNotificationBar(dialog);

			dialog.setCancelable(true);
			dialog.setOnDismissListener(new Dialog.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					dialog.cancel();
				}
			});

			dialog.setContentView(R.layout.dialog_levels);
			showSmartBannerAd(dialog);
			setLevelDialogBackground(dialog);

			dialog.findViewById(R.id.imageViewEasy).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								startGame(0);
							} catch (Exception ex) {
							}
						}

					});

			dialog.findViewById(R.id.imageViewNormal).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								startGame(1);
							} catch (Exception ex) {
							}
						}
					});

			dialog.findViewById(R.id.imageViewHard).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								startGame(2);
							} catch (Exception ex) {
							}
						}
					});

			dialog.findViewById(R.id.imageViewExperienced).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								startGame(3);
							} catch (Exception ex) {
							}
						}
					});

			// windowAnimations expects a style resource with enter and exit animations; the
			// dialog's own style is reused for this.
			dialog.getWindow().getAttributes().windowAnimations = R.style.custom_dialog;

			dialog.show();
		} catch (Exception ex) {

		}

	}

	/**
	 * Uses the same source switch as the main background but never adds a locale suffix, so the
	 * asset path is always UI/levels_background.dat.
	 */
	private void setLevelDialogBackground(Dialog dialog) {
		LinearLayout linearLayoutMain = (LinearLayout) dialog
				.findViewById(R.id.dialogLevelsMainLinearLayout);

		if (!GameManager.isReadingFromDrawable()) {
			String bgFilePath = GameManager.UI_FOLDER + "/"
					+ GameManager.LEVELS_BACKGROUND + "."
					+ GameManager.ENCRYPTED_FILES_EXTENSION;
			Drawable drawableBgImage = FileManager
					.getDecryptedDrawableFromAssets(this, bgFilePath);
			linearLayoutMain.setBackgroundDrawable(drawableBgImage);
		} else {

			Integer drawbleResId = MyResourceManager.getInstance(this)
					.getDrawablesResId(R.drawable.class,
							GameManager.LEVELS_BACKGROUND);
			linearLayoutMain.setBackgroundResource(drawbleResId);
		}
	}

	/**
	 * Passes the level index, 0 to 3, as an int extra under GameActivity.EXTRA_GAME_LEVEL.
	 */
	private void startGame(int difficulty) {
		Intent playIntent = new Intent(MainActivity.this /* Activity context */,
				GameActivity.class /* Activity to be launched */);
		playIntent.putExtra(GameActivity.EXTRA_GAME_LEVEL, difficulty);
		startActivity(playIntent);

	}
}
