/*
 * Starts the game through Harness and works the main menu with touches and the back key, checking
 * the scene type, the started intents and whether the activity finishes. Screen changes wait for a
 * 0.2 s fade, so most checks follow open or back, which idle 300 ms.
 */
package smile.sokoban.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

import smile.sokoban.com.StartActivity.SceneType;

/** Jobs 2, 3, 4 and 14: the main menu, share, more apps and the back key. */
public class MenuTest extends Harness {

	@Test
	public void menuButtonsOpenTheirScreensAfterTheFade() {
		start();
		tap(sprite(activity._play));
		// Right after the tap the scene is still MAIN; world selection appears only after the
		// idle.
		assertEquals(SceneType.MAIN, activity.currentScene);
		idle(300);
		assertEquals(SceneType.WORLD_SELECTION, activity.currentScene);
		back();
		open(sprite(activity._options));
		assertEquals(SceneType.OPTIONS, activity.currentScene);
		back();
		open(sprite(activity._help));
		assertEquals(SceneType.HELP, activity.currentScene);
	}

	@Test
	public void aPressReleasedOffItsButtonDoesNothing() {
		start();
		float[] play = centre(sprite(activity._play));
		float[] options = centre(sprite(activity._options));
		touch(MotionEvent.ACTION_DOWN, play[0], play[1]);
		// Pressed on Play and released on Options, so neither button acts.
		touch(MotionEvent.ACTION_UP, options[0], options[1]);
		idle(300);
		assertEquals(SceneType.MAIN, activity.currentScene);
	}

	@Test
	public void quitFinishesTheActivity() {
		start();
		tap(sprite(activity._quit));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareSendsTheGamesLink() {
		start();
		// The More Apps icon and text lie over the share button's middle: tap its left end.
		Sprite social = sprite(activity._social);
		tap(social.getX() + 5, centre(social)[1]);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals("Addictive puzzle game Smile Sokoban", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=smile.sokoban.com", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsOpensTheDeveloperPage() {
		start();
		tap(sprite(activity._timon));
		Intent icon = shadowOf(activity).getNextStartedActivity();
		// The icon and the More Apps text each start a developer-page view intent.
		tap(text("More Apps"));
		Intent words = shadowOf(activity).getNextStartedActivity();
		for (Intent intent : new Intent[] { icon, words }) {
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/developer"));
		}
	}

	@Test
	public void backKeyStepsBackThroughTheScreens() {
		start();
		openLevel(8);
		// Back from a level raises a confirm dialog; yes returns to level selection with the menu
		// music.
		back();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(SceneType.LEVEL_SELECTION, activity.currentScene);
		assertTrue(activity.menuMusic.isPlaying());
		back();
		assertEquals(SceneType.WORLD_SELECTION, activity.currentScene);
		back();
		assertEquals(SceneType.MAIN, activity.currentScene);
		open(sprite(activity._help));
		// Back from help returns to MAIN without finishing; only a back on MAIN finishes the
		// activity.
		back();
		assertEquals(SceneType.MAIN, activity.currentScene);
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}
}
