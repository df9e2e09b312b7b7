/*
 * Builds and shows a static help screen: the world background drawn with dithering, a
 * half-transparent black layer that darkens it, the help text, and a fully black cover that fades
 * out as an entrance effect. Each showScene call creates a new Scene and only then sets it on the
 * engine, after all children are attached.
 */
package smile.sokoban.com;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class HelpScene {

	Scene scene;
	StartActivity base;
	SceneManager sm;
	
	public HelpScene(StartActivity base, SceneManager sm) {
		this.base = base;
		this.sm = sm;
	} 

	public void showScene() {
		
		scene = new Scene();

		final VertexBufferObjectManager pVertexBufferObject = base.getVertexBufferObjectManager();

		final Sprite pageBackground = new Sprite(0, 0, base._worldBG, pVertexBufferObject) {

			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}

		};

		scene.setBackground(new SpriteBackground(pageBackground));
		
		// Black at alpha 0.5 dims the background so the help text stays readable.
		final Rectangle darkRect = new Rectangle(0, 0, StartActivity.CAMERA_WIDTH, StartActivity.CAMERA_HEIGHT, pVertexBufferObject);
		darkRect.setColor(Color.BLACK);
		darkRect.setAlpha(0.5f);
		
		scene.attachChild(darkRect);
		
		// Both coordinates scale with screen width, not height; with a width of 800 the text
		// starts at x 40, y 160.
		final Text help = new Text(StartActivity.CAMERA_WIDTH*0.05f, StartActivity.CAMERA_WIDTH*0.2f, base.helpFont, base.help_text,
				pVertexBufferObject);
		help.setLeading(StartActivity.CAMERA_WIDTH / 65);
		scene.attachChild(help);
		
		// Attached last so it is drawn above everything else; it starts opaque and turns
		// transparent over 0.2 seconds, revealing the screen.
		final Rectangle endRect = new Rectangle(0, 0, StartActivity.CAMERA_WIDTH*3, StartActivity.CAMERA_HEIGHT, base.getVertexBufferObjectManager());
		endRect.setColor(Color.BLACK);
		AlphaModifier mod = new AlphaModifier(0.2f, 1f, 0f);
		endRect.registerEntityModifier(mod);
		scene.attachChild(endRect);
		
		base.getEngine().setScene(scene);
	}
	
}
