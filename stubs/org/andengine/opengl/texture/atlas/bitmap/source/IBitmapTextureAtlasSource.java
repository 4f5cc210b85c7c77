// Stand-in for AndEngine (GLES2): a source of bitmap data for an atlas; only its size here.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
    int getTextureWidth();

    int getTextureHeight();
}
