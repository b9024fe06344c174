package z.com.help3data;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import z.com.systemutils.Thread.CompleteFuncData;

/**
 * 日期时间选择：mode 1 选日期(yyyy-MM-dd)，mode 5 选日期和时间(yyyy-MM-dd HH:mm)
 */
public class ZSelectDate {
	private Activity activity;
	private TextView textView;

	public ZSelectDate(Activity activity, TextView textView, boolean istime) {
		this.activity = activity;
		this.textView = textView;
	}

	public void selectDateTime(Activity activity, final TextView textView, boolean istime, int mode) {
		this.activity = activity;
		this.textView = textView;
		selectDateTime(mode, Calendar.getInstance(), null);
	}

	public void selectDateTime(final int mode, final Calendar c, final CompleteFuncData cb) {
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				c.set(year, month, day);
				if (mode == 5) {
					new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hour, int minute) {
							c.set(Calendar.HOUR_OF_DAY, hour);
							c.set(Calendar.MINUTE, minute);
							done("yyyy-MM-dd HH:mm", c, cb);
						}
					}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
				} else {
					done("yyyy-MM-dd", c, cb);
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void done(String pattern, Calendar c, CompleteFuncData cb) {
		String text = new SimpleDateFormat(pattern).format(c.getTime());
		if (textView != null) {
			textView.setText(text);
		}
		if (cb != null) {
			cb.success(text);
		}
	}
}
