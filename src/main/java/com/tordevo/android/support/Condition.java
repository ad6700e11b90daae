/*
 * A single yes/no check; AdBanner skips loading its ad when it returns true.
 */
package com.tordevo.android.support;

public interface Condition {

    boolean isSatisfied();

}
