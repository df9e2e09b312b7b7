/*
 * Box sprite built exactly like Player: scene position, grid coordinates, size and texture pass
 * through unchanged, and nothing is added.
 */
package smile.sokoban.com;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Brick extends Player {

	public Brick(float pX, float pY, int x, int y, int size, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, x, y, size, pTextureRegion, pVertexBufferObjectManager);
	}

}
