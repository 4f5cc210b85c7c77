// Stand-in for AndEngine (GLES2): something updated every engine tick (registered on an entity or the engine).
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
