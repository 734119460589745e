/** Stand-in for the Baidu AR engine's photo callback (the engine can't be had here). */
package com.baidu.ar.photo;

/**
 * Told when DuMixController.takePicture has written (or failed to write) the picture at the path.
 */
public interface PhotoCallback {
    void onPictureTake(boolean success, String path);
}
