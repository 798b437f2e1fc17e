// Stand-in for the Android support library's DrawerLayout: a FrameLayout whose last child is the
// drawer, hidden until it is opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    /** Told when the drawer opens (a) and closes (b). */
    public interface f {
        void a(View drawerView);

        void b(View drawerView);
    }

    private final java.util.List<f> listeners = new java.util.ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View drawer() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    public void a(f listener) {
        listeners.add(listener);
    }

    public void toggle() {
        boolean open = drawer().getVisibility() != VISIBLE;
        drawer().setVisibility(open ? VISIBLE : GONE);
        for (f listener : listeners) {
            if (open) {
                listener.a(drawer());
            } else {
                listener.b(drawer());
            }
        }
    }

    /** Closes the drawer; the stand-in has one, whatever the gravity. */
    public void f(int gravity) {
        if (drawer().getVisibility() == VISIBLE) {
            toggle();
        }
    }
}
