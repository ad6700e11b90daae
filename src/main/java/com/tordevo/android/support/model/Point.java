/*
 * A mutable, serializable pair of int coordinates with public fields.
 */
package com.tordevo.android.support.model;

import java.io.Serializable;

public class Point implements Serializable {

    public int x;
    public int y;

    public Point() { }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

}
