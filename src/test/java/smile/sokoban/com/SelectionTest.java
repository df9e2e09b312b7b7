/*
 * Checks world and level selection, where horizontal drags scroll the scene and snap it to a card
 * or a page. Worlds open by the reached level saved in the level file: with none saved only world
 * 0 opens, a saved 30 opens world 1 and 60 world 2. Level icons show as passed, open or locked
 * around the reached level.
 */
package smile.sokoban.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;

import smile.sokoban.com.StartActivity.SceneType;

/** Jobs 7 and 8: world selection and level selection. */
public class SelectionTest extends Harness {

	private void openWorlds() {
		start();
		open(sprite(activity._play));
	}

	@Test
	public void dragScrollsAndSnapsToACard() {
		openWorlds();
		// A 30 px drag snaps back to 0; a 180 px drag moves one card, the gap between the first
		// two world sprites.
		drag(260, 230, 200);
		assertEquals(0, scene().getX(), 0.01);
		drag(260, 80, 200);
		float card = -scene().getX();
		assertEquals(sprite(activity._world02).getX() - sprite(activity._world01).getX(), card, 0.01);
		drag(260, 80, 200);
		drag(260, 80, 200);
		drag(260, 80, 200);
		// Four drags leave the scene three cards in, so scrolling stops there.
		assertEquals(-3 * card, scene().getX(), 0.01);
		drag(80, 260, 200);
		assertEquals(-2 * card, scene().getX(), 0.01);
	}

	@Test
	public void lockedWorldsAreGreyAndDoNotOpen() {
		openWorlds();
		Sprite world02 = sprite(activity._world02);
		assertEquals(0.5f, world02.getAlpha(), 0);
		assertEquals(0.5f, sprite(activity._world03).getAlpha(), 0);
		drag(260, 80, 200);
		// The half-alpha world02 stays closed, as does world04.
		open(world02);
		assertEquals(SceneType.WORLD_SELECTION, activity.currentScene);
		drag(260, 80, 200);
		drag(260, 80, 200);
		open(sprite(activity._world04));
		assertEquals(SceneType.WORLD_SELECTION, activity.currentScene);
	}

	@Test
	public void worldsOpenAt30And60ReachedLevels() throws Exception {
		saveReachedLevel(30);
		openWorlds();
		assertEquals(1f, sprite(activity._world02).getAlpha(), 0);
		assertEquals(0.5f, sprite(activity._world03).getAlpha(), 0);
		drag(260, 80, 200);
		open(sprite(activity._world02));
		assertEquals(SceneType.LEVEL_SELECTION, activity.currentScene);
		assertEquals(1, activity.world);

		saveReachedLevel(60);
		openWorlds();
		drag(260, 80, 200);
		drag(260, 80, 200);
		open(sprite(activity._world03));
		assertEquals(2, activity.world);
	}

	@Test
	public void levelIconsFollowTheReachedLevel() {
		openWorlds();
		open(sprite(activity._world01));
		// With reached level 8, icons 0 to 7 are passed, index 8 is open and the other 21 of 30
		// are locked; numbers are drawn only up to 9.
		assertNotNull(sprite(activity._level_passed, 7));
		assertNull(sprite(activity._level_passed, 8));
		assertNotNull(sprite(activity._level_open));
		assertNull(sprite(activity._level_open, 1));
		assertEquals(21, count(activity._level_locked));
		assertNotNull(text("9"));
		assertNull(text("10"));

		// The first HUD child flips horizontally on the second page of 15 levels, one camera width
		// to the left.
		Sprite pages = (Sprite) activity.hud.getChildByIndex(0);
		assertFalse(pages.isFlippedHorizontal());
		drag(300, 40, 200);
		assertEquals(-StartActivity.CAMERA_WIDTH, scene().getX(), 0.01);
		assertTrue(pages.isFlippedHorizontal());
		drag(40, 300, 200);
		assertEquals(0, scene().getX(), 0.01);
		assertFalse(pages.isFlippedHorizontal());
	}

	private int count(ITextureRegion region) {
		int n = 0;
		while (sprite(region, n) != null) {
			n++;
		}
		return n;
	}

	@Test
	public void aReachedLevelOpensTheGameAndALockedOneDoesNot() {
		openWorlds();
		open(sprite(activity._world01));
		// The ad view stays hidden outside the game and shows once a level opens.
		open(sprite(activity._level_locked));
		assertEquals(SceneType.LEVEL_SELECTION, activity.currentScene);
		assertEquals(View.GONE, activity.adView.getVisibility());

		open(sprite(activity._level_open));
		assertEquals(SceneType.GAME, activity.currentScene);
		assertEquals(" Level: 9 Moves: 0 Pushes: 0", header());
		assertTrue(activity.gameMusic.isPlaying());
		assertFalse(activity.menuMusic.isPlaying());
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}
}
