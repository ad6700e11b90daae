/*
 * Launcher screen: starts a StartupLoader, which prepares the preferences and the database, then
 * opens MainActivity and finishes this screen.
 */
package com.tordevo.android.wordlines.ui;

import android.app.Activity;
import android.os.Bundle;

public class StartupSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StartupLoader(this).execute();
    }
}
