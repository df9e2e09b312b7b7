package smile.sokoban.com;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: StartActivity on its Android host, run past the 1 s splash; prints the scene shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Runs the looper for 1.5 s, past the 1 s splash. The test only prints the scene and
		// asserts nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		System.out.println(activity.currentScene);
	}
}
