package com.tordevo.android.support;

import com.tordevo.android.wordlines.R;

/**
 * Attribute arrays of the support views, as aapt declares them in res/values/attrs.xml.
 */
public final class Styleables {

    public static final int[] CellLayout = R.styleable.CellLayout;

}
