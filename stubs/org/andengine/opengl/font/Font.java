// Stand-in for AndEngine (GLES2): a font; measures text with an Android Paint on its typeface and size, renders no glyphs.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
    /** Fallbacks used when the Paint does not measure (e.g. Robolectric's legacy graphics). */
    private static final float ESTIMATED_CHAR_WIDTH = 0.6f;
    private static final float ESTIMATED_LINE_HEIGHT = 1.2f;

    private final float mSize;
    private final Paint mPaint;
    private final boolean mPaintMeasures;
    private final float mLineHeight;

    public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
        this.mSize = pSize;
        this.mPaint = new Paint();
        this.mPaint.setTypeface(pTypeface != null ? pTypeface : Typeface.DEFAULT);
        this.mPaint.setTextSize(pSize);
        this.mPaint.setAntiAlias(pAntiAlias);
        this.mPaint.setColor(pColor);

        // A real Paint gives an "M" at least ~0.3 em wide; a stub gives 0 (or 1 per character).
        this.mPaintMeasures = this.mPaint.measureText("M") >= 0.3f * pSize;
        final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
        final float lineHeight = (metrics == null) ? 0 : metrics.descent - metrics.ascent;
        this.mLineHeight = (lineHeight >= 0.5f * pSize) ? lineHeight : ESTIMATED_LINE_HEIGHT * pSize;
    }

    /** Height of one line of text. */
    public float getLineHeight() {
        return this.mLineHeight;
    }

    float measureText(final CharSequence pText) {
        if (pText == null || pText.length() == 0) {
            return 0;
        }
        if (this.mPaintMeasures) {
            return this.mPaint.measureText(pText, 0, pText.length());
        }
        return ESTIMATED_CHAR_WIDTH * this.mSize * pText.length();
    }
}
