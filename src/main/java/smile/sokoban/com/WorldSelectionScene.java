/*
 * Builds a horizontally scrolling world picker where each world card sits one page stride apart
 * and the whole scene slides under the finger. showScene lays out the cards, locks worlds by
 * base.lastlevel, positions the scene on base.world and fades in from black. The three scroll
 * callbacks share currentX, lastMove and isScrolling: dragging moves the scene within [minX,
 * maxX], and release flings it with an eased move snapped to a page. Tapping an unlocked card
 * fades to black, stores the chosen world index in base.world and hands control to
 * sm.loadLevelSelectionScene.
 */
package smile.sokoban.com;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCubicOut;

public class WorldSelectionScene implements ScrollDetector.IScrollDetectorListener {

	protected float left;
	protected float top;
	protected float spriteWidth;
	protected float spriteHeight;
	/**
	 * Distance in scene units between the left edges of neighbouring cards, gap plus card width;
	 * page n is shown when the scene X is -n * pageStride.
	 */
	static float pageStride;
	static float gap;

	protected SurfaceScrollDetector scrollDetector;
	protected float currentX = 0;
	protected float minX, maxX;
	/**
	 * Last horizontal drag delta, reused on release to project a fling.
	 */
	protected float lastMove;
	/**
	 * Seconds the release animation takes.
	 */
	protected static float INERTIA_DURATION = 0.5f;
	/**
	 * Multiplier on the last drag delta that decides how far a fling carries past the release
	 * point.
	 */
	protected static float INERTIA_COEF = 5f;
	StartActivity base;
	SceneManager sm;
	protected MoveModifier inertiaMove;
	boolean isScrolling;
	Scene scene;
	int world;

	public WorldSelectionScene(final StartActivity base, final SceneManager sm) {

		this.base = base;
		this.sm = sm;
	}

	public void showScene() {

		// Touch areas get the event before the scroll detector, so on ACTION_UP a card still sees
		// isScrolling true after a drag and ignores the tap. Reversing these calls would let
		// onScrollFinished clear the flag first and a drag would select a world.
		scene = new Scene() {
			@Override
			public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
				super.onSceneTouchEvent(pSceneTouchEvent);
				scrollDetector.onTouchEvent(pSceneTouchEvent);
				return true;
			}
		};
		base.camera.getHUD().detachChildren();
		VertexBufferObjectManager pVertexBufferObject = base
				.getVertexBufferObjectManager();
		// Card is half the screen wide and keeps the world image aspect ratio; with width 800 it
		// is 400 wide and left is 200, centring it.
		spriteWidth = StartActivity.CAMERA_WIDTH / 2;
		spriteHeight = base._world01.getHeight() * spriteWidth
				/ base._world01.getWidth();
		left = (StartActivity.CAMERA_WIDTH - spriteWidth) / 2;
		top = (StartActivity.CAMERA_HEIGHT - spriteHeight) / 2;
		// Lifts the cards by a twentieth of the screen height above true vertical centre.
		top = top - (StartActivity.CAMERA_HEIGHT / 20);

		gap = StartActivity.CAMERA_WIDTH / 10;
		Sprite BG = new Sprite(0, 0, base._worldBG, pVertexBufferObject) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		scene.setBackground(new SpriteBackground(BG));
		final Sprite world01 = new Sprite(left, top, spriteWidth, spriteHeight,
				base._world01, pVertexBufferObject) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Selection fires only on finger release. The black rectangle fades in over 0.2 s,
				// and only when it is fully opaque does its listener record the world and switch
				// scenes.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					if (!isScrolling) {
						if (base.isSound)
							base.select.play();
						// Three screen widths wide so it still covers the view when the scene is
						// scrolled toward the last card.
						final Rectangle dark = new Rectangle(0, 0,
								StartActivity.CAMERA_WIDTH * 3,
								StartActivity.CAMERA_HEIGHT,
								base.getVertexBufferObjectManager());
						dark.setColor(Color.BLACK);
						dark.setAlpha(0);

