// Stand-in for AndEngine (GLES2): a text shape that keeps its string and capacity; its size follows the text.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {
    private final Font mFont;
    private CharSequence mText;
    private int mCharactersMaximum;
    private HorizontalAlign mHorizontalAlign = HorizontalAlign.LEFT;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText == null ? 0 : pText.length(), pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0, null);
        this.mFont = pFont;
        this.mCharactersMaximum = pCharactersMaximum;
        this.updateText(pText);
    }

    /** Replaces the text; a text longer than the capacity grows the capacity instead of failing. */
    public void setText(final CharSequence pText) {
        this.updateText(pText);
    }

    public CharSequence getText() {
        return this.mText;
    }

    public int getCharactersMaximum() {
        return this.mCharactersMaximum;
    }

    public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
        this.mHorizontalAlign = pHorizontalAlign;
    }

    @Override
    protected void onUpdateVertices() {
    }

    @Override
    public IVertexBufferObject getVertexBufferObject() {
        return null;
    }

    private void updateText(final CharSequence pText) {
        this.mText = pText == null ? "" : pText;
        this.mCharactersMaximum = Math.max(this.mCharactersMaximum, this.mText.length());
        float width = 0;
        int lines = 0;
        for (final String line : this.mText.toString().split("\n", -1)) {
            lines++;
            if (this.mFont != null) {
                width = Math.max(width, FontUtils.measureText(this.mFont, line));
            }
        }
        this.mWidth = width;
        this.mHeight = this.mFont == null ? 0 : lines * this.mFont.getLineHeight();
    }
}
