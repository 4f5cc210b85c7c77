// Stand-in for AndEngine (GLES2): the type of a vertex buffer object; nothing is buffered.
package org.andengine.opengl.vbo;

public interface IVertexBufferObject {
}
