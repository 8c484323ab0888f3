// Stand-in for the wheelview library's date pop-up (served only outside the registries reached here):
// a dialog with a date picker between the given years, starting on the selected date (yyyy-MM-dd),
// and confirm and cancel buttons; confirm hands the date (month from 0) to the listener.
package io.blackbox_vision.wheelview.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerPopUpWindow {
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int dayOfMonth);
    }

    private final Builder b;

    private DatePickerPopUpWindow(Builder builder) {
        b = builder;
    }

    public void show(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        final DatePicker picker = new DatePicker(activity);
        Calendar c = Calendar.getInstance();
        c.set(b.minYear, 0, 1);
        picker.setMinDate(c.getTimeInMillis());
        c.set(b.maxYear, 11, 31);
        picker.setMaxDate(c.getTimeInMillis());
        String[] d = b.selectedDate.split("-");
        picker.updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(button(activity, b.cancelText, b.cancelColor, () -> dialog.dismiss()));
        buttons.addView(button(activity, b.confirmText, b.confirmColor, () -> {
            dialog.dismiss();
            b.listener.onDateSelected(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        }));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(picker);
        root.addView(buttons);
        dialog.setContentView(root);
        dialog.show();
    }

    private Button button(Activity activity, String text, int color, Runnable action) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.buttonTextSize);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    public static class Builder {
        private int minYear = 1900, maxYear = 2100, buttonTextSize = 16;
        private String selectedDate, confirmText = "OK", cancelText = "Cancel";
        private int confirmColor = 0xFF212121, cancelColor = 0xFF212121;
        private OnDateSelectedListener listener;

        public Builder(android.content.Context context) {
        }

        public Builder setMinYear(int year) {
            minYear = year;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        public Builder setSelectedDate(String date) {
            selectedDate = date;
            return this;
        }

        public Builder setLocale(Locale locale) {
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setConfirmButtonText(String text) {
            confirmText = text;
            return this;
        }

        public Builder setCancelButtonText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setConfirmButtonTextColor(int color) {
            confirmColor = color;
            return this;
        }

        public Builder setCancelButtonTextColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setButtonTextSize(int size) {
            buttonTextSize = size;
            return this;
        }

        public Builder setViewTextSize(int size) {
            return this;
        }

        public Builder setShowShortMonths(boolean show) {
            return this;
        }

        public Builder setShowDayMonthYear(boolean show) {
            return this;
        }

        public DatePickerPopUpWindow build() {
            return new DatePickerPopUpWindow(this);
        }
    }
}
