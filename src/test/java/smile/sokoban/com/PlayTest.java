/*
 * Plays hand-made rooms through cell taps and the undo, redo and restart buttons. It checks each
 * piece's grid fields, its position on the screen and the header counters.
 */
package smile.sokoban.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** Jobs 9 to 11: walking, pushing, undo and redo, restart; and the rules they rest on. */
public class PlayTest extends Harness {

	/** Boxes at (2,1), (2,2), (3,2); (4,1) is walled in; targets down column 5. */
	static final String BLOCKED = "6, 7, 20, 20, 20, 20, 20, 20, 20, 20, 1, 2, 20, 4, 20, 20, "
			+ "20, 4, 2, 2, 20, 3, 20, 20, 4, 4, 4, 4, 3, 20, 20, 4, 4, 4, 4, 3, 20, "
			+ "20, 20, 20, 20, 20, 20, 20";

	/**
	 * Undo and redo share one texture region: the first sprite found is undo, the second redo.
	 */
	private Sprite undo() { return sprite(activity._left_arrow_game, 0); }
	private Sprite redo() { return sprite(activity._left_arrow_game, 1); }

	/**
	 * Checks both the grid fields and that the sprite sits on that cell's screen position.
	 */
	private void assertAt(Player piece, int x, int y) {
		assertEquals(x, piece.xX);
		assertEquals(y, piece.yY);
		assertEquals(cell(x, y).getX(), piece.getX(), 0.01);
		assertEquals(cell(x, y).getY(), piece.getY(), 0.01);
	}

	/**
	 * player() skips Bricks, so the first Brick found is the box.
	 */
	private Brick box() {
		return (Brick) entities(scene()).stream().filter(e -> e instanceof Brick).findFirst().get();
	}

	@Test
	public void walksByTheShortestPathAndPushesACountedBox() {
		play(0, CORRIDOR);
		// From (2,2) to (5,1) is one step up and three right, counted as 4 moves.
		tapCell(5, 1);
		assertAt(player(), 5, 1);
		assertEquals(" Level: 1 Moves: 4 Pushes: 0", header());

		// Back to (2,2) adds 4 moves, and the push into (3,2) one move and one push: 9 moves, 1
		// push.
		tapCell(2, 2);
		tapCell(3, 2);
		assertAt(box(), 4, 2);
		assertAt(player(), 3, 2);
		assertEquals(" Level: 1 Moves: 9 Pushes: 1", header());
	}

	@Test
	public void walledInCellsAndBlockedBoxesDoNothing() {
		play(0, BLOCKED);
		// (4,1) has no path, the box at (2,1) is stopped by the wall at (3,1), and the box at
		// (2,2) by the box at (3,2); only the step to (1,2) counts.
		tapCell(4, 1);
		assertAt(player(), 1, 1);
		tapCell(2, 1);
		assertAt(player(), 1, 1);
		tapCell(1, 2);
		tapCell(2, 2);
		assertAt(player(), 1, 2);
		assertEquals(" Level: 1 Moves: 1 Pushes: 0", header());
	}

	@Test
	public void undoAndRedoStepThroughWalksAndPushes() {
		play(0, CORRIDOR);
		tapCell(2, 1);
		tapCell(2, 2);
		tapCell(3, 2);
		// Three taps make 3 moves and 1 push; the first undo takes back the push and its move (2
		// and 0), the second the step to (2,2).
		tap(undo());
		idle(600);
		assertAt(box(), 3, 2);
		assertAt(player(), 2, 2);
		assertEquals(" Level: 1 Moves: 2 Pushes: 0", header());
		tap(undo());
		idle(600);
		assertAt(player(), 2, 1);
		tap(redo());
		idle(600);
		tap(redo());
		idle(600);
		assertAt(box(), 4, 2);
		assertEquals(" Level: 1 Moves: 3 Pushes: 1", header());
		// After both redos nothing is left to redo, so the button fades to 0.4.
		assertEquals(0.4f, redo().getAlpha(), 0);
	}

	@Test
	public void aNewActionDropsTheRedoTail() {
		play(0, CORRIDOR);
		tapCell(3, 2);
		tap(undo());
		idle(600);
		// A walk after the undo drops the redo entry, so redo does nothing and one undo returns
		// the player to (2,2) with both counters at 0.
		tapCell(1, 2);
		assertEquals(0.4f, redo().getAlpha(), 0);
		tap(redo());
		idle(600);
		assertAt(player(), 1, 2);
		assertAt(box(), 3, 2);
		tap(undo());
		idle(600);
		assertAt(player(), 2, 2);
		assertEquals(" Level: 1 Moves: 0 Pushes: 0", header());
	}

	@Test
	public void restartAsksAfterAnActionAndYesReloads() {
		play(0, CORRIDOR);
		tap(sprite(activity._restart_game));
		// With no action taken yet, restart raises no dialog.
		assertNull(dialog());

		tapCell(3, 2);
		tap(sprite(activity._restart_game));
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertAt(box(), 3, 2);
		assertAt(player(), 2, 2);
		assertTrue(header().endsWith("Moves: 0 Pushes: 0"));
	}
}
