/*
 * Shows a date picker as a dialog pinned to the bottom of the screen, with every view built in
 * code. The Builder collects the texts, colours, sizes, year range and start date, and build()
 * rejects a year range that runs backwards. showPopWin works out the start date first, then
 * creates the three wheels, the button bar and the dialog, and stores the wheels and dialog in
 * fields. The wheel change listener and both button handlers read those fields later. When a wheel
 * changes, the day wheel's range is fitted to the new month. Confirm reads all three wheels,
 * closes the dialog and only then calls the listener.
 */
package com.app.quickpick_driver.widget.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker panel at the bottom of the screen: Cancel and Confirm above three wheels for year,
 * month and day. Confirm hands the picked date to the listener (month counted from 1, plus the
 * date as "yyyy-MM-dd") and closes the panel; Cancel only closes it. The day wheel always ends at
 * the last day of the picked month.
 */
public class DatePickerPopWin {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    /**
     * Holds every option. The three wheels and the dialog stay null until showPopWin runs, and
     * each call to it replaces them.
     */
    private final Builder builder;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private Dialog dialog;

    private DatePickerPopWin(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {

        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "CONFIRM";
        private String textCancel = "CANCEL";
        private int btnTextSize = 16;
        private int viewTextSize = 16;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int minYear = 1900;
        /**
         * Worked out once, when the Builder is created: next year by the device clock at that
         * moment.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        /**
         * Null means the wheels start on today.
         */
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String text) {
            textConfirm = text;
            return this;
        }

        public Builder textCancel(String text) {
            textCancel = text;
            return this;
        }

        /** Size of the Cancel and Confirm texts, in sp. */
        public Builder btnTextSize(int sizeSp) {
            btnTextSize = sizeSp;
            return this;
        }

        /** Size of the wheels' texts, in sp (shown on Android 10 and later). */
        public Builder viewTextSize(int sizeSp) {
            viewTextSize = sizeSp;
            return this;
        }

        public Builder colorCancel(int color) {
            colorCancel = color;
            return this;
        }

        public Builder colorConfirm(int color) {
            colorConfirm = color;
            return this;
        }

        public Builder minYear(int year) {
            minYear = year;
            return this;
        }

        public Builder maxYear(int year) {
            maxYear = year;
            return this;
        }

        /** The date the wheels start on, as "yyyy-M-d" (leading zeros allowed); today if unset or unreadable. */
        public Builder dateChose(String date) {
            dateChose = date;
            return this;
        }

        public DatePickerPopWin build() {
            // Equal years are allowed and give a one-year wheel. The check runs before any view
            // exists.
            if (minYear > maxYear) {
                throw new IllegalArgumentException("minYear " + minYear + " is after maxYear " + maxYear);
            }
            return new DatePickerPopWin(this);
        }
    }

