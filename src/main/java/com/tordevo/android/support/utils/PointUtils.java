/*
 * Checks whether two points are neighbours, diagonals included.
 */
package com.tordevo.android.support.utils;

import com.tordevo.android.support.model.Point;

public abstract class PointUtils {

    public static boolean isAdjacent(Point p1, Point p2) {
        // Each axis may differ by at most 1, so equal points also count; (2,3) and (3,4) are
        // adjacent.
        return Math.abs(p1.x - p2.x) < 2 && Math.abs(p1.y - p2.y) < 2;
    }

}
