/*
 * Single-method contract that passes an android.graphics.Point to an implementer's onPoint.
 */
package com.fennenix.OracleBones.callbacks;

import android.graphics.Point;

public interface PointListener {
    void onPoint(Point point);
}
