// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date/time picker shown in a Dialog at the bottom of the screen. The layout (setLayoutRes) holds
 * WheelViews with ids year, month, day, hour, min and second; only those whose setType flag is
 * true are shown. Month and day ranges follow the chosen year and month within setRangDate.
 */
public class TimePickerView {
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};

    private final PickerOptions options;
    private final View root;
    private final WheelView[] wheels = new WheelView[6];
    /** Values of wheels missing from the layout: those of the last setDate. */
    private final int[] fallback = new int[6];
    private final Calendar start;
    private final Calendar end;
    private Dialog dialog;
    private OnDismissListener onDismissListener;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        start = options.startDate != null ? options.startDate : date(1900, 0, 1);
        end = options.endDate != null ? options.endDate : date(2100, 11, 31);
        root = LayoutInflater.from(context).inflate(options.layoutRes, new FrameLayout(context), false);
        if (options.customListener != null) {
            options.customListener.customLayout(root);
        }
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
                if (TimePickerView.this.options.timeSelectChangeListener != null) {
                    TimePickerView.this.options.timeSelectChangeListener.onTimeSelectChanged(getTime());
                }
            }
        };
        int[] max = {end.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            int id = context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName());
            WheelView wheel = id != 0 ? (WheelView) root.findViewById(id) : null;
            wheels[i] = wheel;
            if (wheel == null) {
                continue;
            }
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setCyclic(options.cyclic);
            wheel.setRange(i == 0 ? start.get(Calendar.YEAR) : (i <= 2 ? 1 : 0), max[i]);
            // Text color and size are applied only on API 29 and later, because the platform
            // NumberPicker setters need that level; the library's wheels take both on every
            // version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(options.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.textSizeContent, context.getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener(changeListener);
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    private int value(int i) {
        return wheels[i] != null ? wheels[i].getValue() : fallback[i];
    }

    private void setValue(int i, int v) {
        fallback[i] = v;
        if (wheels[i] != null) {
            wheels[i].setValue(v);
        }
    }

    /** Limits the month and day wheels to the range dates and the length of the month. */
    private void updateRanges() {
        int y = value(0);
        int sy = start.get(Calendar.YEAR), sm = start.get(Calendar.MONTH) + 1;
        int ey = end.get(Calendar.YEAR), em = end.get(Calendar.MONTH) + 1;
        if (wheels[1] != null) {
            wheels[1].setRange(y == sy ? sm : 1, y == ey ? em : 12);
        }
        int m = value(1);
        Calendar c = date(y, m - 1, 1);
        int dayMax = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (y == ey && m == em) {
            dayMax = Math.min(dayMax, end.get(Calendar.DAY_OF_MONTH));
        }
        int dayMin = y == sy && m == sm ? start.get(Calendar.DAY_OF_MONTH) : 1;
        if (wheels[2] != null) {
            wheels[2].setRange(dayMin, dayMax);
        } else {
            fallback[2] = Math.max(dayMin, Math.min(dayMax, fallback[2]));
        }
    }

    /** Moves the wheels to date, kept within the range dates. */
    public void setDate(Calendar date) {
        Calendar d = date;
        if (d.before(start)) {
            d = start;
        } else if (d.after(end)) {
            d = end;
        }
        setValue(0, d.get(Calendar.YEAR));
        updateRanges();
        setValue(1, d.get(Calendar.MONTH) + 1);
        updateRanges();
        setValue(2, d.get(Calendar.DAY_OF_MONTH));
        setValue(3, d.get(Calendar.HOUR_OF_DAY));
        setValue(4, d.get(Calendar.MINUTE));
        setValue(5, d.get(Calendar.SECOND));
    }

    /** The date the wheels show. */
    public Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0), value(1) - 1, value(2), value(3), value(4), value(5));
        return c.getTime();
    }

    /** Hands the chosen date to the OnTimeSelectListener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            // The root layout is passed as the view argument, unlike the library, which passes the
            // view whose click led to returnData.
            options.timeSelectListener.onTimeSelect(getTime(), root);
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void show() {
        if (dialog == null) {
            // The picker always opens in its own Dialog here, while the library by default adds it
            // to the activity's decor view and uses a Dialog only in dialog mode.
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root, root.getLayoutParams());
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(TimePickerView.this);
                    }
                }
            });
        }
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
