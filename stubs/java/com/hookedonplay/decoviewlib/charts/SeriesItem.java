// Stand-in for DecoView's series item, written from this app's calls, not the vendor's code.
// A series: its colour, its range min..max, where it starts, and the interpolator its moves use.
package com.hookedonplay.decoviewlib.charts;

import android.view.animation.Interpolator;

public class SeriesItem {

    private final int color;
    private final float min;
    private final float max;
    private final float initial;
    private final Interpolator interpolator;

    private SeriesItem(Builder builder) {
        this.color = builder.color;
        this.min = builder.min;
        this.max = builder.max;
        this.initial = builder.initial;
        this.interpolator = builder.interpolator;
    }

    /** For DecoView: the colour. */
    public int getColor() {
        return color;
    }

    /** For DecoView: the start of the range. */
    public float getMin() {
        return min;
    }

    /** For DecoView: the end of the range. */
    public float getMax() {
        return max;
    }

    /** For DecoView: the position before any move. */
    public float getInitial() {
        return initial;
    }

    /** For DecoView: the interpolator of moves, or null. */
    public Interpolator getInterpolator() {
        return interpolator;
    }

    /** Builder of a series. */
    public static class Builder {

        private final int color;
        private float min = 0f;
        private float max = 100f;
        private float initial = 0f;
        private Interpolator interpolator;

        public Builder(int color) {
            this.color = color;
        }

        /** Sets the range and the initial position. */
        public Builder setRange(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        /** Sets the interpolator of moves. */
        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /** Builds the series. */
        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
