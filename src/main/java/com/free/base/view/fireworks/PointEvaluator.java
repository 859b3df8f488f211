/*
 * Interpolates linearly into a new point and leaves both ends unchanged: fraction 0.25 from (0, 0)
 * to (100, 40) gives (25, 10).
 */
package com.free.base.view.fireworks;

import android.animation.TypeEvaluator;

/**
 * Moves a point along the straight line between two points.
 */
public class PointEvaluator implements TypeEvaluator<FireworksPoint> {
    @Override
    public FireworksPoint evaluate(float fraction, FireworksPoint start, FireworksPoint end) {
        return new FireworksPoint(start.x + fraction * (end.x - start.x), start.y + fraction * (end.y - start.y));
    }
}
