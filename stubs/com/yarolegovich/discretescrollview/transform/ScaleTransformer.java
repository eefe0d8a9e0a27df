// Stand-in for the DiscreteScrollView library's ScaleTransformer (not served by the registry):
// shrinks each item with its distance from the centre, from full size at the centre down to the
// minimum scale one item width or more away, around the chosen pivot.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {

    private final float minScale;
    private final float pivotX;
    private final float pivotY;

    private ScaleTransformer(Builder builder) {
        minScale = builder.minScale;
        pivotX = builder.pivotX;
        pivotY = builder.pivotY;
    }

    /** position is the item's distance from the centre in item widths (negative: to the left). */
    public void transformItem(View item, float position) {
        item.setPivotX(item.getWidth() * pivotX);
        item.setPivotY(item.getHeight() * pivotY);
        float closeness = 1f - Math.min(Math.abs(position), 1f);
        float scale = minScale + (1f - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private float minScale = 1f;
        private float pivotX = 0.5f;
        private float pivotY = 0.5f;

        public Builder setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivot) {
            pivotX = pivot.fraction;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivot) {
            pivotY = pivot.fraction;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(this);
        }
    }
}
