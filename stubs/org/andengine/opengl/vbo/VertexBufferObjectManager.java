// Stand-in for AndEngine (GLES2): the vertex buffer object manager handed to every drawable; inert.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
    public VertexBufferObjectManager() {
    }
}
