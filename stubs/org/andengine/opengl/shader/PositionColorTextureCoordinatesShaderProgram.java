// Stand-in for AndEngine (GLES2): the default textured-shape shader program, a singleton; inert.
package org.andengine.opengl.shader;

public class PositionColorTextureCoordinatesShaderProgram extends ShaderProgram {
    private static PositionColorTextureCoordinatesShaderProgram INSTANCE;

    private PositionColorTextureCoordinatesShaderProgram() {
    }

    public static PositionColorTextureCoordinatesShaderProgram getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PositionColorTextureCoordinatesShaderProgram();
        }
        return INSTANCE;
    }
}
