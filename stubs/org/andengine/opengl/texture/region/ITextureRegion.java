// Stand-in for AndEngine (GLES2): a rectangle of a texture; its size is the source image's size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();

    float getHeight();
}
