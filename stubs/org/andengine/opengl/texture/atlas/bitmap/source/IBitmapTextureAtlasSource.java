// Stand-in for AndEngine (GLES2): the type of a source of bitmap data for an atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
