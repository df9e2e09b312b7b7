/*
 * Shows one world's level picker as two side-by-side screens of 15 tiles (5 rows by 3 columns) and
 * lets the player swipe between them. showScene builds the scene and colours each tile as passed,
 * open or locked against the last reached level. It also feeds every scene touch into a
 * SurfaceScrollDetector, which calls back onScrollStarted, onScroll and onScrollFinished.
 * Scrolling moves the whole scene horizontally between minX and maxX, and isScrolling blocks tile
 * taps during a drag. Tapping an unlocked tile fades to black, then asks the SceneManager to load
 * that level and switches to game music.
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
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCubicOut;

public class LevelSelectionScene implements ScrollDetector.IScrollDetectorListener {
		
		protected SurfaceScrollDetector scrollDetector;
		protected float pageWidth;
		/**
		 * Scene x offset after the latest scroll step; 0 shows the first page and -pageWidth the
		 * second.
		 */
		protected float currentX = 0;
		protected float minX;
		protected float maxX;
		protected MoveModifier inertiaMove;
		/**
		 * Horizontal step of the last onScroll, reused on release to project a flick.
		 */
		protected float lastMove;
		protected static float INERTIA_DURATION = 0.5f;
		/**
		 * Multiplier on the last step: a final step of -40 projects the target 200 further left.
		 */
		protected static float INERTIA_COEF = 5f;
		/**
		 * True from scroll start to scroll end; tile handlers ignore releases while it is set.
		 */
		boolean isScrolling;
		protected ITextureRegion levelTexture;
		protected float spriteSize;
		protected float gap;
		protected float left;
		protected float top;
		protected float itemGap;
		/**
		 * Copied from base in the constructor; tiles below it are passed, the tile equal to it is
		 * open, and tiles above it are locked.
		 */
		protected int lastLevel = 0;
		StartActivity base;
		SceneManager sm;
		Sprite pages;
		Scene scene;
		
		public LevelSelectionScene(StartActivity base, SceneManager sm) {
			this.base = base;
			this.sm = sm;
			lastLevel = base.lastlevel;
		}

		public void showScene() {
			scene = new Scene() {
				@Override
				public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
					// Every touch reaches both the scene's touch areas (the tiles) and the scroll
					// detector, and it is always reported as handled.
					super.onSceneTouchEvent(pSceneTouchEvent);
					scrollDetector.onTouchEvent(pSceneTouchEvent);
					return true;
				}
			};

		    // Sizes scale with screen height: at height 480 a tile is about 50.5 and a gap about
		    // 33.7, so top is about 46.3, which centres five rows; left centres three columns the
		    // same way.
		    spriteSize = StartActivity.CAMERA_HEIGHT / 9.5f;
		    itemGap = spriteSize / 1.5f;
		    top = (StartActivity.CAMERA_HEIGHT - spriteSize * 5f - itemGap * 4f) / 2f;
		    left = (StartActivity.CAMERA_WIDTH - spriteSize * 3f - itemGap * 2f) / 2f;

			final VertexBufferObjectManager pVertexBufferObject = base.getVertexBufferObjectManager();
		    
			// Worlds 0 to 2 each get their own dithered background; any other value leaves the
			// scene without one.
			switch (base.world) {
				case 0:
					scene.setBackground(new SpriteBackground(new Sprite(0, 0, base._gameBG, pVertexBufferObject) {
						
							@Override
							protected void preDraw(GLState pGLState, Camera pCamera) {
								super.preDraw(pGLState, pCamera);
								pGLState.enableDither();
							}
						}));
					break;
				case 1:
					scene.setBackground(new SpriteBackground(new Sprite(0, 0, base._gameBG_bond, pVertexBufferObject) {
						
						@Override
						protected void preDraw(GLState pGLState, Camera pCamera) {
							super.preDraw(pGLState, pCamera);
							pGLState.enableDither();
						}
					}));
					break;
				case 2:
					scene.setBackground(new SpriteBackground(new Sprite(0, 0, base._gameBG_ninja, pVertexBufferObject) {
						
						@Override
						protected void preDraw(GLState pGLState, Camera pCamera) {
							super.preDraw(pGLState, pCamera);
							pGLState.enableDither();
						}
					}));
					break;
				default:
					break;
			}
			
		    // Each world owns 30 consecutive zero-based indices, so world 1 starts at 30; iItem
		    // runs on from the first page into the second.
		    int iItem = base.world * 30;
		    for (int i = 0; i < 5; i++) {
		        for (int j = 0; j < 3; j++) {
		            Sprite sprite;
		            // Copied into a final local so each tile's handler keeps its own index.
		            final int itemToLoad = iItem++;
		            if (itemToLoad < lastLevel) {
		                levelTexture = base._level_passed;
		            } else if (itemToLoad == lastLevel) {
		                levelTexture = base._level_open;
		            } else {
		                levelTexture = base._level_locked;
		            }
		            sprite = new Sprite(left + j * (spriteSize + itemGap), top + i * (spriteSize + itemGap), spriteSize, spriteSize, levelTexture, pVertexBufferObject) {
		                @Override
		                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
		                	// Acts only on finger release with no drag in progress; the unlock
		                	// check reads base.lastlevel at touch time, not the copy taken in the
		                	// constructor.
		                	if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && !isScrolling && itemToLoad <= base.lastlevel) {
		                		if (base.isSound) base.select.play();
		                		final Rectangle darkRect = new Rectangle(0, 0, StartActivity.CAMERA_WIDTH, StartActivity.CAMERA_HEIGHT, base.getVertexBufferObjectManager());
		                		darkRect.setColor(Color.BLACK);
		                		darkRect.setAlpha(0f);
		                        // The overlay goes from clear to black over 0.2 seconds, and the
		                        // game scene loads only once it is fully dark.
		                        AlphaModifier darkMod = new AlphaModifier(0.2f, 0f, 1f, new IEntityModifier.IEntityModifierListener() {
				        			
									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
				
									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
										sm.loadGameScene(itemToLoad);
										if (base.isMusic) {
											base.menuMusic.pause();
											base.gameMusic.seekTo(0);
											base.gameMusic.play();
										}
									}
								});
		                        darkRect.registerEntityModifier(darkMod);
		                        scene.attachChild(darkRect);
		                    }
		                    return true;
		                }

		            };
		            scene.registerTouchArea(sprite);
		            scene.attachChild(sprite);
		            if (itemToLoad <= lastLevel) {
	            		float text_left;
		                // Indices below 9 show the single digits 1 to 9, so they get a wider left
		                // inset to look centred.
		                if (itemToLoad < 9) {
		                	text_left = left + j * (spriteSize + itemGap) + 0.34f * spriteSize;
		                } else {
		                	text_left = left + j * (spriteSize + itemGap) + 0.21f * spriteSize;
		                }
		                // The placeholder "29" makes the Text hold two characters before setText
		                // writes the real number, which is the index plus 1.
		                Text level_number = new Text(text_left, top + i * (spriteSize + itemGap) + 0.26f * spriteSize, base.lFont, "29", pVertexBufferObject);
		                level_number.setText(Integer.toString(itemToLoad + 1));
		                level_number.setColor(Color.BLACK);
		                scene.attachChild(level_number);
		            }
		        }      
		    }
		    // The second page is laid out one screen to the right and is reached by shifting the
		    // scene to -pageWidth.
		    left += StartActivity.CAMERA_WIDTH;
		    for (int i = 0; i < 5; i++) {
		        for (int j = 0; j < 3; j++) {
		            Sprite sprite;
		            final int itemToLoad = iItem++;
		            if (itemToLoad < lastLevel) {
		                levelTexture = base._level_passed;
		            } else if (itemToLoad == lastLevel) {
		                levelTexture = base._level_open;
		            } else {
		                levelTexture = base._level_locked;
		            }
		            sprite = new Sprite(left + j * (spriteSize + itemGap), top + i * (spriteSize + itemGap), spriteSize, spriteSize, levelTexture, pVertexBufferObject) {
		                @Override
		                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
		                	if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && !isScrolling && itemToLoad <= base.lastlevel) {
		                		if (base.isSound) base.select.play();
		                		// Twice the screen width, because the scene is shifted one screen
		                		// left here, so the overlay must reach from x 0 to the visible
		                		// second page.
		                		final Rectangle darkRect = new Rectangle(0, 0, StartActivity.CAMERA_WIDTH*2, StartActivity.CAMERA_HEIGHT, base.getVertexBufferObjectManager());
		                		darkRect.setColor(Color.BLACK);
		                		darkRect.setAlpha(0f);
		                        AlphaModifier darkMod = new AlphaModifier(0.2f, 0f, 1f, new IEntityModifier.IEntityModifierListener() {
				        			
									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
				
									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
										sm.loadGameScene(itemToLoad);
										if (base.isMusic) {
											base.menuMusic.pause();
											base.gameMusic.seekTo(0);
											base.gameMusic.play();
										}
									}
								});
		                        darkRect.registerEntityModifier(darkMod);
		                        scene.attachChild(darkRect);
		                    }
		                    return true;
		                }
		            };
		            scene.registerTouchArea(sprite);
		            scene.attachChild(sprite);
		            if (itemToLoad <= lastLevel) {
		                // Second-page numbers use one fixed inset; in world 0 they run 16 to 30,
		                // all two digits.
		                Text level_number = new Text(left + j * (spriteSize + itemGap) + 0.2f * spriteSize, top + i * (spriteSize + itemGap) + 0.26f * spriteSize, base.lFont, "29", pVertexBufferObject);
		                level_number.setText(Integer.toString(itemToLoad + 1));
		                level_number.setColor(Color.BLACK);
		                scene.attachChild(level_number);
		            }
		        }      
		    }
		    
		    // One page is one screen wide. Scrolling is kept between minX = -pageWidth (second page)
		    // and maxX = 0 (first page).
		    pageWidth = StartActivity.CAMERA_WIDTH;
		    minX = -StartActivity.CAMERA_WIDTH;
		    maxX = 0;
		    isScrolling = false;
		    
		    // Three screens wide, so the fade-in cover hides both pages whatever offset is set
		    // below; it starts opaque and clears in 0.2 seconds.
		    final Rectangle darkRect = new Rectangle(0, 0, StartActivity.CAMERA_WIDTH * 3, StartActivity.CAMERA_HEIGHT, base.getVertexBufferObjectManager());
		    darkRect.setColor(Color.BLACK);
			
	        AlphaModifier darkMod = new AlphaModifier(0.2f, 1f, 0f);
	        darkRect.registerEntityModifier(darkMod);
	        scene.attachChild(darkRect);

		    
		    base.getEngine().setScene(scene);
		    
		    // The detector is created once and then reused; reset clears any half-finished gesture
		    // from a previous showing.
		    if (scrollDetector == null)
		    	scrollDetector = new SurfaceScrollDetector(this);
		    scrollDetector.reset();
		    scrollDetector.setEnabled(true);
	        
	        // Page indicator centred above the grid; it sits on the HUD, so it stays put while the
	        // scene scrolls, and its horizontal flip marks the second page.
	        pages = new Sprite((StartActivity.CAMERA_WIDTH - spriteSize / 1.5f) / 2, (top - spriteSize / 3f) / 2,
	        		spriteSize / 1.5f, spriteSize / 3f, base._level_pages, pVertexBufferObject);
	        
	        // Blocks of 15 levels map to pages, and odd blocks are second pages: GameScene.LEVEL
	        // 20 gives group 1, so the picker opens on the second page.
	        int group = GameScene.LEVEL / 15;
	        if (group == 1 || group == 3 || group == 5) {
	        	scene.setPosition(-pageWidth, 0f);
	        	pages.setFlippedHorizontal(true);
	        }
	        
	        base.hud.attachChild(pages);
		    
		}
		
		@Override
		public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
			// stop current scrolling
			scene.unregisterEntityModifier(inertiaMove);
			inertiaMove = null;
			// set current position
			currentX = scene.getX();
			isScrolling = true;
		}

		@Override
		public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
			// pDistanceX is added to the running offset as a per-event step; with minX -800,
			// currentX -790 and a step of -30, the result clamps to -800.
			lastMove = pDistanceX;
			float newX = 0;
			// calculate new position, no less than minimum and not more than maximum
		    if (currentX + pDistanceX < minX) {
		    	newX = minX;
		    } else if (currentX + pDistanceX > maxX) {
		    	newX = maxX;
		    } else {
		    	newX = currentX + pDistanceX;
		    }		
		    currentX = newX;
		    scene.setPosition(currentX, 0);
		}

		@Override
		public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
			// Example: currentX -300 and a last step of -40 project -500; with a page width of
			// 800, -500/800 = -0.625 rounds to -1, so the target is -800, the second page.
			float newX = currentX + lastMove * INERTIA_COEF;
			
			// calculate new position, no less than minimum and not more than maximum
			if (newX < minX) {
				newX = minX;
			} else if (newX > maxX) {
				newX = maxX;
		    } else {
		    	// Inside the range, the target snaps to the nearest page: -0.6 of a page rounds to -pageWidth.
		    	// Values cut to minX or maxX are already page edges.
		    	newX = Math.round(newX / pageWidth);
		    	newX = newX * pageWidth;
		    }
		    // Every target is 0 or -pageWidth, so one of these branches always sets the indicator.
		    if (newX == 0) {
		    	pages.setFlippedHorizontal(false);
		    } else if (newX == -pageWidth) {
		    	pages.setFlippedHorizontal(true);
		    }
			// move scene with predefined duration using cubic easing
			inertiaMove = new MoveModifier(INERTIA_DURATION, currentX, newX, 0, 0, EaseCubicOut.getInstance());
			// The scene eases from where the finger left it to the target over INERTIA_DURATION
			// seconds.
			scene.registerEntityModifier(inertiaMove);
		    // Tile taps are accepted again as soon as the release is handled, even while the ease
		    // is still running.
		    isScrolling = false;
		}
	
}
