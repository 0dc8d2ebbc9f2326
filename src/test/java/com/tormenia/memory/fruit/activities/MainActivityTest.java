/*
 * Drives MainActivity under Robolectric: start seeds the launch counter in shared preferences,
 * then tests read window flags, background pixels, dialogs and started intents. Dialogs are found
 * through Robolectric's latest-dialog shadows, so each check reads the dialog right after the
 * action that opened it. Button clicks idle the main looper so that posted work, such as
 * dismissals and started activities, has run before the asserts.
 */
package com.tormenia.memory.fruit.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.tormenia.memory.fruit.R;
import com.tormenia.memory.fruit.controllers.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * Must match the key MainActivity keeps its launch count under, in the preferences file named
	 * after the package.
	 */
	static final String RUNS_KEY = "NumberOfRunsOf" + MainActivity.PACKAGE_NAME;

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				MainActivity.PACKAGE_NAME, Context.MODE_PRIVATE);
	}

	/** Starts MainActivity as Android does, after the given number of earlier launches. */
	static MainActivity start(int runsBefore) {
		// commit writes synchronously, so the count is stored before the activity's onCreate reads
		// it.
		prefs().edit().putInt(RUNS_KEY, runsBefore).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static int colorOf(View view) {
		// Needs a BitmapDrawable background; its top-left pixel is compared as an ARGB int.
		return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
	}

	static boolean isFullScreen(Window window) {
		return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	/** The prompt that a launch after runsBefore launches shows, or null; checks the stored count. */
	static AlertDialog promptOnLaunch(int runsBefore) {
		// The latest alert dialog is kept so that an unchanged latest dialog after launch means no
		// prompt appeared; identity, not equality, is compared.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		start(runsBefore);
		// Each launch adds one to the stored count, so runsBefore 0 leaves 1.
		assertEquals(runsBefore + 1, prefs().getInt(RUNS_KEY, 0));
		AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
		return after == before ? null : after;
	}

	static void clickDialogButton(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling lets the click's posted work run, such as the dismissal or the started activity.
		shadowOf(getMainLooper()).idle();
	}

	static String titleOf(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void startShowsFullScreenMainScreenWithAssetBackground() {
		MainActivity activity = start(1);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(isFullScreen(activity.getWindow()));
		// The main layout's background is the asset image, recognised by its first pixel.
		assertEquals(0xFF2E7D32, colorOf(activity.findViewById(R.id.mainActivityMainLinearLayout)));
	}

	@Test
	@Config(qualifiers = "ar")
	public void arabicLocaleKeepsTheSingleMainScreen() {
		MainActivity activity = start(1);
		assertEquals(0xFF2E7D32, colorOf(activity.findViewById(R.id.mainActivityMainLinearLayout)));
	}

	@Test
	public void launchPromptYesOpensStorePageOrSharesStoreLink() {
		// A first launch shows the rating prompt, and Yes opens GameManager.APP_URL as a view
		// intent.
		AlertDialog rating = promptOnLaunch(0);
		assertEquals("Rate us", titleOf(rating));
		clickDialogButton(rating, AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(GameManager.APP_URL, intent.getDataString());

		// After five earlier launches the share prompt appears instead, and Yes sends the same
		// link as text.
		AlertDialog share = promptOnLaunch(5);
		assertEquals("Share", titleOf(share));
		clickDialogButton(share, AlertDialog.BUTTON_POSITIVE);
		intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals(GameManager.APP_URL, intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void launchCountPicksRatingOverShareAndNoClosesThePrompt() {
		// Outcomes checked: 6 earlier launches give the rating prompt, 34 the share prompt, 340
		// the rating prompt.
		assertEquals("Rate us", titleOf(promptOnLaunch(6)));
		assertEquals("Share", titleOf(promptOnLaunch(34)));
		AlertDialog both = promptOnLaunch(340);
		assertEquals("Rate us", titleOf(both));
		// No closes the prompt and starts nothing.
		clickDialogButton(both, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(both.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// One earlier launch shows neither prompt.
		assertNull(promptOnLaunch(1));
	}

	@Test
	public void playSoundsTheClickAndOpensLevelDialogWithTheBanner() {
		// Robolectric's MediaPlayer needs media info for a data source before it can prepare and
		// play; this gives every source a 100 ms duration.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		MainActivity activity = start(1);
		View play = activity.findViewById(R.id.imageViewPlay);
		play.performClick();
		assertTrue(activity.mMusicMediaPlayer.isPlaying());
		Dialog first = ShadowDialog.getLatestDialog();
		// Closed so that the second click opens a new level dialog.
		first.cancel();
		play.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();

		assertTrue(dialog.isShowing());
		assertTrue(isFullScreen(dialog.getWindow()));
		assertEquals(0xFF1565C0, colorOf(dialog.findViewById(R.id.dialogLevelsMainLinearLayout)));
		RelativeLayout holder = dialog.findViewById(R.id.relativeLayoutAdsHolder);
		View banner = holder.getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
				.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// AdsManager hands out a single AdView, so placing it in the second dialog took it out of
		// the first dialog's holder.
		assertEquals(0, ((ViewGroup) first.findViewById(R.id.relativeLayoutAdsHolder)).getChildCount());
	}

	@Test
	public void levelButtonsStartTheGameWithTheirLevel() {
		MainActivity activity = start(1);
		int[] buttons = { R.id.imageViewEasy, R.id.imageViewNormal, R.id.imageViewHard,
				R.id.imageViewExperienced };
		for (int level = 0; level < buttons.length; level++) {
			// Each pass opens a fresh level dialog before pressing that level's button.
			activity.findViewById(R.id.imageViewPlay).performClick();
			ShadowDialog.getLatestDialog().findViewById(buttons[level]).performClick();
			// getNextStartedActivity consumes the intent, so each pass reads only the one its
			// button sent.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(level, intent.getIntExtra(GameActivity.EXTRA_GAME_LEVEL, -1));
		}
	}

	@Test
	public void exitAndBackAskBeforeClosing() {
		MainActivity activity = start(1);
		activity.findViewById(R.id.imageViewExit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", titleOf(dialog));
		// No closes the prompt and keeps the activity running.
		clickDialogButton(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Back opens the same exit prompt, and Yes there finishes the activity.
		activity.onBackPressed();
		clickDialogButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
