/*
 * Runs one memory game: onCreate deals shuffled face-down pairs into a GridView through an
 * ImageAdapter, and onItemClick turns cards up two at a time. The adapter holds whether each
 * position is up or down, while mImageNames holds the image name at each position, and the match
 * check compares those names. mFirstFlippedPosition, mIsWaiting and mPairsFound carry a turn from
 * one tap to the next. A delayed Handler task turns an unequal pair back down, and matching the
 * last pair opens a dialog whose closing finishes the activity.
 */
package com.tormenia.memory.fruit.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormenia.memory.fruit.R;
import com.tormenia.memory.fruit.controllers.GameManager;
import com.tormenia.memory.fruit.controllers.ImageAdapter;
import com.tormenia.memory.fruit.utilities.FileManager;
import com.rainbow.library.MyResourceManager;
import com.rainbow.library.MyWindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The game. It deals face-down pairs for the level that MainActivity passes, turns cards up on tap
 * and shows the game-over dialog once every pair is up.
 */
public class GameActivity extends Activity implements AdapterView.OnItemClickListener {

	public static final String EXTRA_GAME_LEVEL = "extra_game_level";

	// Indexed by level: 0 easy, 1 normal, 2 hard, 3 experienced.
	private static final int[] COLUMNS_OF_LEVEL = { 3, 4, 4, 5 };
	/**
	 * Shares its index with the column array, so level 1 gives 8 pairs, 16 cards laid out in 4
	 * columns of 4 rows.
	 */
	private static final int[] PAIRS_OF_LEVEL = { 6, 8, 10, 15 };

	/**
	 * Passed to postDelayed in onItemClick, so an unequal pair stays visible this long, and taps
	 * are ignored meanwhile.
	 */
	private static final long FLIP_BACK_DELAY_MILLIS = 1000;

	ImageAdapter mImageAdapter;
	/**
	 * The adapter is built on this list, and two positions form a pair exactly when their names
	 * are equal.
	 */
	List<String> mImageNames = new ArrayList<String>();
	/** The card turned up first of the current two, or -1. */
	int mFirstFlippedPosition = -1;
	/** True while an unequal pair waits to turn back down; taps are ignored then. */
	boolean mIsWaiting;
	/**
	 * The game ends when twice this count equals the number of cards.
	 */
	int mPairsFound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Window features must be requested before setContentView, so the title is removed
			// first.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_game);

			setGameBackground();

			// A missing extra gives level 0, and the value indexes both level arrays directly.
			int level = getIntent().getIntExtra(EXTRA_GAME_LEVEL, 0);
			Random random = new Random();

			// Distinct images, each twice, in random order.
			List<Integer> imageNumbers = new ArrayList<Integer>();
			// The shuffle makes each game pick a different subset; the deal below reads
			// imageNumbers.get(i / 2) up to index pairs - 1, so there must be at least as many
			// images as the level has pairs.
			for (int i = 1; i <= GameManager.getNumberOfImages(); i++) {
				imageNumbers.add(i);
			}
			Collections.shuffle(imageNumbers, random);
			List<ImageView> imageViews = new ArrayList<ImageView>();
			// i / 2 gives each chosen number to two consecutive slots: for 6 pairs, i runs 0..11
			// and uses the first six shuffled numbers twice each; the second shuffle then moves
			// partners apart.
			for (int i = 0; i < PAIRS_OF_LEVEL[level] * 2; i++) {
				mImageNames.add(GameManager.getImageNamePrefix() + imageNumbers.get(i / 2));
				imageViews.add(new ImageView(this));
			}
			Collections.shuffle(mImageNames, random);

			// nextInt(count) yields 0..count-1, so the suffix runs from 1 to count, and this one
			// back image is used for every card of the game.
			String cardBackground = GameManager.getCardBackgroundPrefix()
					+ (1 + random.nextInt(GameManager.getNumberOfCardsBackground()));

