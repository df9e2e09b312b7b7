/*
 * Builds the options screen with two toggles, music and sound. Their state lives in base.isMusic
 * and base.isSound and is written to the private "options" SharedPreferences under the keys
 * "music" and "sound". Each toggle is a pair of sprites at the same spot: an indicator whose
 * visibility shows the current value, and a touchable sprite attached after it that flips that
 * value. Other scenes read the same flags, as the menu does before playing its select sound.
 */
package smile.sokoban.com;

import static smile.sokoban.com.StartActivity.CAMERA_HEIGHT;
import static smile.sokoban.com.StartActivity.CAMERA_WIDTH;

import android.content.Context;
import android.content.SharedPreferences;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class OptionsScene{
	
	Scene scene;
	StartActivity base;
	SceneManager sceneManager;
	SharedPreferences mOptions;
	
	public OptionsScene(StartActivity base, SceneManager sceneManager){
		this.base = base;
		this.sceneManager = sceneManager;
		// Preferences are opened once per instance, and SceneManager creates a new instance on
		// each visit.
		mOptions = base.getSharedPreferences("options", Context.MODE_PRIVATE);
	}
	
	public void showScene(){
		scene = new Scene();
		VertexBufferObjectManager pVertexBufferObject = base.getVertexBufferObjectManager();
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, base._worldBG, pVertexBufferObject){
			@Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		       super.preDraw(pGLState, pCamera);
		       pGLState.enableDither();
		    }
		}));
		// A half-transparent black layer dims the background behind the labels and toggles.
		Rectangle dark = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, pVertexBufferObject);
		dark.setColor(Color.BLACK);
		dark.setAlpha(0.5f);
		scene.attachChild(dark);
		// Positions use CAMERA_WIDTH for both axes, so the rows sit at fixed fractions of the
		// screen width from the top.
		Text music = new Text(CAMERA_WIDTH*0.05f, CAMERA_WIDTH*0.32f, base.helpFont, "Music:", pVertexBufferObject);
		scene.attachChild(music);
		final Sprite musicCheck = new Sprite(CAMERA_WIDTH-CAMERA_WIDTH*0.2f, CAMERA_WIDTH*0.30f, base.textureRegion[27], pVertexBufferObject);
		Sprite musicON = new Sprite(CAMERA_WIDTH-CAMERA_WIDTH*0.2f, CAMERA_WIDTH*0.30f, base.textureRegion[26], pVertexBufferObject){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					// The indicator's visibility, not base.isMusic, decides the new value; the two
					// agree because the indicator is set from the flag below. Turning music off
					// pauses it and turning it on plays it; commit writes the preference
					// synchronously before the handler returns.
					if(musicCheck.isVisible()){
						base.isMusic = false;
						musicCheck.setVisible(false);
						base.menuMusic.pause();
					} else {
						base.isMusic = true;
						musicCheck.setVisible(true);
						base.menuMusic.play();
					}
					SharedPreferences.Editor editor = mOptions.edit();
					editor.putBoolean("music", base.isMusic);
					editor.commit();
				}
				return true;
			}
		};
		musicON.setSize(CAMERA_WIDTH/10, CAMERA_WIDTH/10);
		musicCheck.setSize(CAMERA_WIDTH/10, CAMERA_WIDTH/10);
		// Shows the indicator to match the current flag before any touch.
		if(base.isMusic){
			musicCheck.setVisible(true);
		}else{
			musicCheck.setVisible(false);
		}
		scene.attachChild(musicCheck);
		scene.attachChild(musicON);
		scene.registerTouchArea(musicON);
		Text sounds = new Text(CAMERA_WIDTH*0.05f, CAMERA_WIDTH*0.52f, base.helpFont, "Sounds:", pVertexBufferObject);
		scene.attachChild(sounds);
		final Sprite soundCheck = new Sprite(CAMERA_WIDTH-CAMERA_WIDTH*0.2f, CAMERA_WIDTH*0.5f, base.textureRegion[27], pVertexBufferObject);
		Sprite soundON = new Sprite(CAMERA_WIDTH-CAMERA_WIDTH*0.2f, CAMERA_WIDTH*0.5f, base.textureRegion[26], pVertexBufferObject){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					// Same toggle as for music, except that enabling plays the select sound as
					// feedback and disabling only clears the flag.
					if(soundCheck.isVisible()){
						base.isSound = false;
						soundCheck.setVisible(false);
					} else {
						base.isSound = true;
						soundCheck.setVisible(true);
						base.select.play();
					}
					SharedPreferences.Editor editor = mOptions.edit();
					editor.putBoolean("sound", base.isSound);
					editor.commit();
				}
				return true;
			}
		};
		soundON.setSize(CAMERA_WIDTH/10, CAMERA_WIDTH/10);
		soundCheck.setSize(CAMERA_WIDTH/10, CAMERA_WIDTH/10);
		if(base.isSound){
			soundCheck.setVisible(true);
		}else{
			soundCheck.setVisible(false);
		}
		scene.attachChild(soundCheck);
		scene.attachChild(soundON);
		scene.registerTouchArea(soundON);
		// Fade-in overlay from opaque black to clear over 0.2 s; it covers the dim layer and the
		// toggles because it is attached last.
		Rectangle dark1 = new Rectangle(0, 0, CAMERA_WIDTH*3, CAMERA_HEIGHT, base.getVertexBufferObjectManager());
		dark1.setColor(Color.BLACK);
		dark1.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));
		scene.attachChild(dark1);
		base.getEngine().setScene(scene);
	}

}
