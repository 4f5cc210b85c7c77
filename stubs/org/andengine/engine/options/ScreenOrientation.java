// Stand-in for AndEngine (GLES2): the screen orientation asked for in EngineOptions.
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_FIXED
}
