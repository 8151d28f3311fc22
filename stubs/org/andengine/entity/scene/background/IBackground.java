/*
 * Stand-in for AndEngine GLES2's IBackground: what a Scene shows behind its children (never
 * drawn here).
 */
package org.andengine.entity.scene.background;

public interface IBackground {
}