						final AlphaModifier darkMod = new AlphaModifier(0.2f,
								0.0f, 1.0f,
								new IEntityModifier.IEntityModifierListener() {

									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										base.world = 0;
										sm.loadLevelSelectionScene();
									}
								});
						dark.registerEntityModifier(darkMod);
						scene.attachChild(dark);

					}
				}
				return true;
			}
		};
		final Sprite world02 = new Sprite(left + gap + spriteWidth, top,
				spriteWidth, spriteHeight, base._world02, pVertexBufferObject) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					if (!isScrolling) {
						if (base.isSound)
							base.select.play();
						final Rectangle dark = new Rectangle(0, 0,
								StartActivity.CAMERA_WIDTH * 3,
								StartActivity.CAMERA_HEIGHT,
								base.getVertexBufferObjectManager());
						dark.setColor(Color.BLACK);
						dark.setAlpha(0);

						final AlphaModifier darkMod = new AlphaModifier(0.2f,
								0.0f, 1.0f,
								new IEntityModifier.IEntityModifierListener() {

									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										base.world = 1;
										sm.loadLevelSelectionScene();
									}
								});
						dark.registerEntityModifier(darkMod);
						scene.attachChild(dark);
					}

				}
				return true;
			}
		};
		final Sprite world03 = new Sprite(left + gap * 2 + spriteWidth * 2,
				top, spriteWidth, spriteHeight, base._world03,
				pVertexBufferObject) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					if (!isScrolling) {
						if (base.isSound)
							base.select.play();
						final Rectangle dark = new Rectangle(0, 0,
								StartActivity.CAMERA_WIDTH * 3,
								StartActivity.CAMERA_HEIGHT,
								base.getVertexBufferObjectManager());
						dark.setColor(Color.BLACK);
						dark.setAlpha(0);

						final AlphaModifier darkMod = new AlphaModifier(0.2f,
								0.0f, 1.0f,
								new IEntityModifier.IEntityModifierListener() {

									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										base.world = 2;
										sm.loadLevelSelectionScene();
									}
								});
						dark.registerEntityModifier(darkMod);
						scene.attachChild(dark);

					}

				}
				return true;
			}
		};
		// Display only: it gets no touch handler and is never registered as a touch area, so taps
		// on it are ignored.
		final Sprite world04 = new Sprite(left + gap * 3 + spriteWidth * 3,
				top, spriteWidth, spriteHeight, base._world04,
				pVertexBufferObject);	

		scene.registerTouchArea(world01);
		// Worlds unlock by progress: world02 at lastlevel 30, world03 at 60; locked cards get no
		// touch area and are drawn at half colour and alpha.
		if (base.lastlevel >= 30)
			scene.registerTouchArea(world02);
		if (base.lastlevel >= 60)
			scene.registerTouchArea(world03);

		if (base.lastlevel < 60) {
			world03.setColor(0.5f, 0.5f, 0.5f);
			world03.setAlpha(0.5f);
		}
		if (base.lastlevel < 30) {
			world02.setColor(0.5f, 0.5f, 0.5f);
			world02.setAlpha(0.5f);
		}
		scene.attachChild(world01);
		scene.attachChild(world02);
		scene.attachChild(world03);
		scene.attachChild(world04);

		pageStride = gap + spriteWidth;
		// Left limit is three page strides, the last card's page. With a width of 800 the card is
		// 400 and the gap 80, so minX = -3 * 480 = -1440.
		minX = -pageStride * 3;
		maxX = 0;
		// Opens on the last chosen world; with base.world 2 and a stride of 480 the scene starts
		// at X -960.
		scene.setPosition(-pageStride * base.world, 0);
		isScrolling = false;

		// Starts opaque and fades to clear over 0.2 s; attached last so it draws over the cards.
		final Rectangle dark = new Rectangle(0, 0,
				StartActivity.CAMERA_WIDTH * 3, StartActivity.CAMERA_HEIGHT,
				base.getVertexBufferObjectManager());
		dark.setColor(Color.BLACK);
		dark.registerEntityModifier(new AlphaModifier(0.2f, 1.0f, 0.0f));
		scene.attachChild(dark);

		base.getEngine().setScene(scene);

		// One detector is kept across repeated showScene calls; reset drops any gesture left over
		// from an earlier visit.
		if (scrollDetector == null) {
			scrollDetector = new SurfaceScrollDetector(this);
		}
		scrollDetector.reset();
		scrollDetector.setEnabled(true);
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		// Stops a fling still running and takes the scene's real X, which may be mid-animation, as
		// the drag origin.
		scene.unregisterEntityModifier(inertiaMove);
		inertiaMove = null;
		currentX = scene.getX();

		isScrolling = true;
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		lastMove = pDistanceX;
		float newX;
		// Clamps each step to the scrollable range; from currentX -100 a delta of -50 gives -150,
		// but at -1440 any further leftward delta keeps it at minX.
		if (currentX + pDistanceX < minX) {
			newX = minX;
		} else if (currentX + pDistanceX > maxX) {
			newX = maxX;
		} else {
			newX = currentX + pDistanceX;
		}
		currentX = newX;
		scene.setPosition(currentX, 0.0f);
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		float newX;
		// Projects the fling from the last delta: currentX -300 and lastMove -20 give -400. -400 /
		// 480 is about -0.83, which rounds to -1, so the scene settles at -480, the second card.
		newX = currentX + lastMove * INERTIA_COEF;

		// Ends are clamped without rounding; both limits are already whole pages.
		if (newX < minX) {
			newX = minX;
		} else if (newX > maxX) {
			newX = maxX;
		} else {
			// snap to the nearest world page
			newX = Math.round(newX / pageStride);
			newX *= pageStride;
		}

		// Eases from where the finger left off to the target. currentX is not updated here, so the
		// next onScrollStarted rereads the scene position.
		inertiaMove = new MoveModifier(INERTIA_DURATION, currentX, newX, 0.0f,
				0.0f, EaseCubicOut.getInstance());
		scene.registerEntityModifier(inertiaMove);
		isScrolling = false;
	}

}
