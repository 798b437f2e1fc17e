// Stand-in for the Android support library's drawer toggle: the toolbar's navigation button opens
// and closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class b_2 implements DrawerLayout.f {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openText;
    private final int closeText;

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openText, int closeText) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openText = openText;
        this.closeText = closeText;
    }

    /** Syncs the toolbar's button with the drawer. */
    public void a() {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(v -> drawerLayout.toggle());
        b(null);
    }

    @Override
    public void a(View drawerView) {
        toolbar.setNavigationContentDescription(closeText);
    }

    @Override
    public void b(View drawerView) {
        toolbar.setNavigationContentDescription(openText);
    }
}
