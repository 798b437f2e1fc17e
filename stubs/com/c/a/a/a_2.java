// Stand-in for the fancy alert dialog's animation.
package com.c.a.a;

public enum a_2 {
    POP
}
