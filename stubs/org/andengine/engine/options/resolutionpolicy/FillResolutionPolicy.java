/*
 * Stand-in for AndEngine GLES2's FillResolutionPolicy: the camera is stretched over the whole
 * view, which is how the engine maps touches anyway.
 */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
