// Stand-in for AndEngine (GLES2): a GL shader program; inert, compiles nothing.
package org.andengine.opengl.shader;

public class ShaderProgram {
    protected ShaderProgram() {
    }
}
