// Stand-in for AndEngine (GLES2): a scene drawn over the camera; it gets touches before the engine's scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
    public HUD() {
        super();
        this.setBackgroundEnabled(false);
    }
}
