/*
 * Holds the int values that DbHelper looks up by name as dictionary_ plus a language.
 */
package com.tordevo.android.wordlines;

public final class DictionaryRes {

    public static final int dictionary_en = R.raw.dictionary_en;

    public static final int dictionary_ru = R.raw.dictionary_ru;
}
