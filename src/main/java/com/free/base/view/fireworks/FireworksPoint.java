/*
 * A mutable x, y pair, the value PointEvaluator interpolates.
 */
package com.free.base.view.fireworks;

public class FireworksPoint {
    public float x;
    public float y;

    public FireworksPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
