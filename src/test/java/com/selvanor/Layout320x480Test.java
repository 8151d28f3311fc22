package com.selvanor;

import com.belvolin.sys.ScreenSize;

import org.robolectric.annotation.Config;

/** Every screen at the 320x480 layout, picked by a 320 px wide display. */
@Config(qualifiers = "w320dp-h480dp")
public class Layout320x480Test extends LayoutTestBase {

	public Layout320x480Test() {
		super(ScreenSize.S320X480, "gfx/320X480/");
	}
}
