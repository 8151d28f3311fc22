package com.selvanor;

import com.belvolin.sys.ScreenSize;

import org.robolectric.annotation.Config;

/** Every screen at the 480x800 layout, picked by a 480 px wide display. */
@Config(qualifiers = "w480dp-h800dp")
public class Layout480x800Test extends LayoutTestBase {

	public Layout480x800Test() {
		super(ScreenSize.S480x800, "gfx/480X800/");
	}
}
