/*
 * Board tile sprite that stores integer grid coordinates xX and yY beside the float scene position
 * handed to Sprite, linking each drawn tile to its board cell.
 */
package smile.sokoban.com;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Cell extends Sprite{

    public int xX;
    public int yY;

    public Cell(float pX, float pY, int x, int y, ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        xX = x;
        yY = y;
    }
}
