package com.galtara.racoonbubbles;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
