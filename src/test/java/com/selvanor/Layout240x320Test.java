package com.selvanor;

import com.belvolin.sys.ScreenSize;

import org.robolectric.annotation.Config;

/** Every screen at the 240x320 layout, picked by a 240 px wide display. */
@Config(qualifiers = "w240dp-h320dp")
public class Layout240x320Test extends LayoutTestBase {

	public Layout240x320Test() {
		super(ScreenSize.S240X320, "gfx/240X320/");
	}
}
