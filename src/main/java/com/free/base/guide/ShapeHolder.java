/*
 * Wraps a ShapeDrawable together with two float offsets. Width, height and resizing are all read
 * from or applied to the drawable's inner Shape.
 */
package com.free.base.guide;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

public class ShapeHolder {

    private ShapeDrawable shape;
    /**
     * The offsets start at 0 and are only stored and returned here; nothing in this class applies
     * them to the drawable.
     */
    private float offsetX = 0;
    private float offsetY = 0;

    public ShapeHolder(ShapeDrawable s) {
        this.shape = s;
    }

    public ShapeDrawable getShape() {
        return shape;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setPaint(Paint value) {
    }

    public float getShapeWidth() {
        // This requires the drawable to carry a Shape, because a ShapeDrawable built without one
        // returns null from getShape.
        return shape.getShape().getWidth();
    }

    public float getShapeHeight() {
        return shape.getShape().getHeight();
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /**
     * Resizing changes the inner Shape's size, which the two getters above then report.
     */
    public void resizeShape(float width, float height) {
        shape.getShape().resize(width, height);
    }

}
