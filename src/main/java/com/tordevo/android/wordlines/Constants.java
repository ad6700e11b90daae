/*
 * Declares an empty final class with no fields or methods.
 */
package com.tordevo.android.wordlines;

public final class Constants {
}
