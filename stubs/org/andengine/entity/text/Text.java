package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine (GLES2): text in a font, sized from the font and the text (widest line by lines and leading).
 */
public class Text extends RectangularShape {

	private final Font mFont;
	private CharSequence mText;
	private float mLeading;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		setText(pText);
	}

	public CharSequence getText() { return mText; }

	/**
	 * Any length of text is taken here, unlike AndEngine, which caps the text at the first text's
	 * length and throws on longer text.
	 */
	public void setText(final CharSequence pText) {
		mText = pText;
		measure();
	}

	public void setLeading(final float pLeading) {
		mLeading = pLeading;
		measure();
	}

	private void measure() {
		final String[] lines = mText.toString().split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, mFont.measureText(line));
		}
		setSize(width, lines.length * mFont.getLineHeight() + (lines.length - 1) * mLeading);
	}
}
