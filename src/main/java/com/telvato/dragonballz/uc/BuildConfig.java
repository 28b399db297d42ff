package com.telvato.dragonballz.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
