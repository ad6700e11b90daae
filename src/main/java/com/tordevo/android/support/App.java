/*
 * Keeps the running Application in a static field set by onCreate; getInstance returns null before
 * that.
 */
package com.tordevo.android.support;

import android.app.Application;

public class App extends Application {

    private static Application sInstance;

    public App() { }

    public static Application getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
    }
}
