// Stand-in for DecoView, an arc renderer: it draws nothing, and runs each event's start and end
// callbacks on time.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.a.i;
import com.hookedonplay.decoviewlib.b.a_2;

public class DecoView extends View {
    private int seriesCount;

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a series and returns its index. */
    public int a(i series) {
        return seriesCount++;
    }

    /** Runs the event: it starts after its delay and ends after its duration. */
    public void a(a_2 event) {
        if (event.listener != null) {
            postDelayed(() -> event.listener.a(event), event.delay);
            postDelayed(() -> event.listener.b(event), event.delay + event.duration);
        }
    }
}
