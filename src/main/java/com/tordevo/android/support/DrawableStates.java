package com.tordevo.android.support;

import com.tordevo.android.wordlines.R;

/**
 * Custom drawable state attributes of the support views, declared in res/values/attrs.xml.
 */
public final class DrawableStates {

    public static final int state_possible = R.attr.state_possible;

}
