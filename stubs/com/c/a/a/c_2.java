// Stand-in for the fancy alert dialog's button listener.
package com.c.a.a;

public interface c_2 {
    void a();
}
