// Stand-in for Material Dialogs' dialog button.
package com.afollestad.materialdialogs;

public enum b_2 {
    POSITIVE
}
