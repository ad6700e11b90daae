/*
 * Word entity: the inherited Entity fields plus its text, which WordDao stores in the _word
 * column.
 */
package com.tordevo.android.wordlines.model;

import com.tordevo.android.support.db.entity.Entity;

import java.io.Serializable;

public class Word extends Entity implements Serializable {

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
