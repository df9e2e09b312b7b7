/*
 * Plain record of one move: its type, start and end grid cells, the moved brick's index and the
 * push kind, all set in the constructor.
 */
package smile.sokoban.com;

public class Action {
	
	public int TYPE;
	public int pushType;
	public int fromX;
	public int fromY;
	public int toX;
	public int toY;
	public int brickIndex;
	
	public Action( int type, int fX, int fY, int tX, int tY, int bIndex, int pType ) {
		TYPE = type;
		fromX = fX;
		fromY = fY;
		toX = tX;
		toY = tY;
		brickIndex = bIndex;
		pushType = pType;
	}

}
