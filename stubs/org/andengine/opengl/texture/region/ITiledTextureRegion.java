// Stand-in for AndEngine (GLES2): the type of a texture region cut into equal tiles.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
}
