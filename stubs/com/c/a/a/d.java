// Stand-in for the fancy alert dialog's icon visibility.
package com.c.a.a;

public enum d {
    Visible
}
