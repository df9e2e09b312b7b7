/*
 * Drives AppRater through full game starts and rewrites its preference keys between starts, so
 * launch counts and elapsed days are set directly instead of waited for. Each launch clears the
 * shadow dialog record first, so a null result means that start raised no rating dialog.
 */
package smile.sokoban.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 17: the rating prompt, once enough launches and days have passed. */
public class AppRaterTest extends Harness {

	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * Same file and key names as AppRater, which lets the test write the counters directly.
	 */
	private final SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);

	/** When the first start stamped its first launch, on the game's own clock. */
	private long firstLaunch;

	/** Starts the game as if it had been launched launches times, the first days ago. */
	private AlertDialog launch(int launches, int days) {
		// Only the first call starts once to let the game stamp its own first-launch time; later
		// calls shift from that same stamp.
		if (firstLaunch == 0) {
			start();
			firstLaunch = rater.getLong("date_firstlaunch", 0);
		}
		ShadowAlertDialog.reset();
		// The start that follows adds one launch, so launch(6, 3) becomes the seventh launch with
		// the first launch three days back: both thresholds hold exactly.
		rater.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch - days * DAY).commit();
		start();
		return dialog();
	}

	@Test
	public void asksOnlyOnceLaunchesAndDaysAreDue() {
		// launch(6, 2) has 7 launches but only 2 days; launch(5, 10) has 10 days but only 6
		// launches; neither asks.
		assertNull(launch(6, 2));
		assertNull(launch(5, 10));
		AlertDialog dialog = launch(6, 3);
		assertNotNull(dialog);
		assertEquals(activity.getString(R.string.rate_text_begin) + activity.getString(R.string.app_name)
				+ activity.getString(R.string.rate_text_end), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void rateOpensTheStoreAndStopsAsking() {
		click(launch(6, 3), DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=smile.sokoban.com", intent.getDataString());
		// Once rate has set the stop flag, even 21 launches over 30 days raise no dialog.
		assertNull(launch(20, 30));
	}

	@Test
	public void laterAsksAgainAndNoThanksStopsAsking() {
		click(launch(6, 3), DialogInterface.BUTTON_NEUTRAL);
		// Later writes nothing, so the next due start asks again.
		AlertDialog again = launch(10, 5);
		assertNotNull(again);
		click(again, DialogInterface.BUTTON_NEGATIVE);
		assertNull(launch(20, 30));
	}
}
