// Stand-in for DecoView's series item: the stand-in draws nothing, so it keeps no colour, range or
// line width.
package com.hookedonplay.decoviewlib.a;

import android.view.animation.Interpolator;

public class i {
    public static class a_2 extends i {
        public a_2(int colour) {
        }

        public a_2 a(float min, float max, float initial) {
            return this;
        }

        public a_2 a(Interpolator interpolator) {
            return this;
        }

        public a_2 a(float lineWidth) {
            return this;
        }

        public i a() {
            return this;
        }
    }
}
