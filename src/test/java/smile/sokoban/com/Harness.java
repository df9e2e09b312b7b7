package smile.sokoban.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Shared start-up for the tests: starts StartActivity as the start command does and plays it as a
 * player would, through the activity's window, the back key and the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

	/** A 5x7 room: the player at (2,2), a box at (3,2) and a target at (5,2), floor around. */
	static final String CORRIDOR = "5, 7, 6, 18, 18, 18, 18, 18, 7, 19, 4, 4, 4, 4, 4, 19, "
			+ "19, 4, 1, 2, 4, 3, 19, 19, 4, 4, 4, 4, 4, 19, 5, 18, 18, 18, 18, 18, 8";

	protected ActivityController<StartActivity> controller;
	protected StartActivity activity;

	/** Starts the game and runs it past the 1 s splash to the main menu. */
	protected void start() {
		// A new process starts with the game's statics at their defaults.
		GameScene.LEVEL = 0;
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(StartActivity.class).setup();
		activity = controller.get();
		// 1100 ms is just past the 1 s splash.
		idle(1100);
	}

	/** Saves the reached level as the game does, before a start. */
	protected static void saveReachedLevel(int level) throws IOException {
		FileOutputStream fos = RuntimeEnvironment.getApplication().openFileOutput("level", Context.MODE_PRIVATE);
		// write(int) keeps only the low byte, so the level must lie within 0 to 255. read() gets
		// it back.
		fos.write(level);
		fos.close();
	}

	protected static void idle(long millis) {
		// Advances the main looper's clock and runs everything that falls due, so timed fades,
		// walks and snaps finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected Scene scene() {
		return activity.getEngine().getScene();
	}

	protected void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		// Sent through the decor view, the event takes the same path as a real finger.
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The centre of a shape on the screen, through its parents (the game scales around 0,0). */
	protected static float[] centre(RectangularShape shape) {
		float x = shape.getWidth() / 2, y = shape.getHeight() / 2;
		for (Entity e = shape; e != null; e = e.getParent()) {
			x = e.getX() + x * e.getScaleX();
			y = e.getY() + y * e.getScaleY();
		}
		return new float[] { x, y };
	}

	protected void tap(RectangularShape shape) {
		float[] c = centre(shape);
		tap(c[0], c[1]);
	}

	/** Taps a button and waits out the 0.2 s fade to the next screen. */
	protected void open(RectangularShape shape) {
		tap(shape);
		// 300 ms outlasts the 0.2 s fade.
		idle(300);
	}

	/** Drags a finger across the screen in 20 px steps and lets the snap finish. */
	protected void drag(float fromX, float toX, float y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		// The step's sign follows the direction. The loop stops before passing toX, and the last
		// move lands exactly on toX. For 260 to 80 the moves are 240, 220 … 100, then 80. If fromX
		// equals toX, the step is 0 and no middle moves are sent.
		float step = Math.signum(toX - fromX) * 20;
		for (float x = fromX + step; (toX - x) * step > 0; x += step) {
			touch(MotionEvent.ACTION_MOVE, x, y);
		}
		touch(MotionEvent.ACTION_MOVE, toX, y);
		touch(MotionEvent.ACTION_UP, toX, y);
		// 600 ms lets the scene finish snapping to a card or page.
		idle(600);
	}

	protected void back() {
		// A key down and a key up are both sent, so the back key counts as a full press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(300);
	}

	/** The n-th sprite (from 0) of the shown scene, HUD and children included, with this region. */
	protected Sprite sprite(ITextureRegion region, int n) {
		for (Entity e : entities(scene())) {
			// n counts down only on matching sprites, in the pre-order of entities().
			if (e instanceof Sprite && ((Sprite) e).getTextureRegion() == region && n-- == 0) {
				return (Sprite) e;
			}
		}
		return null;
	}

	protected Sprite sprite(ITextureRegion region) {
		return sprite(region, 0);
	}

	/** The first text of the shown scene that starts with the given words. */
	protected Text text(String start) {
		for (Entity e : entities(scene())) {
			if (e instanceof Text && ((Text) e).getText().toString().startsWith(start)) {
				return (Text) e;
			}
		}
		return null;
	}

	/**
	 * Each parent comes before its own children, depth first.
	 */
	protected static List<Entity> entities(Entity root) {
		List<Entity> all = new ArrayList<Entity>();
		for (int i = 0; i < root.getChildCount(); i++) {
			all.add(root.getChildByIndex(i));
			all.addAll(entities(root.getChildByIndex(i)));
		}
		return all;
	}

	protected static AlertDialog dialog() {
		// Null when no dialog has been shown since the last ShadowAlertDialog.reset().
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	protected void click(AlertDialog dialog, int button) {
		// performClick runs the button's listener. The idle lets any fade that follows finish.
		dialog.getButton(button).performClick();
		idle(300);
	}

	/** From the menu: Play, the level's world (scrolled to), its page, then the level itself. */
	protected void openLevel(int index) {
		open(sprite(activity._play));
		ITextureRegion[] worlds = { activity._world01, activity._world02, activity._world03 };
		// Each world holds 30 levels, and one long drag scrolls one world card. For example, index
		// 47 needs one drag to reach world 1.
		for (int i = 0; i < index / 30; i++) {
			drag(260, 80, 200);
		}
		open(sprite(worlds[index / 30]));
		// A world shows 15 levels per page, so indexes 15 to 29 in a world need a drag to its
		// second page.
		if (index % 30 >= 15) {
			drag(300, 40, 200);
		}
		// Counts level icons across both pages in scene order. Index 47 opens the world's icon 17.
		int n = index % 30;
		for (Entity e : entities(scene())) {
			if (e instanceof Sprite && isLevelIcon(((Sprite) e).getTextureRegion()) && n-- == 0) {
				open((Sprite) e);
				return;
			}
		}
	}

	private boolean isLevelIcon(ITextureRegion region) {
		return region == activity._level_locked || region == activity._level_open || region == activity._level_passed;
	}

	/** Starts the game and opens the level at this index with the given layout. */
	protected void play(int index, String layout) {
		start();
		// Set after start(), which fills LEVELS, and before the level opens.
		activity.LEVELS[index] = layout;
		openLevel(index);
	}

	/** The grid cell at column x, row y of the shown game. */
	protected Cell cell(int x, int y) {
		for (Entity e : entities(scene())) {
			if (e instanceof Cell && ((Cell) e).xX == x && ((Cell) e).yY == y) {
				return (Cell) e;
			}
		}
		return null;
	}

	/** Taps a grid cell and lets the walk or push finish. */
	protected void tapCell(int x, int y) {
		tap(cell(x, y));
		idle(600);
	}

	protected Player player() {
		for (Entity e : entities(scene())) {
			// A Brick is also a Player, so boxes are excluded here.
			if (e instanceof Player && !(e instanceof Brick)) {
				return (Player) e;
			}
		}
		return null;
	}

	protected String header() {
		// The header text starts with a space before "Level".
		return text(" Level").getText().toString();
	}
}
