// Stand-in for the SimpleTooltip library (not served by any registry here): a pop-up with the text,
// shown below its anchor view; a tap closes it.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {
    private final PopupWindow popup;
    private final View anchor;

    private SimpleTooltip(Builder builder) {
        TextView text = new TextView(builder.context);
        text.setText(builder.text);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0xFF424242);
        text.setPadding(16, 12, 16, 12);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        text.setOnClickListener(v -> popup.dismiss());
        anchor = builder.anchor;
    }

    public void show() {
        popup.showAsDropDown(anchor);
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private CharSequence text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /**
         * Gravity is ignored here: this stub always shows the pop-up below the anchor, while
         * SimpleTooltip places it on the side the gravity names.
         */
        public Builder gravity(int gravity) {
            return this;
        }

        public Builder animated(boolean animated) {
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
