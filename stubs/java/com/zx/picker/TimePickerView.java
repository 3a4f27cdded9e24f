/*
 * Builds the whole dialog once in the constructor. setTime moves the picker, with null meaning
 * today, and show opens it. The button clears a Calendar before setting year, month and day, so
 * the date handed to any listener is at midnight local time; the dialog closes first.
 */
package com.zx.picker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * Replacement of the picker library's TimePickerView (not served by a registry): a dialog with
 * a date picker (the day hidden for YEAR_MONTH) whose confirm button hands the date over.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog dialog;
    private final DatePicker picker;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        dialog = new Dialog(context);
        picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        if (type == Type.YEAR_MONTH) {
            View day = picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                dialog.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(c.getTime());
                }
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(picker);
        layout.addView(ok);
        dialog.setContentView(layout);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date == null ? new Date() : date);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** The picker's spinners always wrap around. */
    public void setCyclic(boolean cyclic) {
    }

    public void show() {
        dialog.show();
    }
}
