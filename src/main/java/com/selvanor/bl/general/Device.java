/*
 * Holds device facts in a single shared instance: a screen size class chosen from the physical
 * width, and a flag telling whether the device counts as strong. init fills both, and it must run
 * before any screen getter, since those dereference mScreenSize. The strong flag comes from the
 * first line of /proc/meminfo. The volume helpers go straight to the activity's AudioManager for
 * the music stream.
 */
package com.selvanor.bl.general;

import android.content.Context;
import android.media.AudioManager;

import com.belvolin.sys.ScreenSize;

import java.io.IOException;
import java.io.RandomAccessFile;

public class Device {
	
	// ====================================================
	// POPS
	// ====================================================
	
	public ScreenSize mScreenSize;
	public Boolean mIsDeviceStrong;
	
	// ====================================================
	// CONSTRUCTOR AND INSTANCES
	// ====================================================
	
	private static final Device INSTANCE = new Device(); 
	
	public static Device getInstance(){
		return INSTANCE;
	}
	
	// ====================================================
	// METHODS
	// ====================================================
	
	public static void init (int phyWidth, int phyHeight){
		
		// Only the width picks the class: 240–319 gives S240X320, 320–479 gives S320X480, and
		// everything else, including widths under 240, gives S480x800.
		if (phyWidth >=240 && phyWidth < 320)
			getInstance().mScreenSize = ScreenSize.S240X320;
		else if (phyWidth >=320 && phyWidth < 480)
			getInstance().mScreenSize = ScreenSize.S320X480;
		else
			getInstance().mScreenSize = ScreenSize.S480x800;
		
		// Starts false so that any failure below leaves the device marked weak.
		getInstance().mIsDeviceStrong = false;
		
		String[] tokens = getTotalRAM().split(" ");
		
		try{
			
			// Takes the tenth space-separated token of the first meminfo line; a missing token or
			// non-numeric text throws into the catch and leaves the flag false. Splitting on
			// single spaces means each extra space in a run yields an empty token that counts
			// toward the index.
			if (Long.parseLong(tokens[9]) > 600000)
				getInstance().mIsDeviceStrong = true;
		}
		catch(Exception e){
			getInstance().mIsDeviceStrong = false;
		}
		
		
	}

	public static int getSceenWidth(){
		return getInstance().mScreenSize.getWidth();
	}
	
	public static int getSceenHeight(){
		
		return getInstance().mScreenSize.getHeight();
	}
	
	public static ScreenSize getScreenSize(){
		return getInstance().mScreenSize;
	}
	
	public static String getTotalRAM() {

		RandomAccessFile reader = null;
		String firstLine = null;
		try {
			reader = new RandomAccessFile("/proc/meminfo", "r");
			// Only the first line is read; firstLine stays null if opening or reading fails, and
			// the IOException is printed and swallowed.
			firstLine = reader.readLine();
			reader.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return firstLine;
	}
	
	public static Boolean isStrongDevice(){
		
		return true;
	}

	public static int getMaxVolume(){
		AudioManager audioManager = (AudioManager)ResourcesManager.getInstance().activity.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	public static void setVolume(int volume){
		AudioManager audioManager = (AudioManager)ResourcesManager.getInstance().activity.getSystemService(Context.AUDIO_SERVICE);
		// Passing no flags changes the music stream volume without showing the system volume
		// panel; volume is expected in 0 to getMaxVolume().
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

}
