// Stand-in for DecoView's event, written from this app's calls, not the vendor's code.
// An event shows the view or moves a series to a position, after a delay and over a duration,
// telling its listener when it starts and ends.
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {

    private final EventType type;
    private final boolean show;
    private final float position;
    private final long delay;
    private final long duration;
    private final int index;
    private final ExecuteEventListener listener;

    private DecoEvent(Builder builder) {
        this.type = builder.type;
        this.show = builder.show;
        this.position = builder.position;
        this.delay = builder.delay;
        this.duration = builder.duration;
        this.index = builder.index;
        this.listener = builder.listener;
    }

    /** For DecoView: the kind of event. */
    public EventType getType() {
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
    public ExecuteEventListener getListener() {
        return listener;
    }

    public enum EventType {
        EVENT_SHOW,
        EVENT_MOVE
    }

    /** Listener of an event: told when it starts and when it ends. */
    public interface ExecuteEventListener {

        void onEventStart(DecoEvent event);

        void onEventEnd(DecoEvent event);
    }

    /** Builder of an event. */
    public static class Builder {

        private final EventType type;
        private final boolean show;
        private final float position;
        private long delay = 0;
        private long duration = 1000;
        private int index = -1;
        private ExecuteEventListener listener;

        /** A show event. */
        public Builder(EventType type, boolean show) {
            this.type = type;
            this.show = show;
            this.position = 0f;
        }

        /** A move event to this position. */
        public Builder(int position) {
            this.type = EventType.EVENT_MOVE;
            this.show = true;
            this.position = position;
        }

        /** Sets the delay in milliseconds. */
        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        /** Sets the duration in milliseconds. */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /** Sets the index of the series to move. */
        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        /** Sets the listener. */
        public Builder setListener(ExecuteEventListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the event. */
        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
