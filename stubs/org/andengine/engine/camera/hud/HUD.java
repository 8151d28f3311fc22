/*
 * Stand-in for AndEngine GLES2's HUD: a scene laid over the camera in screen coordinates. The
 * camera updates it each frame and the engine offers it each touch before the scene.
 */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
