/*
 * Builds an h with the application context and "image", and expects level 1 after setLevel(5);
 * after h.access$1700 is applied, it expects level 10 after setLevel(3).
 */
package com.appbrain.d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 18: the drawable stays at level b whatever level is set. */
@RunWith(RobolectricTestRunner.class)
public class LevelPinnedDrawableTest {

	@Test
	public void levelStaysAtB() {
		h drawable = new h(RuntimeEnvironment.getApplication(), "image");
		drawable.setLevel(5);
		assertEquals(1, drawable.getLevel());

		h.access$1700(drawable);
		drawable.setLevel(3);
		assertEquals(10, drawable.getLevel());
	}
}
