package smile.sokoban.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Not an engine Scene itself: it owns the Scene that showScene builds and keeps the level's state
 * around it.
 */
public class GameScene{
	/**
	 * Cell codes held in field once showScene has converted the raw level codes. A player or brick
	 * standing on a target uses the TARGET_ variant, so every move rewrites both the cell being
	 * left and the cell being entered.
	 */
	private static final int NOTHING=-1;
	private static final int SPACE=0;
	private static final int PLAYER=1;
	private static final int BRICK=2;
	private static final int WALL=3;
	private static final int TARGET=4;
	private static final int TARGET_PLAYER=5;
	private static final int TARGET_BRICK=6;
	
	/**
	 * Action kinds: a MOVE is replayed to its toX/toY and reversed to its fromX/fromY, while a
	 * PUSH carries a brickIndex and a pushType.
	 */
	private static final int MOVE=0;
	private static final int PUSH=1;
	
	/**
	 * Push directions stored in a push Action.
	 */
	private static final int LEFT=0;
	private static final int RIGHT=1;
	private static final int UP=2;
	private static final int DOWN=3;
	
	/**
	 * Layout values are static, so each new GameScene overwrites those of the previous one. SIZE
	 * is the cell edge in pixels, and left and top are the grid's top-left corner on screen.
	 */
	private static float SIZE;
	/**
	 * Splits LOG in two: entries before actionIndex are applied, and entries from it on can be
	 * redone. LoadLevel resets it to 0.
	 */
	private static int actionIndex;
	private static int CAMERA_WIDTH;
	private static int CAMERA_HEIGHT;
	private static int HEADER_HEIGHT;
	private static int FOOTER_HEIGHT;
	private static int MARGIN;
	private static int left;
	private static int top;
	
	private static float scale_index;
	
	/**
	 * False while a walk or push animation runs and after the level is solved. Cell taps, undo,
	 * redo and restart all check it before acting.
	 */
	private boolean mGameRunning;
	/**
	 * Set by CheckLevel once every brick sits on a target. The animation listeners then leave
	 * mGameRunning false, so play stays frozen.
	 */
	private boolean mLevelDone;
	
	/**
	 * Grid indexed [row][column]. LoadLevel fills it with raw codes from the level string: 0
	 * nothing, 1 player, 2 brick, 3 target, 4 floor, and above 4 a wall whose code is also its
	 * texture index. showScene replaces these with the constants above.
	 */
	private int[][] field;
	
	/**
	 * Undo history. A new walk or push first drops every entry at or after actionIndex, so the
	 * redo history is lost once play branches.
	 */
	ArrayList<Action> LOG=new ArrayList<Action>();
	/**
	 * Sign applied to the step count when PathFinder walks: 1 for taps and redo, -1 for undo, so
	 * undoing a walk subtracts its steps again.
	 */
	private static int direction=1;
	StartActivity base;
	SceneManager sm;
	private static int columns;
	private static int rows;
	/**
	 * Shown in the header. A push counts as one move and one push.
	 */
	private static int movesCounter;
	private static int pushesCounter;
	
	private Text skip;
	private Text score;
	private Sprite undo_button;
	private Sprite redo_button;
	private Sprite restart_game;
	
	static int LEVEL;
	Scene scene;
	
	/*game objects*/
	private Player player;
	/**
	 * Filled in row-major scan order by showScene. An Action's brickIndex points into this array,
	 * so undo and redo find the same Brick object through it.
	 */
	private Brick bricks[];
	/**
	 * One Cell per grid position. Cells never move, so their xX/yY give CheckCell the grid
	 * coordinates of a tap.
	 */
	private Cell[][] map;
	
	/**
	 * Parses the level first, because the layout math divides by its rows and columns. Relies on
	 * StartActivity.CAMERA_WIDTH and CAMERA_HEIGHT already being set.
	 */
	public GameScene(StartActivity base, SceneManager sm,int level){
		this.base=base;
		this.sm=sm;
		LEVEL=level;
		// Clears whatever is left on the camera's HUD; this screen draws its header and footer
		// inside the scene itself.
		this.base.camera.getHUD().detachChildren();
		
		LoadLevel();
		
		CAMERA_WIDTH=StartActivity.CAMERA_WIDTH;
		CAMERA_HEIGHT=StartActivity.CAMERA_HEIGHT;
		HEADER_HEIGHT=(int) (CAMERA_HEIGHT/(18.46));
		FOOTER_HEIGHT=(int) (CAMERA_HEIGHT/(12.63));
		MARGIN=(CAMERA_HEIGHT/44);
		// With an 800-high camera, the header is (int)(800/18.46)=43, the footer
		// (int)(800/12.63)=63 and the margin 800/44=18, so the grid may use 800-43-63-18=676
		// pixels.
		CAMERA_HEIGHT=CAMERA_HEIGHT-HEADER_HEIGHT-FOOTER_HEIGHT-MARGIN;
		
		// The cell size is the smaller of width per column and height per row, floored to an even
		// integer. For example, 480/9=53 against 676/11=61 picks 53, and 53/2*2 gives 52.
		if(CAMERA_WIDTH/columns<CAMERA_HEIGHT/rows){
			SIZE=(CAMERA_WIDTH/columns)/2 * 2;  //make it even (divisible by 2)
		}
		else {
			SIZE=(CAMERA_HEIGHT/rows)/2 * 2;  //make it even (divisible by 2)
		}
		
		// Centres the grid. With SIZE 52 and 9 columns, left=(480-468)/2=6. With 11 rows,
		// top=(676-572)/2+43+9-9=95, which centres the grid in the band below the header.
		left=(int) (CAMERA_WIDTH-SIZE*columns)/2;
		top=(int) (CAMERA_HEIGHT-SIZE*rows)/2+HEADER_HEIGHT+MARGIN/2;
		top-=(MARGIN/2);
		// Cells and bricks are scaled by SIZE/160, e.g. 52/160=0.325, while the player is sized
		// directly with setSize.
		scale_index=SIZE/160f;
		// Restores the full camera height, which showScene uses to place the footer and for the
		// small-screen texture test.
		CAMERA_HEIGHT=CAMERA_HEIGHT+HEADER_HEIGHT+FOOTER_HEIGHT+MARGIN;
	}
	
