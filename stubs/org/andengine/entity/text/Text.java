// Stand-in for AndEngine (GLES2): a text shape that keeps its string; its size follows the text.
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

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText == null ? 0 : pText.length(), pVertexBufferObjectManager);
    }

    /**
     * The character maximum is ignored here, whereas AndEngine sizes the text's vertex buffer by
     * it.
     */
    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0, null);
        this.mFont = pFont;
        this.updateText(pText);
    }

    /** Replaces the text; a text longer than the capacity is accepted, not refused. */
    public void setText(final CharSequence pText) {
        this.updateText(pText);
    }

    public CharSequence getText() {
        return this.mText;
    }

    /** Nothing is drawn, so the alignment changes nothing. */
    public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
    }

    @Override
    protected void onUpdateVertices() {
    }

    /**
     * Null in this stub, whereas AndEngine returns the text's vertex buffer object.
     */
    @Override
    public IVertexBufferObject getVertexBufferObject() {
        return null;
    }

    private void updateText(final CharSequence pText) {
        this.mText = pText == null ? "" : pText;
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
