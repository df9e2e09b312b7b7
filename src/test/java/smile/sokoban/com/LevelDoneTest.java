/*
 * Plays the CORRIDOR room from Harness in place of chosen level indexes and checks what finishing
 * or skipping does. It checks the reached level in memory and in the private "level" file, the
 * results panel's buttons, and the move into the next world. Indexes are zero-based while the
 * header counts from one, so index 8 shows as "Level: 9". With no file saved, a start reads a
 * reached level of 8.
 */
package smile.sokoban.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.FileInputStream;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 12 and 13: the level done and its results panel, and skipping a level. */
public class LevelDoneTest extends Harness {

	/**
	 * From the player at (2,2), tapping (3,2) pushes the box to (4,2) and tapping (4,2) pushes it
	 * onto the target at (5,2); the extra idle lets the finish run.
	 */
	private void solveCorridor() {
		tapCell(3, 2);
		tapCell(4, 2);
		idle(600);
	}

	/**
	 * saveReachedLevel writes the level as a single byte, so one read returns it as 0 to 255.
	 */
	private int savedLevel() throws Exception {
		FileInputStream fis = activity.openFileInput("level");
		int level = fis.read();
		fis.close();
		return level;
	}

	@Test
	public void levelDoneRaisesAndSavesTheReachedLevel() throws Exception {
		play(8, CORRIDOR);
		solveCorridor();
		assertTrue(activity.winMusic.isPlaying());
		// Finishing index 8 from a reached level of 8 raises it to 9, both in memory and in the
		// file.
		assertEquals(9, activity.lastlevel);
		assertEquals(9, savedLevel());

		// Index 8 shows the rating panel, which opens the store page.
		tap(sprite(activity._level_done_bg_rate));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=smile.sokoban.com", intent.getDataString());

		open(sprite(activity._level_done_next));
		assertEquals(" Level: 10 Moves: 0 Pushes: 0", header());
	}

	@Test
	public void anOlderLevelLeavesTheReachedLevelAndBackGoesToLevelSelection() throws Exception {
		play(3, CORRIDOR);
		solveCorridor();
		// Unlike index 8, index 3 shows no rating panel, and finishing it leaves the reached level
		// at 8.
		assertNull(sprite(activity._level_done_bg_rate));
		assertEquals(8, activity.lastlevel);
		tap(sprite(activity._level_done_back));
		assertEquals(StartActivity.SceneType.LEVEL_SELECTION, activity.currentScene);
		assertTrue(activity.menuMusic.isPlaying());
		assertFalse(activity.gameMusic.isPlaying());
	}

	@Test
	public void nextFromTheLastLevelOfAWorldMovesToTheNextWorld() throws Exception {
		// With 30 levels per world, index 29 ends world 0, so Next opens index 30 (header Level
		// 31) in world 1.
		saveReachedLevel(29);
		play(29, CORRIDOR);
		solveCorridor();
		open(sprite(activity._level_done_next));
		assertEquals(1, activity.world);
		assertEquals(" Level: 31 Moves: 0 Pushes: 0", header());
	}

	@Test
	public void theLastLevelHasNoNext() throws Exception {
		saveReachedLevel(89);
		// Index 89 is the last of 90: SKIP is absent, and Next leaves the same level shown, moves
		// intact, with the button at half alpha.
		play(89, CORRIDOR);
		assertNull(text("SKIP"));
		solveCorridor();
		open(sprite(activity._level_done_next));
		assertEquals(" Level: 90 Moves: 2 Pushes: 2", header());
		assertEquals(0.5f, sprite(activity._level_done_next).getAlpha(), 0);
	}

	@Test
	public void skipUnlocksTheNextLevelOncePerDay() throws Exception {
		play(8, CORRIDOR);
		tap(text("SKIP"));
		// Using the skip sets "skip" to false and "day" to today's day of year, which hides SKIP
		// for the rest of that day.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(" Level: 10 Moves: 0 Pushes: 0", header());
		assertEquals(9, savedLevel());
		SharedPreferences options = activity.getSharedPreferences("options", Context.MODE_PRIVATE);
		assertFalse(options.getBoolean("skip", true));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), options.getInt("day", 0));
		assertNull(text("SKIP"));
	}

	@Test
	public void skipFromTheLastLevelOfAWorldMovesToTheNextWorld() throws Exception {
		saveReachedLevel(29);
		play(29, CORRIDOR);
		tap(text("SKIP"));
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, activity.world);
		assertEquals(" Level: 31 Moves: 0 Pushes: 0", header());
	}

	@Test
	public void skipComesBackOnAnotherDay() {
		SharedPreferences options = RuntimeEnvironment.getApplication().getSharedPreferences("options", Context.MODE_PRIVATE);
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		options.edit().putBoolean("skip", false).putInt("day", today).commit();
		start();
		assertFalse(activity.isSkip);

		// Any stored day other than today brings skip back; on day 1 the value 2 is used so it
		// never equals today.
		options.edit().putInt("day", today == 1 ? 2 : today - 1).commit();
		play(8, CORRIDOR);
		assertTrue(activity.isSkip);
		assertTrue(text("SKIP").isVisible());
	}
}
