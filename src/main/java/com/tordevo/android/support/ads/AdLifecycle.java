/*
 * Lifecycle calls that AdBanner passes on to its ad view.
 */
package com.tordevo.android.support.ads;

public interface AdLifecycle {

    void destroy();

    void resume();

    void pause();

}
