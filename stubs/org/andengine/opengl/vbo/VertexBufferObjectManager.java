/*
 * Stand-in for AndEngine GLES2's VertexBufferObjectManager: handed to every sprite and text, and
 * used by none here (no GL).
 */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
