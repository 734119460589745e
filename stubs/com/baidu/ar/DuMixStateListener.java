/** Stand-in for the Baidu AR engine's state listener (the engine can't be had here). */
package com.baidu.ar;

import android.graphics.SurfaceTexture;

/**
 * Told by DuMixController when the engine's input texture exists, so the camera can be opened onto it.
 */
public interface DuMixStateListener {
    void onInputSurfaceTextureAttach(SurfaceTexture surfaceTexture);
}
