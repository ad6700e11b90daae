/*
 * Holds the int values that DbHelper looks up by name as dictionary_ plus a language.
 */
package com.tordevo.android.wordlines;

public final class DictionaryRes {

    public static final int dictionary_en = 2131099648;

    public static final int dictionary_ru = 2131099649;
}
