// Stand-in for the DiscreteScrollView library's Pivot (not served by the registry): the point of an
// item, as a fraction of its width or height, around which ScaleTransformer scales it.
package com.yarolegovich.discretescrollview.transform;

public final class Pivot {

    private Pivot() {
    }

    public enum X {
        CENTER(0.5f);

        final float fraction;

        X(float fraction) {
            this.fraction = fraction;
        }
    }

    public enum Y {
        BOTTOM(1f);

        final float fraction;

        Y(float fraction) {
            this.fraction = fraction;
        }
    }
}
