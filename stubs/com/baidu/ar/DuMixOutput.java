/** Stand-in for the Baidu AR engine's output description (the engine can't be had here): where its frames would go. */
package com.baidu.ar;

import android.graphics.SurfaceTexture;

/**
 * The engine's output texture and size.
 */
public class DuMixOutput {
    public SurfaceTexture surfaceTexture;
    public int width;
    public int height;

    public DuMixOutput(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        this.width = width;
        this.height = height;
    }
}