			GridView gridView = (GridView) findViewById(R.id.gridViewGame);
			gridView.setNumColumns(COLUMNS_OF_LEVEL[level]);
			mImageAdapter = new ImageAdapter(this, mImageNames, COLUMNS_OF_LEVEL[level],
					cardBackground, imageViews, true);
			gridView.setAdapter(mImageAdapter);
			// The activity itself takes the taps, which onItemClick turns into flips.
			gridView.setOnItemClickListener(this);
		} catch (Exception ex) {
		}
	}

	private void setGameBackground() {
		LinearLayout linearLayoutMain = (LinearLayout) findViewById(R.id.gameActivityMainLinearLayout);

		// Either decodes the background from a file under UI_FOLDER in the assets or looks it up
		// by name among the drawable resources.
		if (!GameManager.isReadingFromDrawable()) {
			String bgFilePath = GameManager.UI_FOLDER + "/"
					+ GameManager.GAME_BACKGROUND + "."
					+ GameManager.ENCRYPTED_FILES_EXTENSION;
			Drawable drawableBgImage = FileManager
					.getDecryptedDrawableFromAssets(this, bgFilePath);
			// FileManager returns null for an unreadable asset, which leaves the layout with no
			// background.
			linearLayoutMain.setBackgroundDrawable(drawableBgImage);
		} else {
			Integer drawbleResId = MyResourceManager.getInstance(this)
					.getDrawablesResId(R.drawable.class,
							GameManager.GAME_BACKGROUND);
			// getDrawablesResId gives 0 when no drawable has that name, and a resource id of 0
			// removes the background.
			linearLayoutMain.setBackgroundResource(drawbleResId);
		}
	}

	/**
	 * Turns a face-down card up. The second card of two stays up when it equals the first, and
	 * otherwise both turn back down after the delay.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps while an unequal pair is pending, and taps on a card already up, including the
		// first card tapped again or a matched one, change nothing.
		if (mIsWaiting || mImageAdapter.isFlipped(position)) {
			return;
		}
		flipCard(position, true);

		// With no card waiting, this tap is the first of a turn, so it is only stored.
		if (mFirstFlippedPosition < 0) {
			mFirstFlippedPosition = position;
			return;
		}
		final int firstPosition = mFirstFlippedPosition;
		final int secondPosition = position;
		// Reset before comparing so the next tap starts a new turn whichever way this one ends;
		// the positions were copied into finals for the delayed task.
		mFirstFlippedPosition = -1;

		if (mImageNames.get(firstPosition).equals(mImageNames.get(secondPosition))) {
			mPairsFound++;
			// On easy there are 12 cards, so the sixth match makes 6 * 2 == 12 and opens the
			// dialog.
			if (mPairsFound * 2 == mImageNames.size()) {
				showGameOverDialog();
			}
		} else {
			// Both cards stay up until the posted task runs on this thread's looper after the
			// delay.
			mIsWaiting = true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					flipCard(firstPosition, false);
					flipCard(secondPosition, false);
					// Cleared only after both cards are down, so no tap is accepted between the
					// two flips.
					mIsWaiting = false;
				}
			}, FLIP_BACK_DELAY_MILLIS);
		}
	}

	private void flipCard(int position, boolean isFlipped) {
		mImageAdapter.setIsFlipped(position, isFlipped);
		// The adapter alone holds the flip state; notifying it makes the grid redraw the card's
		// face or back.
		mImageAdapter.notifyDataSetChanged();
	}

	/** Closing the dialog ends the game and returns to the main screen. */
	private void showGameOverDialog() {
		Dialog dialog = new Dialog(this, R.style.custom_dialog);
		// The title must go before setContentView, since a window feature can't be requested
		// afterwards.
		MyWindowManager.getInstance(this).removeTitleBar(dialog);
		dialog.setContentView(R.layout.dialog_game_over);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		dialog.getWindow().setLayout(
				(int) (displayMetrics.widthPixels * MainActivity.WIDTH_DIALOG_PERCENT_GAME_OVER),
				(int) (displayMetrics.heightPixels * MainActivity.HEIGHT_DIALOG_PERCENT_GAME_OVER));

		TextView textView = (TextView) dialog.findViewById(R.id.textViewGameOver);
		// getTextSize is in pixels, so the scaled size is set in COMPLEX_UNIT_PX rather than read
		// as sp again.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize()
				* MainActivity.TEXT_VIEW_RATIO_SIZE_GAME_OVER);
		textView.setTypeface(Typeface.createFromAsset(getAssets(), GameManager.GAME_FONT_FACE));

		// Cancelling also dismisses, so any way of closing the dialog finishes the game.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		dialog.show();
	}
}
