/*
 * Plays GameActivity under Robolectric by tapping grid positions and reading the adapter's flip
 * state. Cards are told apart by the grid children's tags through find, and timed flips are
 * advanced by idling the main looper instead of waiting.
 */
package com.tormenia.memory.fruit.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.tormenia.memory.fruit.R;
import com.tormenia.memory.fruit.controllers.ImageAdapter;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

	static GameActivity startGame(Intent intent) {
		// setup() carries the activity through create, start and resume, so the grid is built and
		// ready for taps.
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	static GridView grid(GameActivity game) {
		return game.findViewById(R.id.gridViewGame);
	}

	static void tap(GameActivity game, int position) {
		// performItemClick reaches the activity's OnItemClickListener directly, with no view and
		// id 0.
		grid(game).performItemClick(null, position, 0);
	}

	/** The first card after 'from' whose tag equals, or when equal is false differs from, its tag. */
	static int find(GameActivity game, int from, boolean equal) {
		Object tag = grid(game).getChildAt(from).getTag();
		int i = from + 1;
		// The loop has no bound of its own, so the wanted card must exist among the children after
		// from.
		while (tag.equals(grid(game).getChildAt(i).getTag()) != equal) {
			i++;
		}
		return i;
	}

	@Test
	public void easyGamePlaysFromThePlayButtonToGameOverAndBack() {
		// One earlier launch gives a start without a rating or share prompt.
		MainActivity main = MainActivityTest.start(1);
		main.findViewById(R.id.imageViewPlay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.imageViewEasy).performClick();
		// The game starts from the intent MainActivity sent for the easy button, so the level
		// arrives as the app passes it.
		GameActivity game = startGame(shadowOf(main).getNextStartedActivity());
		assertEquals(0xFFFFF3E0,
				MainActivityTest.colorOf(game.findViewById(R.id.gameActivityMainLinearLayout)));

		ImageAdapter adapter = (ImageAdapter) grid(game).getAdapter();
		// Cards before i are already matched, so the partner of face-down card i lies after it,
		// where find looks; every turn here is a match, so no flip-back is ever pending.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (!adapter.isFlipped(i)) {
				tap(game, i);
				tap(game, find(game, i, true));
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals((int) (game.getResources().getDisplayMetrics().widthPixels
				* MainActivity.WIDTH_DIALOG_PERCENT_GAME_OVER), dialog.getWindow().getAttributes().width);
		// Cancelling goes through dismiss, and idling runs the dismiss listener that finishes the
		// activity.
		dialog.cancel();
		shadowOf(getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void equalPairStaysUpUnequalTurnsBackAndOtherTapsAreIgnored() {
		// No level extra, so this is level 0.
		GameActivity game = startGame(new Intent());
		ImageAdapter adapter = (ImageAdapter) grid(game).getAdapter();
		ImageView card = (ImageView) grid(game).getChildAt(0);
		Drawable back = card.getDrawable();
		int pair = find(game, 0, true);
		int other = find(game, 0, false);

		tap(game, 0);
		// Ignored, because card 0 is already up.
		tap(game, 0);
		tap(game, other);
		// Ignored while the unequal pair waits, so the real partner stays down.
		tap(game, pair);
		assertFalse(adapter.isFlipped(pair));
		// One second equals the flip-back delay, which lets the posted task turn both cards down.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(adapter.isFlipped(0));
		assertFalse(adapter.isFlipped(other));

		tap(game, 0);
		tap(game, pair);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(adapter.isFlipped(0) && adapter.isFlipped(pair));
		// The card now shows an image other than the back drawable captured at the start.
		assertNotSame(back, card.getDrawable());
	}

	@Test
	public void eachLevelDealsItsColumnsAndPairs() {
		int[][] columnsAndPairs = { { 3, 6 }, { 4, 8 }, { 4, 10 }, { 5, 15 } };
		for (int level = 0; level < columnsAndPairs.length; level++) {
			GridView grid = grid(startGame(new Intent().putExtra(GameActivity.EXTRA_GAME_LEVEL, level)));
			assertEquals(columnsAndPairs[level][0], grid.getNumColumns());
			assertEquals(columnsAndPairs[level][1] * 2, grid.getCount());
			Set<Object> names = new HashSet<Object>();
			for (int i = 0; i < grid.getCount(); i++) {
				names.add(grid.getItemAtPosition(i));
			}
			// The count of distinct items equals the pairs, such as 6 names over 12 cards on level
			// 0.
			assertEquals(columnsAndPairs[level][1], names.size());
		}
	}
}
