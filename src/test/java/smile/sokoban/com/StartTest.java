/*
 * Checks the start sequence: the content frame holds the render surface and then the ad view, the
 * splash shows first, and the main menu about 1 s later. By then the levels, textures and menu
 * music are loaded. Pause and resume stop and restart the current scene's music, and the reached
 * level and the options are read from their stores at start.
 */
package smile.sokoban.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1, 15 and 16: the start, pause and resume, and the progress read at the start. */
public class StartTest extends Harness {

	@Test
	public void startShowsTheSplashThenLoadsAndShowsTheMenu() {
		// Built directly instead of through start(), so the splash can be seen before any idle.
		controller = Robolectric.buildActivity(StartActivity.class).setup();
		activity = controller.get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		ViewGroup frame = (ViewGroup) content.getChildAt(0);
		assertTrue(frame.getChildAt(0) instanceof RenderSurfaceView);
		assertTrue(frame.getChildAt(1) instanceof AdView);
		assertEquals(View.GONE, activity.adView.getVisibility());
		assertEquals(StartActivity.SceneType.SPLASH, activity.currentScene);

		idle(1100);
		assertEquals(StartActivity.SceneType.MAIN, activity.currentScene);
		assertEquals(90, activity.LEVELS.length);
		assertEquals(160, activity.textureRegion[2].getWidth(), 0);
		assertTrue(activity.menuMusic.isPlaying());
	}

	@Test
	public void pauseAndResumeFollowTheScene() {
		start();
		controller.pause();
		assertFalse(activity.menuMusic.isPlaying());
		controller.resume();
		assertTrue(activity.menuMusic.isPlaying());

		openLevel(8);
		controller.pause();
		assertFalse(activity.gameMusic.isPlaying());
		controller.resume();
		assertTrue(activity.gameMusic.isPlaying());
		assertFalse(activity.menuMusic.isPlaying());
	}

	@Test
	public void theReachedLevelComesFromTheLevelFile() throws Exception {
		start();
		assertEquals(8, activity.lastlevel);

		// A saved 0 reads as 8, the same as no file; a saved 45 is taken as is.
		saveReachedLevel(0);
		start();
		assertEquals(8, activity.lastlevel);

		saveReachedLevel(45);
		start();
		assertEquals(45, activity.lastlevel);
	}

	@Test
	public void optionsComeFromThePreferences() {
		RuntimeEnvironment.getApplication().getSharedPreferences("options", Context.MODE_PRIVATE)
				.edit().putBoolean("sound", false).putBoolean("music", false).commit();
		start();
		assertFalse(activity.isSound);
		assertFalse(activity.isMusic);
		// Skip stays true because no skip entries were written.
		assertTrue(activity.isSkip);
		// With the music off, pause and resume leave it off.
		controller.pause().resume();
		assertFalse(activity.menuMusic.isPlaying());
	}
}
