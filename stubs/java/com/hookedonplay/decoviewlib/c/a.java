// Stand-in for DecoView's event (minified name a), written from this app's calls, not the vendor's code.
// An event shows the view or moves a series to a position, after a delay and over a duration,
// telling its listener when it starts (a) and ends (b).
package com.hookedonplay.decoviewlib.c;

public class a {

    private final c_2 type;
    private final boolean show;
    private final float position;
    private final long delay;
    private final long duration;
    private final int index;
    private final d_2 listener;

    private a(b_2 builder) {
        this.type = builder.type;
        this.show = builder.show;
        this.position = builder.position;
        this.delay = builder.delay;
        this.duration = builder.duration;
        this.index = builder.index;
        this.listener = builder.listener;
    }

    /** For DecoView: the kind of event. */
    public c_2 getType() {
        return type;
    }

    /** For DecoView: for a show event, whether to show (true) or hide. */
    public boolean isShow() {
        return show;
    }

    /** For DecoView: for a move event, the position to move to. */
    public float getPosition() {
        return position;
    }

    /** For DecoView: milliseconds before the event starts. */
    public long getDelay() {
        return delay;
    }

    /** For DecoView: milliseconds the event lasts. */
    public long getDuration() {
        return duration;
    }

    /** For DecoView: the series moved, or -1 for the last one added. */
    public int getIndex() {
        return index;
    }

    /** For DecoView: the listener, or null. */
    public d_2 getListener() {
        return listener;
    }

    public enum c_2 {
        EVENT_SHOW,
        EVENT_MOVE
    }

    /** Listener of an event: a when it starts, b when it ends. */
    public interface d_2 {

        void a(a event);

        void b(a event);
    }

    /** Builder of an event. */
    public static class b_2 {

        private final c_2 type;
        private final boolean show;
        private final float position;
        private long delay = 0;
        private long duration = 1000;
        private int index = -1;
        private d_2 listener;

        /** A show event. */
        public b_2(c_2 type, boolean show) {
            this.type = type;
            this.show = show;
            this.position = 0f;
        }

        /** A move event to this position. */
        public b_2(int position) {
            this.type = c_2.EVENT_MOVE;
            this.show = true;
            this.position = position;
        }

        /** Sets the delay in milliseconds. */
        public b_2 p(long delay) {
            this.delay = delay;
            return this;
        }

        /** Sets the duration in milliseconds. */
        public b_2 q(long duration) {
            this.duration = duration;
            return this;
        }

        /** Sets the index of the series to move. */
        public b_2 r(int index) {
            this.index = index;
            return this;
        }

        /** Sets the listener. */
        public b_2 s(d_2 listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the event. */
        public a o() {
            return new a(this);
        }
    }
}
