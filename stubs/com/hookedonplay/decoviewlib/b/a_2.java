// Stand-in for DecoView's event: it starts after its delay and ends after its duration.
package com.hookedonplay.decoviewlib.b;

public class a_2 {
    public enum b_2 {
        EVENT_SHOW
    }

    /** Told when the event starts (a) and ends (b). */
    public interface c_2 {
        void a(a_2 event);

        void b(a_2 event);
    }

    public long delay;
    public long duration = 1000L;
    public c_2 listener;

    public static class a_3 extends a_2 {
        public a_3(b_2 type, boolean fade) {
        }

        /** A move of a series to the position. */
        public a_3(float position) {
        }

        public a_3 a(long delay) {
            this.delay = delay;
            return this;
        }

        public a_3 b(long duration) {
            this.duration = duration;
            return this;
        }

        /** The series to move. */
        public a_3 a(int index) {
            return this;
        }

        public a_3 a(c_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 a() {
            return this;
        }
    }
}
