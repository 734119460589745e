/** Stand-in for the Baidu AR engine's input description (the engine can't be had here): the camera's GL texture. */
package com.baidu.ar;

import android.graphics.SurfaceTexture;

/**
 * The engine's input: the external (OES) GL texture the camera is to draw into and the frame size.
 * DuMixController.setup makes `surfaceTexture` over the texture.
 */
public class DuMixInput {
    public int textureId;
    public int width;
    public int height;
    public SurfaceTexture surfaceTexture;

    public DuMixInput(int textureId, int width, int height) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
    }
}
