/*
 * A final class with no members.
 */
package com.tordevo.android.support;

public final class Helpers {
}
