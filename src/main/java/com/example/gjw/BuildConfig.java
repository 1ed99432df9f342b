package com.example.gjw;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
