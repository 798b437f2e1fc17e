// Stand-in for Material Dialogs: a dialog with an icon, a title, a custom layout (never in a scroll
// view) and a positive button. Colours: e() background, c() title (a resource), d() button.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class f extends Dialog {
    public interface Callback {
        void a(f dialog, b_2 which);
    }

    private f(Context context) {
        super(context);
    }

    /** The builder is the dialog itself; c() builds it. */
    public static class a_2 extends f {
        private final LinearLayout root;
        private final TextView title;
        private final Button positive;
        private boolean dismissOnPositive;

        public a_2(Context context) {
            super(context);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(48, 48, 48, 24);
            title = new TextView(context);
            positive = new Button(context);
            root.addView(title);
        }

        public a_2 a(int titleRes) {
            title.setText(titleRes);
            return this;
        }

        public a_2 a(int layoutRes, boolean wrapInScrollView) {
            root.addView(View.inflate(getContext(), layoutRes, null));
            return this;
        }

        public a_2 e(int colour) {
            root.setBackgroundColor(colour);
            return this;
        }

        public a_2 c(int colourRes) {
            title.setTextColor(getContext().getColor(colourRes));
            return this;
        }

        public a_2 b(String positiveText) {
            positive.setText(positiveText);
            return this;
        }

        public a_2 d(int colour) {
            positive.setTextColor(colour);
            return this;
        }

        public a_2 a(Drawable icon) {
            title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            return this;
        }

        /** The positive button closes the dialog after its callback. */
        public a_2 b() {
            dismissOnPositive = true;
            return this;
        }

        public a_2 a(Callback onPositive) {
            positive.setOnClickListener(v -> {
                onPositive.a(this, b_2.POSITIVE);
                if (dismissOnPositive) {
                    dismiss();
                }
            });
            return this;
        }

        public f c() {
            root.addView(positive);
            setContentView(root);
            return this;
        }
    }
}
