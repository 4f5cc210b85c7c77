// Stand-in for AndEngine (GLES2): the type of a texture; no pixels.
package org.andengine.opengl.texture;

public interface ITexture {
}