	/**
	 * Builds a new Scene for the parsed level and installs it as the engine's scene. It reads
	 * field as raw level codes, so it runs once after each constructor call.
	 */
	public void showScene(){
		scene = new Scene();
		VertexBufferObjectManager vertexBufferObjectManager = base.getVertexBufferObjectManager();

		/* setting up background of the current world */
		switch (base.world) {
		// Each world has its own background texture, drawn with dithering enabled. A world other
		// than 0, 1 or 2 gets no background.
		case 0:
			scene.setBackground(new SpriteBackground(new Sprite(0, 0,
					base._gameBG, vertexBufferObjectManager)
			{
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					super.preDraw(pGLState, pCamera);
					pGLState.enableDither();
			}
			}));
			break;
		case 1:
			scene.setBackground(new SpriteBackground(new Sprite(0, 0,
					base._gameBG_bond, vertexBufferObjectManager)
			{
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					super.preDraw(pGLState, pCamera);
					pGLState.enableDither();
			}
			}));
			break;
		case 2:
			scene.setBackground(new SpriteBackground(new Sprite(0, 0,
					base._gameBG_ninja, vertexBufferObjectManager)
			{
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					super.preDraw(pGLState, pCamera);
					pGLState.enableDither();
			}
			}));
			break;
		default: break;
		}
		
		// type carries over between iterations, so a raw code the switch does not list keeps the
		// previous cell's type.
		int type=SPACE;
		int brickCounter = 0;
		/* interpreting matrix of cells from level file and loading cells textures */
		for(int i=0;i<rows;i++){
			for(int j=0;j<columns;j++){
				/* wall textures*/
				if (field[i][j] > TARGET) {
					// Raw codes above 4 are walls, and the raw code also indexes that wall's
					// texture.
					type = WALL;
				} else {
					/* interpreting matrix of cells from level file */
					switch (field[i][j]) {
					// The raw codes differ from the constants (raw 3 is a target and raw 4 is
					// plain floor), so the switch translates them rather than copying.
					case 0:
						type = NOTHING;
						break;
					case 1:
						type = PLAYER;
						break;
					case 2:
						type = BRICK;
						break;
					case 3:
						type = TARGET;
						break;
					case 4:
						type = SPACE;
						break;
					default:
						break;
					}
				}
				// Walls and empty cells register no touch area, so taps on them are not handled.
				if(type==WALL){
					map[i][j] = new Cell(left + j * SIZE, top + i * SIZE, j, i,
							base.textureRegion[field[i][j]],
							vertexBufferObjectManager);
				} else /* spaces and targets */
					if (type == SPACE || type == TARGET) {
					// Floor and target cells keep their raw texture, 3 or 4, and forward taps to
					// CheckCell.
					map[i][j] = new Cell(left + j * SIZE, top + i * SIZE, j, i,
							base.textureRegion[field[i][j]],
							vertexBufferObjectManager) {
						@Override
						public boolean onAreaTouched(
								TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							CheckCell(this);
							return true;
						}
					};
					scene.registerTouchArea(map[i][j]);
				} else /* player texture */
					if (type == PLAYER) {
					// The cell under the player is drawn with texture 4, like raw floor, and is
					// stored as PLAYER. A level's player therefore starts on a PLAYER cell, never
					// on TARGET_PLAYER.
					map[i][j] = new Cell(left + j * SIZE, top + i * SIZE, j, i,
							base.textureRegion[TARGET],
							vertexBufferObjectManager) {
						@Override
						public boolean onAreaTouched(
								TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							CheckCell(this);
							return true;
						}
					};
					scene.registerTouchArea(map[i][j]);
					switch (base.world) {
					case 0:
						// On cameras up to 480x800, each world uses a different player texture
						// index than on larger cameras.
						if (CAMERA_HEIGHT <= 800 && CAMERA_WIDTH <= 480) {
							player = new Player(left + j * SIZE, top + i * SIZE,
									j, i, (int) SIZE,
									base.textureRegion[21],
									vertexBufferObjectManager);
						} else {
							player = new Player(left + j * SIZE, top + i * SIZE,
									j, i, (int) SIZE,
									base.textureRegion[1],
									vertexBufferObjectManager);
						}
						break;
					case 1:
						if (CAMERA_HEIGHT <= 800 && CAMERA_WIDTH <= 480) {
							player = new Player(left + j * SIZE, top + i * SIZE,
									j, i, (int) SIZE,
									base.textureRegion[23],
									vertexBufferObjectManager);
						} else {
							player = new Player(left + j * SIZE, top + i * SIZE,
									j, i, (int) SIZE,
									base.textureRegion[22],
									vertexBufferObjectManager);
						}
						break;
					case 2:
						if (CAMERA_HEIGHT <= 800 && CAMERA_WIDTH <= 480) {
							player = new Player(left + j * SIZE, top + i * SIZE,
									j, i, (int) SIZE,
									base.textureRegion[25],
									vertexBufferObjectManager);
						} else {
							player = new Player(left + j * SIZE, top + i * SIZE,
									j, i, (int) SIZE,
									base.textureRegion[24],
									vertexBufferObjectManager);
						}
						break;
					default: break;
					}
					// Z-index 1 puts the player and bricks above the z-index 0 cells once
					// sortChildren runs.
					player.setZIndex(1);
					player.setScaleCenter(0, 0);
					// The player is sized to SIZE directly, while cells and bricks are scaled by
					// scale_index.
					player.setSize(SIZE, SIZE);
					scene.attachChild(player);
				} else /* brick texture */
					if (type == BRICK) {
					// A brick's cell also uses floor texture 4 and is tappable. Bricks themselves
					// are not touch areas, so a tap on a brick lands on the cell beneath it, and
					// CheckCell finds the brick by its coordinates.
					map[i][j] = new Cell(left + j * SIZE, top + i * SIZE, j, i,
							base.textureRegion[TARGET],
							vertexBufferObjectManager) {
						@Override
						public boolean onAreaTouched(
								TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							CheckCell(this);
							return true;
						}
					};
					scene.registerTouchArea(map[i][j]);
					// brickCounter rises in row-major order and matches the count LoadLevel used
					// to size bricks.
					bricks[brickCounter] = new Brick(left + j * SIZE, top + i
							* SIZE, j, i, (int) SIZE,
							base.textureRegion[field[i][j]],
							vertexBufferObjectManager);
					bricks[brickCounter].setZIndex(1);
					bricks[brickCounter].setScaleCenter(0, 0);
					bricks[brickCounter].setScale(scale_index);
					scene.attachChild(bricks[brickCounter++]);
				} else if (type == NOTHING) {
					map[i][j] = new Cell(left + j * SIZE, top + i * SIZE, j, i,
							base.textureRegion[0],
							vertexBufferObjectManager);
				}
				// Converts this position to its internal constant; from here on, field no longer
				// holds raw codes.
				field[i][j] = type;
				map[i][j].setScaleCenter(0, 0);
				map[i][j].setScale(scale_index);
				map[i][j].setZIndex(0);
				scene.attachChild(map[i][j]);
			}
		}

		Rectangle header = new Rectangle(0, 0,
				CAMERA_WIDTH, HEADER_HEIGHT,
				vertexBufferObjectManager);
		header.setColor(Color.BLACK);
		header.setAlpha(0.6f);

		Line header_line = new Line(0, HEADER_HEIGHT,
				CAMERA_WIDTH, HEADER_HEIGHT,
				vertexBufferObjectManager);
		header_line.setAlpha(0.5f);
		
		Line footer_line = new Line(0, CAMERA_HEIGHT-FOOTER_HEIGHT,
				CAMERA_WIDTH, CAMERA_HEIGHT-FOOTER_HEIGHT,
				vertexBufferObjectManager);
		footer_line.setAlpha(0.5f);

		Rectangle footer = new Rectangle(0, CAMERA_HEIGHT-FOOTER_HEIGHT,
				CAMERA_WIDTH, CAMERA_HEIGHT,
				vertexBufferObjectManager);
		footer.setColor(Color.BLACK);
		footer.setAlpha(0.6f);

		scene.attachChild(header);
		scene.attachChild(header_line);
		scene.attachChild(footer);
		scene.attachChild(footer_line);
		
		// Sorting applies the z-indexes set above.
		scene.sortChildren();
		
		// Touch areas are tried from front to back, and since every handler returns true, the
		// frontmost hit area takes the event.
		scene.setOnAreaTouchTraversalFrontToBack();
		scene.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		
		/* drawing score and footer buttons */
		score = new Text(0, ((HEADER_HEIGHT - base.FONT_SIZE) / 1.5f),
				base.mFont, "Level 0123456789, Moves: Pushes:",
				vertexBufferObjectManager);
		// The header counts levels from 1, while LEVEL is 0-based.
		score.setText(" Level: " + (LEVEL+1) + " Moves: 0 Pushes: 0");
		scene.attachChild(score);

		// Footer buttons sit on the footer's top edge and start at alpha 0.4, the dimmed look used
		// for a control with nothing to act on. Walks, pushes, undo and redo raise the alpha to 1
		// when the control becomes usable.
		undo_button = new Sprite(FOOTER_HEIGHT / 3,
				CAMERA_HEIGHT - FOOTER_HEIGHT,
				base._left_arrow_game, vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts on ACTION_DOWN only, so one touch triggers one undo even though its later
				// events are still consumed.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					undo();
				}
				return true;
			}
		};

		undo_button.setScaleCenter(0, 0);
		undo_button.setSize(FOOTER_HEIGHT * 1.4f, FOOTER_HEIGHT);
		undo_button.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		undo_button.setAlpha(0.4f);
		scene.registerTouchArea(undo_button);
		scene.attachChild(undo_button);

		// With a 63-pixel footer, undo starts at x=21 and is 88.2 wide, redo starts at
		// 36+88.2=124.2, and restart starts at 42+195.3=237.3.
		redo_button = new Sprite(FOOTER_HEIGHT / 1.75f
				+ FOOTER_HEIGHT * 1.4f,
				CAMERA_HEIGHT - FOOTER_HEIGHT,
				base._left_arrow_game, vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					redo();
				}
				return true;
			}
		};

		redo_button.setScaleCenter(0, 0);
		redo_button.setSize(FOOTER_HEIGHT * 1.4f, FOOTER_HEIGHT);
		// Redo reuses the undo arrow texture, mirrored.
		redo_button.setFlippedHorizontal(true);
		redo_button.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		redo_button.setAlpha(0.4f);
		scene.registerTouchArea(redo_button);
		scene.attachChild(redo_button);

		restart_game = new Sprite(FOOTER_HEIGHT / 1.5f
				+ FOOTER_HEIGHT * 3.1f,
				CAMERA_HEIGHT - FOOTER_HEIGHT,
				base._restart_game, vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Restart asks only when at least one action is applied and no animation is
					// running.
					if (mGameRunning && actionIndex > 0) {
						if (base.isSound) {
							base.select.play();
						}
						// Android dialogs must be built on the UI thread, so the dialog is posted
						// with runOnUiThread.
						base.runOnUiThread(new Runnable() {
							public void run() {// создаем alertdialog
								AlertDialog.Builder ad = new AlertDialog.Builder(
										base);
								ad.setTitle("Restart")
										.setPositiveButton(
												"Yes",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														// Yes hands the current LEVEL back to the scene
														// manager; No only closes the dialog.
														sm.loadGameScene(LEVEL);
													}
												})
										.setNegativeButton(
												"No",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {// вернуться к игре
													}
												})
										.setMessage(
												"Are you sure you want to restart?");
								ad.create();
								ad.show();
							}
						});
					}
				}
				return true;
			}
		};

		restart_game.setScaleCenter(0, 0);
		restart_game.setSize(FOOTER_HEIGHT * 1.5f, FOOTER_HEIGHT);
		restart_game.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		restart_game.setAlpha(0.4f);
		scene.registerTouchArea(restart_game);
		scene.attachChild(restart_game);
        
        // SKIP appears only when skipping is allowed and this is the highest unlocked level, and
        // not on the final level 89, which has no next level to open.
        if(base.isSkip && LEVEL==base.lastlevel && LEVEL < 89){
        	// skip button
			skip = new Text(0, 0, base.helpFont, "SKIP",
					vertexBufferObjectManager) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// A press plays the select sound and asks for confirmation on the UI thread.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (base.isSound) {
							base.select.play();
						}
						base.runOnUiThread(new Runnable() {
							public void run() {// создание окна AlertDialog
								AlertDialog.Builder ad = new AlertDialog.Builder(
										base);
								ad.setTitle(
										base.getResources().getString(
												R.string.skip_title))
										// Заголовок
										.setPositiveButton(
												base.getResources().getString(
														R.string.yes),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) // что
																	// должна
																	// делать
																	// кнопка
																	// ОК
													{// это обработчик нажатия
														// Confirming uses up the skip: isSkip goes false in
														// memory and is stored, together with the current
														// day of the year, in the "options" preferences.
														base.isSkip = false;
														// сохраняем день скипа
														Calendar cal = Calendar
																.getInstance();
														int dayofYear = cal
																.get(Calendar.DAY_OF_YEAR);
														SharedPreferences.Editor editor = base
																.getSharedPreferences(
																		"options",
																		Context.MODE_PRIVATE)
																.edit();
														editor.putInt("day",
																dayofYear);
														editor.putBoolean(
																"skip", false);
														// commit writes the preferences synchronously,
														// before the level changes.
														editor.commit();
														/* unlock and save the next level */
														base.lastlevel += 1;
														try {
															FileOutputStream fos = base
																	.getApplicationContext()
																	.openFileOutput(
																			base.FILENAME,
																			StartActivity.MODE_PRIVATE);
															// OutputStream.write(int) stores only the low 8
															// bits, so the saved level is a single byte; the
															// values reached here stay under 256.
															fos.write(base.lastlevel);
															fos.close();
														} catch (IOException e) {
															e.printStackTrace();
														}
														// Levels 29 and 59 are the last of a world, so the
														// next level opens in the following world's theme.
														if (LEVEL==29 || LEVEL==59){
															base.world++;
														}
														// LEVEL equalled lastlevel before the increment, so
														// this loads the level right after the skipped one.
														sm.loadGameScene(base.lastlevel);
													}
												})
										.setNegativeButton(
												base.getResources().getString(
														R.string.no),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {// ничего
																		// не
																		// делаем,
																		// просто
																		// возвращаемся
																		// к
																		// игре
													}
												})
										.setMessage(
												base.getResources().getString(
														R.string.skip_message));
								ad.create(); // Создаем AlertDialog
								ad.show(); // Вывод AlertDialog на экран
							}
						});
					}
					return true;
				}
			};

			// Places SKIP at the right edge with a gap of 0.3 of its own width, roughly centred in
			// the footer band. CAMERA_HEIGHT here is the full height restored by the constructor.
			skip.setPosition(StartActivity.CAMERA_WIDTH - skip.getWidthScaled() * 1.3f,
					CAMERA_HEIGHT - FOOTER_HEIGHT + (FOOTER_HEIGHT * 1.05f - skip
							.getHeightScaled()) / 2);
			skip.setBlendFunction(GLES20.GL_SRC_ALPHA,
					GLES20.GL_ONE_MINUS_SRC_ALPHA);

			scene.registerTouchArea(skip);
			scene.attachChild(skip);
        }
		
		//fade the scene in from black
		Rectangle dark=new Rectangle(0, 0, (StartActivity.CAMERA_WIDTH*3), StartActivity.CAMERA_HEIGHT, base.getVertexBufferObjectManager());
		dark.setColor(Color.BLACK);
		// A black rectangle fades from alpha 1 to 0 over 0.2 s, so the level appears out of black.
		// It is not a touch area.
		dark.registerEntityModifier(new AlphaModifier(.2f,1,0));
		scene.attachChild(dark);
        
        // The engine switches to this scene only now, after all children and touch areas exist.
        base.getEngine().setScene(scene);
    }
	
	/**
	 * Reapplies LOG[actionIndex] and advances actionIndex. A push is replayed by rewriting field
	 * and calling the matching directional method; a walk is replayed through PathFinder to the
	 * recorded destination, without logging it again.
	 */
	protected void redo(){
		if (actionIndex < LOG.size() && mGameRunning) {
			undo_button.setAlpha(1);
			restart_game.setAlpha(1);
			Action action = LOG.get(actionIndex++);
			// Redo dims once the last logged action has been replayed.
			if (actionIndex == LOG.size()) {
				redo_button.setAlpha(0.4f);
			}
			if (action.TYPE == PUSH) {
				switch (action.pushType) {
				// To replay a left push, the brick still sits where it was before the push, with
				// the player to its right. The brick's cell becomes the player's, the player's old
				// cell empties, and the cell left of the brick receives the brick; each keeps a
				// TARGET_ variant where a target lies underneath.
				case LEFT:
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] == BRICK) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = PLAYER;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = TARGET_PLAYER;
					}
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX + 1] == PLAYER) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX + 1] = SPACE;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX + 1] = TARGET;
					}
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX - 1] == SPACE) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX - 1] = BRICK;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX - 1] = TARGET_BRICK;
					}
					// field is rewritten before this call because toLeft reads the brick's new
					// cell to choose the sound.
					toLeft(bricks[action.brickIndex]);
					break;
				case RIGHT:
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] == BRICK) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = PLAYER;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = TARGET_PLAYER;
					}
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX - 1] == PLAYER) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX - 1] = SPACE;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX - 1] = TARGET;
					}
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX + 1] == SPACE) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX + 1] = BRICK;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX + 1] = TARGET_BRICK;
					}
					toRight(bricks[action.brickIndex]);
					break;
				case UP:
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] == BRICK) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = PLAYER;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = TARGET_PLAYER;
					}
					if (field[bricks[action.brickIndex].yY + 1][bricks[action.brickIndex].xX] == PLAYER) {
						field[bricks[action.brickIndex].yY + 1][bricks[action.brickIndex].xX] = SPACE;
					} else {
						field[bricks[action.brickIndex].yY + 1][bricks[action.brickIndex].xX] = TARGET;
					}
					if (field[bricks[action.brickIndex].yY - 1][bricks[action.brickIndex].xX] == SPACE) {
						field[bricks[action.brickIndex].yY - 1][bricks[action.brickIndex].xX] = BRICK;
					} else {
						field[bricks[action.brickIndex].yY - 1][bricks[action.brickIndex].xX] = TARGET_BRICK;
					}
					toUp(bricks[action.brickIndex]);
					break;
				case DOWN:
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] == BRICK) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = PLAYER;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = TARGET_PLAYER;
					}
					if (field[bricks[action.brickIndex].yY - 1][bricks[action.brickIndex].xX] == PLAYER) {
						field[bricks[action.brickIndex].yY - 1][bricks[action.brickIndex].xX] = SPACE;
					} else {
						field[bricks[action.brickIndex].yY - 1][bricks[action.brickIndex].xX] = TARGET;
					}
					if (field[bricks[action.brickIndex].yY + 1][bricks[action.brickIndex].xX] == SPACE) {
						field[bricks[action.brickIndex].yY + 1][bricks[action.brickIndex].xX] = BRICK;
					} else {
						field[bricks[action.brickIndex].yY + 1][bricks[action.brickIndex].xX] = TARGET_BRICK;
					}
					toDown(bricks[action.brickIndex]);
					break;
				default:
					break;
				}
				// Redone pushes count at once and refresh the header; walks refresh it only when
				// their animation ends.
				movesCounter++;
				pushesCounter++;
				score.setText(" Level: " + (LEVEL+1) + " Moves: " + movesCounter + " Pushes: " + pushesCounter);
			} else {
				// A redone walk adds its steps, and forward=false keeps PathFinder from logging it
				// a second time.
				direction = 1;
				PathFinder(action.toX, action.toY, false);
			}
		}
	}

	/**
	 * Steps actionIndex back and reverses that entry. A push is pulled back one cell with the
	 * player behind it, and a walk is retraced to its recorded start.
	 */
	protected void undo() {
		if (actionIndex > 0 && mGameRunning) {
			redo_button.setAlpha(1);
			Action action = LOG.get(--actionIndex);
			// With nothing left to undo there is also nothing to restart, so both buttons dim.
			if (actionIndex == 0) {
				undo_button.setAlpha(0.4f);
				restart_game.setAlpha(0.4f);
			}
			if (action.TYPE == PUSH) {
				switch (action.pushType) {
				// To undo a left push, the brick is at b, the player at b+1, and the player came
				// from b+2. Cell b empties, b+1 takes the brick and b+2 the player, each keeping
				// any target beneath; toRight then shifts both one column right.
				case LEFT:
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] == BRICK) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = SPACE;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = TARGET;
					}
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX + 1] == PLAYER) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX + 1] = BRICK;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX + 1] = TARGET_BRICK;
					}
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX + 2] == SPACE) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX + 2] = PLAYER;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX + 2] = TARGET_PLAYER;
					}
					toRight(bricks[action.brickIndex]);
					break;
				case RIGHT:
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] == BRICK) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = SPACE;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = TARGET;
					}
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX - 1] == PLAYER) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX - 1] = BRICK;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX - 1] = TARGET_BRICK;
					}
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX - 2] == SPACE) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX - 2] = PLAYER;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX - 2] = TARGET_PLAYER;
					}
					toLeft(bricks[action.brickIndex]);
					break;
				case UP:
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] == BRICK) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = SPACE;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = TARGET;
					}
					if (field[bricks[action.brickIndex].yY + 1][bricks[action.brickIndex].xX] == PLAYER) {
						field[bricks[action.brickIndex].yY + 1][bricks[action.brickIndex].xX] = BRICK;
					} else {
						field[bricks[action.brickIndex].yY + 1][bricks[action.brickIndex].xX] = TARGET_BRICK;
					}
					if (field[bricks[action.brickIndex].yY + 2][bricks[action.brickIndex].xX] == SPACE) {
						field[bricks[action.brickIndex].yY + 2][bricks[action.brickIndex].xX] = PLAYER;
					} else {
						field[bricks[action.brickIndex].yY + 2][bricks[action.brickIndex].xX] = TARGET_PLAYER;
					}
					toDown(bricks[action.brickIndex]);
					break;
				case DOWN:
					if (field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] == BRICK) {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = SPACE;
					} else {
						field[bricks[action.brickIndex].yY][bricks[action.brickIndex].xX] = TARGET;
					}
					if (field[bricks[action.brickIndex].yY - 1][bricks[action.brickIndex].xX] == PLAYER) {
						field[bricks[action.brickIndex].yY - 1][bricks[action.brickIndex].xX] = BRICK;
					} else {
						field[bricks[action.brickIndex].yY - 1][bricks[action.brickIndex].xX] = TARGET_BRICK;
					}
					if (field[bricks[action.brickIndex].yY - 2][bricks[action.brickIndex].xX] == SPACE) {
						field[bricks[action.brickIndex].yY - 2][bricks[action.brickIndex].xX] = PLAYER;
					} else {
						field[bricks[action.brickIndex].yY - 2][bricks[action.brickIndex].xX] = TARGET_PLAYER;
					}
					toUp(bricks[action.brickIndex]);
					break;
				default:
					break;
				}
				// Undone pushes subtract one from both counters immediately.
				movesCounter--;
				pushesCounter--;
				score.setText(" Level: " + (LEVEL+1) + " Moves: " + movesCounter + " Pushes: " + pushesCounter);
			} else {
				// direction -1 makes PathFinder subtract the walk back from movesCounter.
				direction = -1;
				PathFinder(action.fromX, action.fromY, false);
			}
		}
	}
	
	/**
	 * Pushes the brick one cell away from the player when the player stands directly beside it and
	 * the cell beyond is floor or target; otherwise nothing happens. The bounds checks keep the
	 * destination off the outer row or column: a left push needs bX>1, so bX-1 is at least 1.
	 */
	protected void moveBrick(Brick brick,int brickIndex){
		int bX,bY;
		bX=brick.xX;
		bY=brick.yY;
		// The player is right of the brick, so the brick goes left. The later branches test right,
		// then down (player above), then up (player below), in that order.
		if(bX>1 && player.xX==bX+1 && player.yY==bY){
			if (field[bY][bX - 1] == SPACE || field[bY][bX - 1] == TARGET) {
				/* preparing for rewriting LOG if new route is chosen */
				if (actionIndex != LOG.size()) {
					// Any redo history from actionIndex on is discarded before the new push is
					// inserted there.
					for (int t = LOG.size() - 1; t >= actionIndex; t--) {
						LOG.remove(t);
					}
					redo_button.setAlpha(0.4f);
				}
				// All three cell rewrites happen before toLeft, which reads the destination to
				// choose between the push and target sounds.
				if (field[bY][bX - 1] == SPACE) {
					field[bY][bX - 1] = BRICK;
				} else if (field[bY][bX - 1] == TARGET) {
					field[bY][bX - 1] = TARGET_BRICK;
				}
				// The brick's old cell passes to the player, keeping a target if one was under the
				// brick.
				if (field[bY][bX] == BRICK) {
					field[bY][bX] = PLAYER;
				} else {
					field[bY][bX] = TARGET_PLAYER;
				}
				if (field[bY][bX + 1] == PLAYER) {
					field[bY][bX + 1] = SPACE;
				} else {
					field[bY][bX + 1] = TARGET;
				}
				toLeft(brick);
				// Pushes log no coordinates; undo and redo locate the brick through
				// bricks[brickIndex] and its current xX/yY.
				Action push = new Action(PUSH, 0, 0, 0, 0, brickIndex, LEFT);
				LOG.add(actionIndex++, push);
				// CheckLevel only schedules the completion screen, so the button and counter
				// updates below still run.
				CheckLevel();
				undo_button.setAlpha(1);
				restart_game.setAlpha(1);
				movesCounter++;
				pushesCounter++;
				score.setText(" Level: " + (LEVEL+1) + " Moves: " + movesCounter + " Pushes: " + pushesCounter);
			}
		}else if(bX<columns-2 && player.xX==bX-1 && player.yY==bY){
			if (field[bY][bX + 1] == SPACE || field[bY][bX + 1] == TARGET) {
				/* preparing for rewriting LOG if new route is chosen */
				if (actionIndex != LOG.size()) {
					for (int t = LOG.size() - 1; t >= actionIndex; t--) {
						LOG.remove(t);
					}
					redo_button.setAlpha(0.4f);
				}
				if (field[bY][bX + 1] == SPACE) {
					field[bY][bX + 1] = BRICK;
				} else if (field[bY][bX + 1] == TARGET) {
					field[bY][bX + 1] = TARGET_BRICK;
				}
				if (field[bY][bX] == BRICK) {
					field[bY][bX] = PLAYER;
				} else {
					field[bY][bX] = TARGET_PLAYER;
				}
				if (field[bY][bX - 1] == PLAYER) {
					field[bY][bX - 1] = SPACE;
				} else {
					field[bY][bX - 1] = TARGET;
				}
				toRight(brick);
				Action push = new Action(PUSH, 0, 0, 0, 0, brickIndex, RIGHT);
				LOG.add(actionIndex++, push);
				CheckLevel();
				undo_button.setAlpha(1);
				restart_game.setAlpha(1);
				movesCounter++;
				pushesCounter++;
				score.setText(" Level: " + (LEVEL+1) + " Moves: " + movesCounter + " Pushes: " + pushesCounter);
			}
		}else if(bY<rows-2 && player.yY==bY-1 && player.xX==bX){
			if (field[bY + 1][bX] == SPACE || field[bY + 1][bX] == TARGET) {
				/* preparing for rewriting LOG if new route is chosen */
				if (actionIndex != LOG.size()) {
					for (int t = LOG.size() - 1; t >= actionIndex; t--) {
						LOG.remove(t);
					}
					redo_button.setAlpha(0.4f);
				}
				if (field[bY + 1][bX] == SPACE) {
					field[bY + 1][bX] = BRICK;
				} else if (field[bY + 1][bX] == TARGET) {
					field[bY + 1][bX] = TARGET_BRICK;
				}
				if (field[bY][bX] == BRICK) {
					field[bY][bX] = PLAYER;
				} else {
					field[bY][bX] = TARGET_PLAYER;
				}
				if (field[bY - 1][bX] == PLAYER) {
					field[bY - 1][bX] = SPACE;
				} else {
					field[bY - 1][bX] = TARGET;
				}
				toDown(brick);
				Action push = new Action(PUSH, 0, 0, 0, 0, brickIndex, DOWN);
				LOG.add(actionIndex++, push);
				CheckLevel();
				undo_button.setAlpha(1);
				restart_game.setAlpha(1);
				movesCounter++;
				pushesCounter++;
				score.setText(" Level: " + (LEVEL+1) + " Moves: " + movesCounter + " Pushes: " + pushesCounter);
			}
		}else if(bY>1 && player.yY==bY+1 && player.xX==bX){
			if (field[bY - 1][bX] == SPACE || field[bY - 1][bX] == TARGET) {
				/* preparing for rewriting LOG if new route is chosen */
				if (actionIndex != LOG.size()) {
					for (int t = LOG.size() - 1; t >= actionIndex; t--) {
						LOG.remove(t);
					}
					redo_button.setAlpha(0.4f);
				}
				if (field[bY - 1][bX] == SPACE) {
					field[bY - 1][bX] = BRICK;
				} else if (field[bY - 1][bX] == TARGET) {
					field[bY - 1][bX] = TARGET_BRICK;
				}
				if (field[bY][bX] == BRICK) {
					field[bY][bX] = PLAYER;
				} else {
					field[bY][bX] = TARGET_PLAYER;
				}
				if (field[bY + 1][bX] == PLAYER) {
					field[bY + 1][bX] = SPACE;
				} else {
					field[bY + 1][bX] = TARGET;
				}
				toUp(brick);
				Action push = new Action(PUSH, 0, 0, 0, 0, brickIndex, UP);
				LOG.add(actionIndex++, push);
				CheckLevel();
				undo_button.setAlpha(1);
				restart_game.setAlpha(1);
				movesCounter++;
				pushesCounter++;
				score.setText(" Level: " + (LEVEL+1) + " Moves: " + movesCounter + " Pushes: " + pushesCounter);
			}
		}
	}
	
	/**
	 * Moves the brick and the player one column left in grid coordinates at once, then animates
	 * both over 0.1 s. Callers must already have rewritten field, and the player must stand right
	 * of the brick.
	 */
	private void toLeft(Brick brick){
		brick.xX--;
		player.xX--;
		// Only the player's modifier has a listener; when it ends, it re-enables input unless the
		// level is done. Both modifiers last 0.1 s, so the brick finishes together with the
		// player.
		MoveXModifier modPlayer = new MoveXModifier(.1f, player.getX(), player.getX()-SIZE,new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				if(!mLevelDone){
				mGameRunning=true;
				}
			}
		});
		modPlayer.setAutoUnregisterWhenFinished(true);
		MoveXModifier modBrick = new MoveXModifier(.1f, brick.getX(), brick.getX()-SIZE);			
		modBrick.setAutoUnregisterWhenFinished(true);
		
		// Input stays blocked from here until the player's modifier finishes.
		mGameRunning=false;
		player.registerEntityModifier(modPlayer);
		if (base.isSound) {
			// After the shift, the brick's cell reads BRICK on plain floor, which plays the push
			// sound, or TARGET_BRICK, which plays the target sound.
			if (field[brick.yY][brick.xX] == BRICK) {
				base.push.play();
			} else {
				base.target.play();
			}
		}
		brick.registerEntityModifier(modBrick);
	}
	
	/**
	 * Mirror of toLeft towards the right; the player must stand left of the brick.
	 */
	private void toRight(Brick brick){
		brick.xX++;
		player.xX++;
		MoveXModifier modPlayer = new MoveXModifier(.1f, player.getX(), player.getX()+SIZE,new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				if(!mLevelDone){
				mGameRunning=true;
				}
			}
		});
		modPlayer.setAutoUnregisterWhenFinished(true);
		MoveXModifier modBrick = new MoveXModifier(.1f, brick.getX(), brick.getX()+SIZE);			
		modBrick.setAutoUnregisterWhenFinished(true);
		
		mGameRunning=false;
		player.registerEntityModifier(modPlayer);
		if (base.isSound) {
			if (field[brick.yY][brick.xX] == BRICK) {
				base.push.play();
			} else {
				base.target.play();
			}
		}
		brick.registerEntityModifier(modBrick);
	}
	
	/**
	 * Mirror of toLeft upwards, where rows decrease; the player must stand below the brick.
	 */
	private void toUp(Brick brick){
		brick.yY--;
		player.yY--;
		MoveYModifier modPlayer = new MoveYModifier(.1f, player.getY(), player.getY()-SIZE,new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				if(!mLevelDone){
					mGameRunning=true;
					}
			}
		});
		modPlayer.setAutoUnregisterWhenFinished(true);
		MoveYModifier modBrick = new MoveYModifier(.1f, brick.getY(), brick.getY()-SIZE);			
		modBrick.setAutoUnregisterWhenFinished(true);
		
		mGameRunning=false;
		player.registerEntityModifier(modPlayer);
		if (base.isSound) {
			if (field[brick.yY][brick.xX] == BRICK) {
				base.push.play();
			} else {
				base.target.play();
			}
		}
		brick.registerEntityModifier(modBrick);
	}
	
	/**
	 * Mirror of toLeft downwards; the player must stand above the brick.
	 */
	private void toDown(Brick brick){
		brick.yY++;
		player.yY++;
		MoveYModifier modPlayer = new MoveYModifier(.1f, player.getY(), player.getY()+SIZE,new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				if(!mLevelDone){
				mGameRunning=true;
				}
			}
		});
		modPlayer.setAutoUnregisterWhenFinished(true);
		MoveYModifier modBrick = new MoveYModifier(.1f, brick.getY(), brick.getY()+SIZE);			
		modBrick.setAutoUnregisterWhenFinished(true);
		
		mGameRunning=false;
		player.registerEntityModifier(modPlayer);
		if (base.isSound) {
			if (field[brick.yY][brick.xX] == BRICK) {
				base.push.play();
			} else {
				base.target.play();
			}
		}
		brick.registerEntityModifier(modBrick);
	}
	
	/**
	 * Routes a tap on a grid cell. Floor or target starts a walk there, a brick cell tries a push,
	 * and anything else, including the player's own cell, is ignored. Touches arriving during an
	 * animation are dropped by the mGameRunning tests.
	 */
	protected void CheckCell(Cell cell) {
		if (field[cell.yY][cell.xX] == SPACE || field[cell.yY][cell.xX] == TARGET) {
			if (mGameRunning) {
				direction = 1;
				PathFinder(cell.xX, cell.yY, true);
			}
		} else {
			if (field[cell.yY][cell.xX] == BRICK
					|| field[cell.yY][cell.xX] == TARGET_BRICK) {
				// A linear search matches the tapped cell to the brick currently standing on it.
				for (int i = 0; i < bricks.length; i++) {
					if (bricks[i].xX == cell.xX
							&& bricks[i].yY == cell.yY) {
						if (mGameRunning) {
							moveBrick(bricks[i], i);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Walks the player to (x,y) by a shortest route that avoids walls, empty cells and bricks. It
	 * fills distances outward from the destination, stops once the player's cell is reached, then
	 * steps the player down the distances, updating field and player.xX/yY at once and queuing one
	 * path animation. forward=true logs the walk, while undo and redo pass false. An unreachable
	 * destination changes nothing.
	 */
	private void PathFinder(int x,int y,boolean forward){
		int distance[][] = new int[rows][columns];
		// Filling main matrix
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				// In distance, -1 is a walkable cell not yet reached, -2 is blocked, and values 0 and
				// up are the distance from the target. Bricks count as blocked, so walking never
				// pushes one.
				switch (field[i][j]) {
				case NOTHING:
					distance[i][j] = -2;
					break;
				case SPACE:
					distance[i][j] = -1;
					break;
				case PLAYER:
					distance[i][j] = -1;
					break;
				case BRICK:
					distance[i][j] = -2;
					break;
				case WALL:
					distance[i][j] = -2;
					break;
				case TARGET:
					distance[i][j] = -1;
					break;
				case TARGET_PLAYER:
					distance[i][j] = -1;
					break;
				case TARGET_BRICK:
					distance[i][j] = -2;
					break;
				default:
					break;
				}
			}
		}

		// Filling Path Matrix

		distance[y][x] = 0;
		// Each pass scans the whole grid for cells at distance counter and labels their unvisited
		// neighbours counter+1, a breadth-first fill without a queue. If the player is 3 steps
		// away, passes 0, 1 and 2 run, and the loop exits with counter 2.
		for (int counter = 0;; counter++) {
			// Stays true only if no cell carried the current distance, meaning the fill has run
			// out of reachable cells.
			boolean isDone = true;

			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < columns; j++) {
					if (distance[i][j] == counter) {
						isDone = false;

						if (i > 0 && distance[i - 1][j] == -1)
							distance[i - 1][j] = counter + 1;
						if (j > 0 && distance[i][j - 1] == -1)
							distance[i][j - 1] = counter + 1;
						if (i < rows - 1 && distance[i + 1][j] == -1)
							distance[i + 1][j] = counter + 1;
						if (j < columns - 1 && distance[i][j + 1] == -1)
							distance[i][j + 1] = counter + 1;
					}
				}
			}
			// Stops when the player's cell got a distance (reachable) or the fill ran out
			// (unreachable); the unreachable case just returns.
			if (isDone || (distance[player.yY][player.xX] != -1)) {
				if (distance[player.yY][player.xX] != -1) {
					if (base.isSound) {
						base.move.play();
					}

					if (forward) {
						/* preparing for rewriting LOG if new route is chosen */
						if (actionIndex != LOG.size()) {
							for (int t = LOG.size() - 1; t >= actionIndex; t--) {
								LOG.remove(t);
							}
							redo_button.setAlpha(0.4f);
						}
						// Logged before the walk changes player.xX/yY, so the entry holds the real
						// start for undo.
						Action move = new Action(MOVE, player.xX, player.yY, x, y, 0, 0);
						LOG.add(actionIndex++, move);
						undo_button.setAlpha(1);
						restart_game.setAlpha(1);
					}
					// Takes counter+1 steps, each to a neighbour whose distance is one lower,
					// ending at distance 0, which is the destination.
					int walkX = player.xX;
					int walkY = player.yY;
					// Index 0 holds the player's screen position, and indices 1 to counter+1 hold
					// one point per step; with counter 2, that is 4 points.
					float pathX[] = new float[counter + 2];
					float pathY[] = new float[counter + 2];
					pathX[0] = player.getX();
					pathY[0] = player.getY();
					for (int i = counter; i >= 0; i--) {
						// When several neighbours share the wanted distance, left is preferred,
						// then right, up and down.
						if (walkX > 0 && distance[walkY][walkX - 1] == i) {
							// Leaving a PLAYER cell restores SPACE, and leaving TARGET_PLAYER
							// restores TARGET; the entered cell becomes PLAYER or TARGET_PLAYER
							// the same way.
							if (field[walkY][walkX] == PLAYER) {
								if (field[walkY][walkX - 1] == SPACE) {
									field[walkY][walkX] = SPACE;
									field[walkY][walkX - 1] = PLAYER;
								} else {
									field[walkY][walkX] = SPACE;
									field[walkY][walkX - 1] = TARGET_PLAYER;
								}
							} else {
								if (field[walkY][walkX - 1] == SPACE) {
									field[walkY][walkX] = TARGET;
									field[walkY][walkX - 1] = PLAYER;
								} else {
									field[walkY][walkX] = TARGET;
									field[walkY][walkX - 1] = TARGET_PLAYER;
								}
							}
							walkX--;
							player.xX--;
							pathX[counter - i + 1] = pathX[counter - i] - SIZE;
							pathY[counter - i + 1] = pathY[counter - i];
						} else if (walkX < columns - 1
								&& distance[walkY][walkX + 1] == i) {
							if (field[walkY][walkX] == PLAYER) {
								if (field[walkY][walkX + 1] == SPACE) {
									field[walkY][walkX] = SPACE;
									field[walkY][walkX + 1] = PLAYER;
								} else {
									field[walkY][walkX] = SPACE;
									field[walkY][walkX + 1] = TARGET_PLAYER;
								}
							} else {
								if (field[walkY][walkX + 1] == SPACE) {
									field[walkY][walkX] = TARGET;
									field[walkY][walkX + 1] = PLAYER;
								} else {
									field[walkY][walkX] = TARGET;
									field[walkY][walkX + 1] = TARGET_PLAYER;
								}
							}
							walkX++;
							player.xX++;
							pathX[counter - i + 1] = pathX[counter - i] + SIZE;
							pathY[counter - i + 1] = pathY[counter - i];
						} else if (walkY > 0 && distance[walkY - 1][walkX] == i) {
							if (field[walkY][walkX] == PLAYER) {
								if (field[walkY - 1][walkX] == SPACE) {
									field[walkY][walkX] = SPACE;
									field[walkY - 1][walkX] = PLAYER;
								} else {
									field[walkY][walkX] = SPACE;
									field[walkY - 1][walkX] = TARGET_PLAYER;
								}
							} else {
								if (field[walkY - 1][walkX] == SPACE) {
									field[walkY][walkX] = TARGET;
									field[walkY - 1][walkX] = PLAYER;
								} else {
									field[walkY][walkX] = TARGET;
									field[walkY - 1][walkX] = TARGET_PLAYER;
								}
							}
							walkY--;
							player.yY--;
							pathX[counter - i + 1] = pathX[counter - i];
							pathY[counter - i + 1] = pathY[counter - i] - SIZE;
						} else if (walkY < rows - 1
								&& distance[walkY + 1][walkX] == i) {
							if (field[walkY][walkX] == PLAYER) {
								if (field[walkY + 1][walkX] == SPACE) {
									field[walkY][walkX] = SPACE;
									field[walkY + 1][walkX] = PLAYER;
								} else {
									field[walkY][walkX] = SPACE;
									field[walkY + 1][walkX] = TARGET_PLAYER;
								}
							} else {
								if (field[walkY + 1][walkX] == SPACE) {
									field[walkY][walkX] = TARGET;
									field[walkY + 1][walkX] = PLAYER;
								} else {
									field[walkY][walkX] = TARGET;
									field[walkY + 1][walkX] = TARGET_PLAYER;
								}
							}
							walkY++;
							player.yY++;
							pathX[counter - i + 1] = pathX[counter - i];
							pathY[counter - i + 1] = pathY[counter - i] + SIZE;
						}
					}
					// The step count is counter+1 (3 in the example above), added normally or
					// subtracted on undo.
					movesCounter += (counter + 1) * direction;
					// The path uses the recorded points up to index counter and ends on the
					// destination cell's own position. The duration is 0.05 s per point, so 4
					// points take 0.2 s.
					PathModifier.Path path = new PathModifier.Path(counter + 2);
					for (int i = 0; i <= counter; i++) {
						path.to(pathX[i], pathY[i]);
					}
					path.to(map[y][x].getX(), map[y][x].getY());
					PathModifier pathModifier = new PathModifier(
							0.05f * path.getSize(), path, null,
							new PathModifier.IPathModifierListener() {
								@Override
								public void onPathStarted(
										PathModifier pPathModifier,
										IEntity pEntity) {
								}

								@Override
								public void onPathWaypointStarted(
										PathModifier pPathModifier,
										IEntity pEntity, int pWaypointIndex) {
								}

								@Override
								public void onPathWaypointFinished(
										PathModifier pPathModifier,
										IEntity pEntity, int pWaypointIndex) {
								}

								@Override
								public void onPathFinished(
										PathModifier pPathModifier,
										IEntity pEntity) {
									// Walk counts reach the header only when the animation ends,
									// and input reopens unless the level was finished in the
									// meantime.
									score.setText(" Level: " + (LEVEL+1) + " Moves: "
											+ movesCounter + " Pushes: "
											+ pushesCounter);
									if (!mLevelDone) {
										mGameRunning = true;
									}
								}
							});
					pathModifier.setAutoUnregisterWhenFinished(true);
					// Input stays blocked for the whole walk.
					mGameRunning = false;
					player.registerEntityModifier(pathModifier);
				}
				return;
			}

		}
	}
	
	/**
	 * Parses base.LEVELS[LEVEL], a comma-and-space separated list: rows, columns, then
	 * rows*columns raw cell codes in row-major order. It then allocates field, map and bricks, and
	 * resets the play state and counters.
	 */
	private void LoadLevel(){
        int brickCounter=0;
		StringBuffer level=new StringBuffer(base.LEVELS[LEVEL]);
		// Appending ", 0" gives the last cell code a following separator, so the same
		// indexOf/substring step reads it, and the trailing 0 is never parsed. For example, "1, 2,
		// 3, 5" becomes "1, 2, 3, 5, 0": 1 row, 2 columns, cells 3 and 5.
		level.append(", 0");
		int index=level.indexOf(", ");
		String sub = level.substring(0, index);
		rows=Integer.parseInt(sub);
		// index+2 also removes the comma and the space after it.
		level.delete(0, index+2);
		index=level.indexOf(", ");
		sub = level.substring(0, index);
		columns=Integer.parseInt(sub);
		level.delete(0, index+2);
		
		field=new int[rows][columns];
		for(int i=0;i<rows;i++){
			for(int j=0;j<columns;j++){
				index=level.indexOf(", ");
				sub = level.substring(0, index);
				field[i][j]=Integer.parseInt(sub);
				// Raw code 2 marks a brick, so this count sizes bricks exactly as showScene fills
				// it.
				if(field[i][j]==BRICK)
					brickCounter++;
				level.delete(0, index+2);
			}
		}
		
		map=new Cell[rows][columns];
		bricks=new Brick[brickCounter];
		
		// Each level starts accepting input, with an empty history and zero counters.
		mGameRunning=true;
		mLevelDone=false;
		actionIndex=0;
		movesCounter=0;
		pushesCounter=0;
	}
	
	/**
	 * The level is solved when no brick's cell reads BRICK, that is, when all bricks stand on
	 * TARGET_BRICK. It then sets mLevelDone, so the running animation's listener leaves input off,
	 * and calls levelComplete once after 0.4 s, which is longer than the 0.1 s push animation.
	 */
	private void CheckLevel() {
		boolean check = true;
		for (int i = 0; i < bricks.length; i++) {
			if (field[bricks[i].yY][bricks[i].xX] == BRICK) {
				check = false;
			}
		}
		if (check) {
			mLevelDone = true;
			scene.registerUpdateHandler(new TimerHandler(0.4f, true,
					new ITimerCallback() {
						public void onTimePassed(
								final TimerHandler pTimerHandler) {
							// The handler is registered as repeating, so it unregisters itself on
							// its first call to fire only once.
							scene.unregisterUpdateHandler(pTimerHandler);
							levelComplete();
						}
					}));
		}
	}
	
	/* after the level is complete */
	private void levelComplete() {

		/*show ad if user completed a level*/
        if(LEVEL>3)	{
        	// After levels with LEVEL above 3, base.displayAdMobInterstitial runs 2 s after
        	// completion. The Handler is created inside runOnUiThread, so it posts to the UI
        	// thread.
        	base.runOnUiThread(new Runnable() {
        		public void run() {
        			Handler handler = new Handler(); 
        			handler.postDelayed(new Runnable() { 
        				public void run() { 
        					base.displayAdMobInterstitial();
        				} 
        			}, 2000);
        		}
        	});
        }
		
		VertexBufferObjectManager pVertexBufferObject = base.getVertexBufferObjectManager();

		Sprite bg;
		// The overlay is scaled to 90% of the camera width and centred. A 400-wide texture on a
		// 480 camera gives 432/400=1.08, and scene_left=(480-432)/2=24.
		float scaleIndex=(StartActivity.CAMERA_WIDTH*0.9f)/base._level_done_bg.getWidth();
		final float scene_left = (StartActivity.CAMERA_WIDTH -base._level_done_bg.getWidth()*scaleIndex) / 2;
		final float scene_top = (StartActivity.CAMERA_HEIGHT - base._level_done_bg.getHeight()*scaleIndex) / 2;
		
        // Six specific levels use a different overlay that opens the app's store page when tapped;
        // all other levels get the plain overlay.
        switch (LEVEL) {
		case 8:
		case 14:
		case 20:
		case 29:
		case 39:
		case 51:
			bg = new Sprite(scene_left, scene_top,
					base._level_done_bg_rate, pVertexBufferObject) {
				@Override
				public boolean onAreaTouched(
						TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						Uri address = Uri.parse("market://details?id=smile.sokoban.com");
						Intent openlink = new Intent(Intent.ACTION_VIEW,	address);
						base.startActivity(openlink);
					}
					return true;
				}
			};
			break;
		default:
			//usual level done background
			bg = new Sprite(scene_left, scene_top,
					base._level_done_bg, pVertexBufferObject);
			break;
		}
		
		// Back, restart and next are children of the overlay, so they are positioned in its
		// unscaled coordinates and scale along with it.
		Sprite back = new Sprite(0, 0,
				base._level_done_back, pVertexBufferObject) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Result-screen buttons react on ACTION_UP, unlike the in-game buttons, which
				// react on ACTION_DOWN.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (base.isMusic) {
						// With music on, the game music pauses and the menu music starts before
						// returning to level selection.
						base.gameMusic.pause();
						base.menuMusic.play();
					}
					if (base.isSound) {
						base.select.play();
					}
					sm.loadLevelSelectionScene();
				}
				return true;
			}
		};

		bg.attachChild(back);
		// The buttons are centred in the left, middle and right thirds of the overlay, at 80% of
		// its height.
		back.setPosition((bg.getWidth()/3 - base._level_done_back.getWidth()) / 2,
				bg.getHeight()* 0.8f);


		Sprite restart = new Sprite(0, 0,
				base._level_done_restart, pVertexBufferObject) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (base.isSound) {
						base.select.play();
					}
					sm.loadGameScene(LEVEL);
				}
				return true;
			}
		};

		bg.attachChild(restart);
		restart.setPosition((bg.getWidth()/3)
				+ (bg.getWidth()/3 - base._level_done_restart
						.getWidth()) / 2,
				bg.getHeight()* 0.8f);

		Sprite next = new Sprite(0, 0,
				base._level_done_next, pVertexBufferObject) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Finishing level 29 or 59 moves on to the next world's theme, the same rule
					// the SKIP dialog applies.
					if (LEVEL==29 || LEVEL==59){
						base.world++;
					}
					if (base.isSound) {
						base.select.play();
					}
					sm.loadGameScene(LEVEL + 1);
				}
				return true;
			}
		};

		bg.attachChild(next);
		next.setPosition((bg.getWidth()/1.5f)
				+ (bg.getWidth()/3 - base._level_done_next
						.getWidth()) / 2,
				bg.getHeight()* 0.8f);

		// The last level's next button is greyed and half transparent, and it is not registered as
		// a touch area below.
		if (LEVEL == 89) {
			next.setColor(0.5f, 0.5f, 0.5f);
			next.setAlpha(0.5f);
		}
		
		bg.setScaleCenter(0, 0);
		bg.setScale(scaleIndex);
				
		//darken an area
		Rectangle dark=new Rectangle(0, 0, StartActivity.CAMERA_WIDTH, StartActivity.CAMERA_HEIGHT, pVertexBufferObject);
		// A half-transparent black layer dims the board under the overlay. Cell taps, undo, redo
		// and restart are ignored from here because mGameRunning stays false.
		dark.setColor(Color.BLACK);
		dark.setAlpha(.5f);
		scene.attachChild(dark);
		
		
		scene.attachChild(bg);

		// particle effects

		float RATE_MIN = 250;
		// Each system emits 250 particles per second, with at most 20 alive at once.
		float RATE_MAX = 250;
		int PARTICLES_MAX = 20;
		// The emitters sit at a quarter and three quarters of the width, a quarter of the height
		// down, on circles of radius CAMERA_WIDTH/80 (6 px on a 480 camera).
		SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				new CircleOutlineParticleEmitter(CAMERA_WIDTH * 0.25f,
						CAMERA_HEIGHT * 0.25f,
						CAMERA_WIDTH / 80), RATE_MIN, RATE_MAX,
				PARTICLES_MAX, base.mParticleTextureRegion,
				pVertexBufferObject);

		// Additive blending (source alpha, one) makes overlapping particles brighten.
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// Each particle gets a random velocity of up to 0.4 of the width horizontally and 0.2 of
		// the height vertically, in either direction.
		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
						-(CAMERA_WIDTH * 0.4f), CAMERA_WIDTH*0.4f,
						-(CAMERA_HEIGHT * 0.2f), CAMERA_HEIGHT*0.2f));
		// Over a particle's first 2 s, it shrinks from scale 1 to 0.5, changes colour and turns 90
		// degrees, fading out during the second second.
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0,
				2, 1, 0.5f));
		particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0,
				2, 0, 0, 0, 1, 1, 1));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1,
				2, 1, 0));
		particleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(
				0, 2, 0, 90));

		scene.attachChild(particleSystem);

		SpriteParticleSystem particleSystem1 = new SpriteParticleSystem(
				new CircleOutlineParticleEmitter(CAMERA_WIDTH * 0.75f,
						CAMERA_HEIGHT * 0.25f,
						CAMERA_WIDTH / 80), RATE_MIN, RATE_MAX,
				PARTICLES_MAX, base.mParticleTextureRegion,
				pVertexBufferObject);

		particleSystem1
				.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
						GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem1
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
						-(CAMERA_WIDTH * 0.4f), CAMERA_WIDTH*0.4f,
						-(CAMERA_HEIGHT * 0.2f), CAMERA_HEIGHT*0.2f));
		particleSystem1.addParticleModifier(new ScaleParticleModifier<Sprite>(
				0, 2, 1, 0.5f));
		// The second system differs from the first only in its colour ramp.
		particleSystem1.addParticleModifier(new ColorParticleModifier<Sprite>(
				0, 2, 1, 1, 1, 1, 0, 0));
		particleSystem1.addParticleModifier(new AlphaParticleModifier<Sprite>(
				1, 2, 1, 0));
		particleSystem1
				.addParticleModifier(new RotationParticleModifier<Sprite>(0, 2,
						0, 90));

		scene.attachChild(particleSystem1);
		
		/*registering touch area for background when level done*/
        switch (LEVEL) {
		case 8:
		case 14:
		case 20:
		case 29:
		case 39:
		case 51:
			// Only these six overlays open the store page when touched.
			scene.registerTouchArea(bg);
            break;
        }

		// Touch areas are registered after all entities are attached; levels before 89 also get
		// next.
		scene.registerTouchArea(back);
		scene.registerTouchArea(restart);
		if (LEVEL < 89) {
			scene.registerTouchArea(next);
		}
		
		// The win sound follows the sound-effects setting, not the music setting.
		if(base.isSound)
			base.winMusic.play();
		
		/*increase last played level if it is needed*/ 
		if(LEVEL==base.lastlevel){
			// Progress advances only when the highest unlocked level was finished, and it is
			// rewritten as one byte, as in the skip dialog; replaying an older level leaves it
			// unchanged.
			base.lastlevel+=1;
	        //saving again last reached level
			  try {
		        	//save result to internal memory
					FileOutputStream fos = base.getApplicationContext().openFileOutput(base.FILENAME, StartActivity.MODE_PRIVATE); 
					fos.write(base.lastlevel);	
					fos.close();	
					
				} catch (IOException e) {
						e.printStackTrace();
				}
		}
	}
}
