package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine (GLES2): a scene fixed to the camera, over the shown scene.
 */
public class HUD extends Scene {
}
