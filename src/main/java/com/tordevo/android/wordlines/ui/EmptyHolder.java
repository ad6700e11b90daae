/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tordevo.android.wordlines.ui;

class EmptyHolder {}
