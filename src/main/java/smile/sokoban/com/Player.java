/*
 * A sprite that also keeps the integer x, y and size passed to its constructor next to its pixel
 * position; the fields are public, and nothing here keeps them in step with the sprite's position.
 */
package smile.sokoban.com;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Player extends Sprite{
	
	public int xX, yY, SIZE;
	
	public Player(final float pX, final float pY, final int x, final int y, final int size, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager){
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.xX = x;
		this.yY = y;
		this.SIZE = size;
	}
	
}
