/*
 * Builds the main menu scene and hands it to the engine. The scene has four stacked buttons, a
 * share button, a link icon with its label, a drifting particle backdrop and a fade-in overlay.
 * The four stacked buttons share a press-and-release scheme: the scene clears their user data on
 * every touch-down and resets their tint on every touch-up before passing the event on. A button
 * acts only when it sees touch-up while its own user data is still 1 from its touch-down. Three of
 * them fade to black and then call a SceneManager load method, which replaces this scene; the
 * fourth finishes the activity.
 */
package smile.sokoban.com;

import static smile.sokoban.com.StartActivity.CAMERA_HEIGHT;
import static smile.sokoban.com.StartActivity.CAMERA_WIDTH;

import android.content.Intent;
import android.net.Uri;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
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

public class MenuScene{

	/**
	 * Held as a field rather than a local because the button handlers attach their fade rectangle
	 * to it after showScene has returned.
	 */
	Scene scene;
	StartActivity base;
	SceneManager sceneManager;
	
	public MenuScene(StartActivity base, SceneManager sceneManager){
		this.base = base;
		this.sceneManager = sceneManager;
	}
	
	/**
	 * Builds every entity and sizes it from the camera dimensions and the first button's scaled
	 * size, then sets the scene on the engine; each call creates a new Scene and new sprites.
	 */
	public void showScene(){
		VertexBufferObjectManager pVertexBufferObject = base.getVertexBufferObjectManager();
		final Sprite play = new Sprite(0, 0, base._play, pVertexBufferObject){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Touch-down tints the button, plays the select sound when sound is enabled and
				// marks the press with user data 1; the scene handler has already reset that mark
				// to 0 before this runs.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					this.setColor(0, 0.5f, 0.5f, 1);
					if (base.isSound) base.select.play();
					this.setUserData(1);
				}
				// Acts only if the press also began on this button; a finger that goes down
				// elsewhere and is released here finds user data 0 and does nothing.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP && this.getUserData().equals(1)){
					base.world = 0;
					final Rectangle dark = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, base.getVertexBufferObjectManager());
				    dark.setColor(Color.BLACK);
				    dark.setAlpha(0);
				    // Fades a full-screen black rectangle from alpha 0 to 1 over 0.2 s and only
				    // then loads the world selection scene, so the switch happens on a black
				    // screen.
				    AlphaModifier darkMod = new AlphaModifier(0.2f, 0, 1, new IEntityModifier.IEntityModifierListener(){
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							sceneManager.loadWorldSelectionScene();
						}
					});
					dark.registerEntityModifier(darkMod);
					scene.attachChild(dark);
				}
				return true;
			}
		};
		play.setScaleCenter(0, 0);
		// Scales the first button so its width is the camera width divided by 1.7; e.g. a 480-wide
		// camera and a 200-pixel texture give 480 / 1.7 / 200 ≈ 1.41. The same factor is reused
		// for the other three buttons.
		float scaleIndex = CAMERA_WIDTH/1.7f/play.getWidth();
		play.setScale(scaleIndex);
		// The buttons sit 1.5 scaled heights apart, so the block from the top of the first to the
		// bottom of the fourth is 4.5 + 1 = 5.5 heights tall, and y centres that block vertically:
		// with an 800-high camera and 40-pixel scaled buttons, y = (800 − 220) / 2 = 290.
		float y = (CAMERA_HEIGHT-(play.getHeightScaled()*5.5f))/2;
		play.setPosition((CAMERA_WIDTH-play.getWidthScaled())/2, y);
		final Sprite options = new Sprite(0, 0, base._options, pVertexBufferObject){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					this.setColor(0, 0.5f, 0.5f, 1);
					if (base.isSound) base.select.play();
					this.setUserData(1);
				}
				// Same release check and fade as the first button; only the scene loaded at the
				// end differs.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP && this.getUserData().equals(1)){
					base.world = 0;
					final Rectangle dark = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, base.getVertexBufferObjectManager());
				    dark.setColor(Color.BLACK);
				    dark.setAlpha(0);
				    AlphaModifier darkMod = new AlphaModifier(0.2f, 0, 1, new IEntityModifier.IEntityModifierListener(){
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							sceneManager.loadOptionsScene();
						}
					});
					dark.registerEntityModifier(darkMod);
					scene.attachChild(dark);
				}
				return true;
			}
		};
		options.setScaleCenter(0, 0);
		options.setScale(scaleIndex);
		// The x position uses the first button's scaled width so all four share one left edge;
		// continuing the example, the rows start at y = 290, 350, 410 and 470.
		options.setPosition((CAMERA_WIDTH-play.getWidthScaled())/2, play.getHeightScaled()*1.5f+y);
		final Sprite help = new Sprite(0, 0, base._help, pVertexBufferObject){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					this.setColor(0, 0.5f, 0.5f, 1);
					if (base.isSound) base.select.play();
					this.setUserData(1);
				}
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP && this.getUserData().equals(1)){
					base.world = 0;
					final Rectangle dark = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, base.getVertexBufferObjectManager());
				    dark.setColor(Color.BLACK);
				    dark.setAlpha(0);
				    AlphaModifier darkMod = new AlphaModifier(0.2f, 0, 1, new IEntityModifier.IEntityModifierListener(){
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							sceneManager.loadHelpScene();
						}
					});
					dark.registerEntityModifier(darkMod);
					scene.attachChild(dark);
				}
				return true;
			}
		};
		help.setScaleCenter(0, 0);
		help.setScale(scaleIndex);
		help.setPosition((CAMERA_WIDTH-play.getWidthScaled())/2, play.getHeightScaled()*3+y);
		final Sprite quit = new Sprite(0, 0, base._quit, pVertexBufferObject){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					this.setColor(0, 0.5f, 0.5f, 1);
					if (base.isSound) base.select.play();
					this.setUserData(1);
				}
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP && this.getUserData().equals(1)){
					// finish() and the interstitial are posted through runOnUiThread because they
					// act on the Android activity, while AndEngine delivers touch events on its
					// own update thread; this button runs no fade.
					base.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							base.displayAppBrainInterstitial();
							base.finish();
						}
					});
				}
				return true;
			}
		};
		quit.setScaleCenter(0, 0);
		quit.setScale(scaleIndex);
		quit.setPosition((CAMERA_WIDTH-play.getWidthScaled())/2, play.getHeightScaled()*4.5f+y);
		Sprite social = new Sprite(0, 0, base._social, pVertexBufferObject){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					// The share button acts on touch-down with no press mark and no sound,
					// starting an ACTION_SEND intent that carries a plain-text subject and the
					// store link.
					final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		            emailIntent.setType("text/plain");
		            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Addictive puzzle game Smile Sokoban");
		            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=smile.sokoban.com");
		            base.startActivity(emailIntent);
				}
				return true;
			}
		};
		social.setScaleCenter(0, 0);
		// Scaled to 60 % of the camera width, centred horizontally and placed against the bottom
		// edge.
		social.setScale(CAMERA_WIDTH/social.getWidth()*0.6f);
		social.setPosition((CAMERA_WIDTH-social.getWidthScaled())/2, CAMERA_HEIGHT-social.getHeightScaled());
		Sprite timon = new Sprite(0, 0, base._timon, pVertexBufferObject){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Like the share button, this icon and its label act directly on touch-down,
				// opening the store page with the select sound when sound is enabled.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					if (base.isSound) base.select.play();
					Uri address = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
					Intent openlink = new Intent(Intent.ACTION_VIEW, address);
					base.startActivity(openlink);
				}
				return true;
			}
		};
		// The icon is sized with setWidth/setHeight rather than scale, to a square 1.1 times the
		// share button's scaled height, so its scaled size equals this size.
		timon.setHeight(social.getHeightScaled()*1.1f);
		timon.setWidth(social.getHeightScaled()*1.1f);
		Text timonText = new Text(0, 0, base.helpFont, "More Apps", pVertexBufferObject){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					if (base.isSound) base.select.play();
					Uri address = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
					Intent openlink = new Intent(Intent.ACTION_VIEW, address);
					base.startActivity(openlink);
				}
				return true;
			}
		};
		// The icon, a gap of 0.1 icon widths and the label form one row centred horizontally. The
		// icon's top sits 0.15 of its height above the share button's top, and the label starts
		// after the gap, centred vertically on the icon.
		timon.setPosition((CAMERA_WIDTH-(timon.getWidthScaled()*1.1f+timonText.getWidthScaled()))/2, social.getY()-timon.getHeightScaled()*0.15f);
		timonText.setPosition(timon.getX()+timon.getWidthScaled()*1.1f, timon.getY()+(timon.getHeightScaled()-timonText.getHeightScaled())/2);
		// Scene-level hook that runs for every touch before any touch area sees it, because
		// super.onSceneTouchEvent is what dispatches to the registered areas.
		scene = new Scene(){
			@Override
			public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent){
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					play.setUserData(0);
					options.setUserData(0);
					help.setUserData(0);
					quit.setUserData(0);
				}
				// Touch-up restores all four tints whether or not a button then acts.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					play.setColor(1, 1, 1, 1);
					options.setColor(1, 1, 1, 1);
					help.setColor(1, 1, 1, 1);
					quit.setColor(1, 1, 1, 1);
				}
				return super.onSceneTouchEvent(pSceneTouchEvent);
			}
		};
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, base._menuBG, pVertexBufferObject){
			@Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		       super.preDraw(pGLState, pCamera);
		       pGLState.enableDither();
		    }
		}));
		// Starts the marks at 0 so getUserData() is not null when a release reaches a button
		// without a preceding touch-down in this scene.
		play.setUserData(0);
		options.setUserData(0);
		help.setUserData(0);
		quit.setUserData(0);
		float RATE_MIN = 0.0f;
		float RATE_MAX = 2.0f;
		int PARTICLES_MAX=16;
		// RectangleParticleEmitter takes a centre and a size, so particles spawn along a
		// 1-pixel-wide vertical strip on the right edge, centred at 40 % of the height and
		// spanning half of it. Between 0 and 2 are spawned per second, with at most 16 alive.
		SpriteParticleSystem particleSystem = new SpriteParticleSystem(new RectangleParticleEmitter(CAMERA_WIDTH, CAMERA_HEIGHT*0.4f, 1, CAMERA_HEIGHT*0.5f), 
				RATE_MIN, RATE_MAX, PARTICLES_MAX, base.menuParticleTextureRegion, pVertexBufferObject);
		// Each particle gets a leftward x velocity between a sixteenth and an eighth of the camera
		// width per second and a vertical velocity within ± CAMERA_HEIGHT/42. It then lives 17 s
		// while rotating from 0 to 270 degrees.
		particleSystem.addParticleInitializer(new VelocityParticleInitializer(-(CAMERA_WIDTH/8), -(CAMERA_WIDTH/16), CAMERA_HEIGHT/42, -(CAMERA_HEIGHT/42)));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer(17f));
		particleSystem.addParticleModifier(new RotationParticleModifier(0f, 17f, 0, 270));
		// Attachment order is draw order: particles go first so the buttons cover them, and the
		// fade rectangle goes last so it covers everything.
		scene.attachChild(particleSystem);
		scene.registerTouchArea(play);
		scene.attachChild(play);
		scene.registerTouchArea(options);
		scene.attachChild(options);
		scene.registerTouchArea(help);
		scene.attachChild(help);
		scene.registerTouchArea(quit);
		scene.attachChild(quit);
		scene.attachChild(social);
		scene.attachChild(timon);
		scene.registerTouchArea(timon);
		scene.attachChild(timonText);
		scene.registerTouchArea(timonText);
		scene.registerTouchArea(social);
		// Fade-in overlay: it starts opaque black and goes to alpha 0 over 0.2 s, matching the
		// fade-out the buttons run before leaving.
		Rectangle dark = new Rectangle(0, 0, CAMERA_WIDTH*3, CAMERA_HEIGHT, base.getVertexBufferObjectManager());
		dark.setColor(Color.BLACK);
		dark.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));
		scene.attachChild(dark);
		base.getEngine().setScene(scene);
		// Menu music starts only when the music flag is set.
		if (base.isMusic) base.menuMusic.play();
	}
	
}
