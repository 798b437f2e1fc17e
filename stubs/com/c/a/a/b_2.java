// Stand-in for the fancy alert dialog: a plain AlertDialog with a title, an icon, a message and two
// buttons. It draws no colours and no animation.
package com.c.a.a;

import android.app.Activity;
import android.app.AlertDialog;

public class b_2 {
    public static class a_2 extends AlertDialog.Builder {
        private String positiveText;
        private String negativeText;

        public a_2(Activity activity) {
            super(activity);
        }

        public a_2 a(String title) {
            setTitle(title);
            return this;
        }

        public a_2 a(int colour) {
            return this;
        }

        public a_2 b(String message) {
            setMessage(message);
            return this;
        }

        public a_2 b(int colour) {
            return this;
        }

        public a_2 c(String text) {
            positiveText = text;
            return this;
        }

        public a_2 c(int colour) {
            return this;
        }

        public a_2 d(String text) {
            negativeText = text;
            return this;
        }

        public a_2 a(com.c.a.a.a_2 animation) {
            return this;
        }

        public a_2 a(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        public a_2 a(int iconRes, d visibility) {
            setIcon(iconRes);
            return this;
        }

        /**
         * The label is read from positiveText when this is called, so c(String) must come before
         * it; a later c(String) does not change the button, and the same holds for d(String) and
         * b(c_2).
         */
        public a_2 a(c_2 onPositive) {
            setPositiveButton(positiveText, (dialog, which) -> onPositive.a());
            return this;
        }

        public a_2 b(c_2 onNegative) {
            setNegativeButton(negativeText, (dialog, which) -> onNegative.a());
            return this;
        }

        public void a() {
            show();
        }
    }
}
