/*
 * Checks the options screen's two boxes and the help text. In the asserts, textureRegion[26]
 * sprites are the boxes and textureRegion[27] sprites the marks on them, index 0 for music and 1
 * for sound.
 */
package smile.sokoban.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;

/** Jobs 5 and 6: the options boxes and the help screen. */
public class OptionsHelpTest extends Harness {

	@Test
	public void boxesToggleSaveAndAreReadOnTheNextStart() {
		start();
		open(sprite(activity._options));
		tap(sprite(activity.textureRegion[26], 0));
		assertFalse(activity.isMusic);
		assertFalse(sprite(activity.textureRegion[27], 0).isVisible());
		assertFalse(activity.menuMusic.isPlaying());
		tap(sprite(activity.textureRegion[26], 1));
		assertFalse(activity.isSound);
		assertFalse(sprite(activity.textureRegion[27], 1).isVisible());
		SharedPreferences options = activity.getSharedPreferences("options", Context.MODE_PRIVATE);
		assertFalse(options.getBoolean("music", true));
		assertFalse(options.getBoolean("sound", true));

		// A second start reads the saved false values back; tapping music again turns it, its mark
		// and the menu music on, and saves true.
		start();
		open(sprite(activity._options));
		assertFalse(activity.isMusic);
		assertFalse(sprite(activity.textureRegion[27], 0).isVisible());
		tap(sprite(activity.textureRegion[26], 0));
		assertTrue(activity.isMusic);
		assertTrue(sprite(activity.textureRegion[27], 0).isVisible());
		assertTrue(activity.menuMusic.isPlaying());
		assertTrue(options.getBoolean("music", false));
	}

	@Test
	public void helpShowsTheHelpText() {
		start();
		open(sprite(activity._help));
		String help = activity.getString(R.string.help);
		// text() matches by prefix, so passing the whole help string finds it only if it begins
		// that way; the equality then checks the full content.
		assertEquals(help, text(help).getText().toString());
	}
}
