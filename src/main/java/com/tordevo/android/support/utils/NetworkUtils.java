/*
 * Reports whether the device has an active network that is connected or connecting. The
 * connectivity service is reached through App's static instance.
 */
package com.tordevo.android.support.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tordevo.android.support.App;

/**
 * Утилитный класс для работы с сетью.
 *
 */
public abstract class NetworkUtils {

    public static boolean isOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // No active network gives null info and a false result.
        return activeInfo != null && activeInfo.isConnectedOrConnecting();
    }

}
