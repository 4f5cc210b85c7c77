// Stand-in for AndEngine (GLES2): the wake lock asked for in EngineOptions; no lock is taken.
package org.andengine.engine.options;

public enum WakeLockOptions {
    SCREEN_DIM
}
