/*
 * Stand-in for AndEngine GLES2's MusicManager: the engine has one only if its options asked for
 * music.
 */
package org.andengine.audio.music;

public class MusicManager {
}
