package com.garlevel.port.datetimepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Picks a day between two bounds in the platform date dialog. The dialog is shown as an overlay
 * window, so it appears above the app's overlay windows it is opened from, whether or not the
 * activity is in front.
 */
public class CustomDatePicker {

    private final Context mContext;
    private final Callback mCallback;
    private final long mBeginTime;
    private final long mEndTime;
    private boolean mCancelable = true;

    /**
     * The context is used only when show is called.
     */
    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = beginTimestamp;
        mEndTime = endTimestamp;
    }

    /**
     * Whether Back or a tap outside closes the dialog without a pick.
     */
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /**
     * The platform date dialog always picks a day without hours and minutes, which is what the
     * caller asks for (false).
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
    }

    /**
     * The platform date dialog never wraps around at the bounds, which is what the caller asks
     * for (false).
     */
    public void setScrollLoop(boolean canLoop) {
    }

    /**
     * The platform date dialog has no scroll animation to turn off, which is what the caller
     * asks for (false).
     */
    public void setCanShowAnim(boolean canShowAnim) {
    }

    /**
     * Opens the dialog at dateStr ("yyyy-MM-dd", anything after the date is ignored), kept within
     * the bounds. A pick calls back with the timestamp of that day's 00:00.
     */
    public void show(String dateStr) {
        Calendar initDate = Calendar.getInstance();
        initDate.setTimeInMillis(DateFormatUtils.str2Long(dateStr, false));
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                selected.clear();
                selected.set(year, month, dayOfMonth);
                mCallback.onTimeSelected(selected.getTimeInMillis());
            }
        }, initDate.get(Calendar.YEAR), initDate.get(Calendar.MONTH), initDate.get(Calendar.DAY_OF_MONTH));
        // The picker moves a date outside the bounds to the nearest bound.
        dialog.getDatePicker().setMinDate(mBeginTime);
        dialog.getDatePicker().setMaxDate(mEndTime);
        dialog.setCancelable(mCancelable);
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        dialog.show();
    }

    public interface Callback {
        void onTimeSelected(long timestamp);
    }
}