    /** Opens the panel over the given screen. */
    public void showPopWin(Activity activity) {
        // Worked out before the wheels because the day wheel's maximum depends on the start year
        // and month.
        int[] start = startDate();
        float density = activity.getResources().getDisplayMetrics().density;
        // 16 dp in pixels. For example, a density of 2.0 gives 32 px, which is used for both the
        // bar and the wheel padding.
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttonBar = new LinearLayout(activity);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setBackgroundColor(0xFFF2F2F2);
        TextView cancel = barButton(activity, builder.textCancel, builder.colorCancel, padding);
        TextView confirm = barButton(activity, builder.textConfirm, builder.colorConfirm, padding);
        View gap = new View(activity);
        buttonBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A zero-width view with weight 1 takes all the leftover width, which pushes Confirm to
        // the right edge.
        buttonBar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        buttonBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setPadding(padding, padding / 2, padding, padding / 2);
        yearPicker = wheel(activity, builder.minYear, builder.maxYear, start[0]);
        monthPicker = wheel(activity, 1, 12, start[1]);
        // startDate has already clamped the day, so start[2] always lies within 1..last day of the
        // start month.
        dayPicker = wheel(activity, 1, daysInMonth(start[0], start[1]), start[2]);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Locale.US keeps ASCII digits on every device, so 3 shows as "03". Only the
                // display changes; getValue still returns the plain int.
                return String.format(Locale.US, "%02d", value);
            }
        };
        monthPicker.setFormatter(twoDigits);
        dayPicker.setFormatter(twoDigits);
        // Shared by the year and month wheels. Either change recomputes the last day from both
        // current values. From 31 March, moving to April gives last = 30 and day = min(31, 30) =
        // 30. From 29 February 2024, moving to 2023 gives 28.
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int last = daysInMonth(yearPicker.getValue(), monthPicker.getValue());
                // The day is clamped before the new maximum is set, so the value written back
                // always lies within the new range.
                int day = Math.min(dayPicker.getValue(), last);
                dayPicker.setMaxValue(last);
                dayPicker.setValue(day);
            }
        };
        yearPicker.setOnValueChangedListener(fitDays);
        monthPicker.setOnValueChangedListener(fitDays);
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        wheels.addView(yearPicker, wheelParams);
        // Each wheel gets its own copy of the params. Equal weights split the width into thirds.
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(wheelParams));
        wheels.addView(dayPicker, new LinearLayout.LayoutParams(wheelParams));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // A tap outside closes the dialog like Cancel does, and the listener is not called.
        dialog.setCanceledOnTouchOutside(true);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWin();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read first, then the dialog is closed, and only after that is the
                // listener notified.
                int year = yearPicker.getValue();
                int month = monthPicker.getValue();
                int day = dayPicker.getValue();
                dismissPopWin();
                // For example, 2024, 3, 7 becomes "2024-03-07". The month is 1-based, as on the
                // wheel.
                builder.listener.onDatePickCompleted(year, month, day,
                        String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
            }
        });

        Window window = dialog.getWindow();
        // When there is no window, the styling is skipped and the dialog opens with the default
        // look.
        if (window != null) {
            // Together with the full width and bottom gravity, the transparent background leaves
            // the white root spanning the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }

    private void dismissPopWin() {
        // Both buttons call this. It does nothing if the dialog was never shown or is already
        // closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView barButton(Context context, String text, int color, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
        // Vertical padding is three quarters of the horizontal padding. For example, 32 px gives
        // 24 px.
        button.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
        button.setClickable(true);
        return button;
    }

    private NumberPicker wheel(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Wrapping lets scrolling run past the maximum back to the minimum, for example from
        // December to January.
        picker.setWrapSelectorWheel(true);
        // Keeps the wheel's inner text field from taking focus, so values change by scrolling
        // rather than typing.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // setTextSize exists only from API 29 onward. The size in sp is converted to pixels with
        // the display metrics, and older devices keep the default size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.viewTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    /** Start date as {year, month 1-12, day}, from dateChose or today, kept within the years. */
    private int[] startDate() {
        // Today's fields serve both as the default and as the fallback when parsing fails.
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        if (builder.dateChose != null) {
            // Split on "-": "2024-3-7" gives three parts. Any other count, such as the single part
            // from "2024/03/07", keeps today. Each part is trimmed, so "2024 - 03 - 07" also
            // parses.
            String[] parts = builder.dateChose.trim().split("-");
            if (parts.length == 3) {
                try {
                    year = Integer.parseInt(parts[0].trim());
                    month = Integer.parseInt(parts[1].trim());
                    day = Integer.parseInt(parts[2].trim());
                } catch (NumberFormatException e) {
                    year = today.get(Calendar.YEAR);
                    month = today.get(Calendar.MONTH) + 1;
                    day = today.get(Calendar.DAY_OF_MONTH);
                }
            }
        }
        // Clamped in order year, month, day, because the day's bound depends on both. "2024-02-31"
        // gives 2024, 2, 29. "2024-13-00" gives month 12 and day 1. Year 1800 becomes 1900 under
        // the default minimum.
        year = Math.max(builder.minYear, Math.min(builder.maxYear, year));
        month = Math.max(1, Math.min(12, month));
        day = Math.max(1, Math.min(daysInMonth(year, month), day));
        return new int[]{year, month, day};
    }

    private static int daysInMonth(int year, int month) {
        // clear() wipes every field before set(), so nothing left over from now affects the
        // result. The month is 0-based here, which is why 1 is subtracted. February 2024 gives 29
        // and February 2023 gives 28.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
