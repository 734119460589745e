/** Stand-in for the Baidu AR engine's start-up parameters (the engine can't be had here): the defaults, nothing to set. */
package com.baidu.ar;

/**
 * The engine's parameters; CameraActivity only ever passes the defaults.
 */
public class DefaultParams {
}
