/*
 * Runs the splash screen's background work. On a worker thread at lowest priority it loads
 * preferences and opens and closes the database once. Then, on the UI thread, it starts
 * MainActivity and finishes the splash activity. doInBackground and onPostExecute only delegate to
 * the two named methods.
 */
package com.tordevo.android.wordlines.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Process;

import com.tordevo.android.support.App;
import com.tordevo.android.wordlines.DbHelper;
import com.tordevo.android.wordlines.PreferencesManager;

class StartupLoader extends AsyncTask<Void, Void, Void> {
    final StartupSplashActivity activity;

    StartupLoader(StartupSplashActivity activity) {
        this.activity = activity;
    }

    protected Void prepareDatabase(Void... voids) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        PreferencesManager.getInstance().loadPreferences();
        DbHelper dbHelper = new DbHelper(App.getInstance());
        // The database is opened here, off the UI thread, and closed straight away; no handle is
        // kept.
        dbHelper.getReadableDatabase();
        dbHelper.close();
        return null;
    }

    protected void openMainScreen(Void aVoid) {
        super.onPostExecute(aVoid);
        final Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing the splash takes it off the back stack, so Back from the main screen does not
        // return to it.
        activity.finish();
    }


    @Override
    protected Void doInBackground(Void[] voids) {
        return prepareDatabase(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        openMainScreen(aVoid);
    }
}
