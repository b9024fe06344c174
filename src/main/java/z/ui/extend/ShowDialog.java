/*
 * Builds custom-layout selection and prompt dialogs and passes the user's choice to a callback.
 * The check and radio dialogs turn each map in the input list into one labelled option and keep a
 * label-to-value lookup. On confirm they read the checked widgets back by fixed numeric ids and
 * pass the values to CompleteFuncData.success. The prompt dialogs report through their buttons.
 * The date helper seeds a Calendar from a text view's current text and hands it to ZSelectDate.
 */
package z.ui.extend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import z.com.basic.BitmapHelper;
import z.com.basic.DateUtil;
import z.com.basic.Log;
import z.com.dravevel.sample.zskuangjia.R;
import z.com.help3data.ZSelectDate;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.Thread.CompleteFuncData;

/**
 * Each dialog's buttons act on that dialog; the static dialog and window fields hold the newest one.
 */
public class ShowDialog {
	/**
	 * Replaced by every show method here, so it refers to whichever dialog was opened last.
	 */
	static AlertDialog dialog = null;

	/**
	 * Each map's key becomes an option label and its value becomes the reported value. selected is
	 * a comma-separated list of values that decides which boxes start checked.
	 */
	public static void showCheckDialog(final Activity context, final String title, final TextView textView,
			final int type, List<Map<String, String>> listdata, final CompleteFuncData function, final String selected) {
		// Must be stored before addCheckBox runs, because addCheckBox reads the preselected values
		// from this temp-map entry, not from a parameter.
		InitMainApplication.setTmpMap("Z_CHECKED_BOX_OFVALUES_DATAS", selected);
		final Map<String, String> themapsall = new HashMap<String, String>();
		final String[] arrays = new String[listdata.size()];
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		ShowDialog.dialog = dialog;
		dialog.show();
		final Window window = dialog.getWindow();
		ShowDialog.window = window;
		window.setContentView(R.layout.z_dialog_check);
		TextView line1 = (TextView) window.findViewById(R.id.z_check_dialog_of_line1);
		TextView line2 = (TextView) window.findViewById(R.id.z_check_dialog_of_line2);
		line1.setTextColor(PhoneUtils.getMainColor());
		line2.setTextColor(PhoneUtils.getMainColor());
		TextView tvTitle = (TextView) window.findViewById(R.id.z_tv_dialog_cb_title);
		tvTitle.setTextColor((PhoneUtils.getMainColor()));
		tvTitle.setText(title);
		LinearLayout ll = (LinearLayout) window.findViewById(R.id.z_ll_dialog_cbs);
		if (type != 1) {
			int t = 0;
			for (int i = 0; i < listdata.size(); i++)
			{
				HashMap<String, String> tmap = (HashMap<String, String>) listdata.get(i);
				Set<String> keys = tmap.keySet();
				String key = null;
				Iterator<String> iterator = keys.iterator();
				while (iterator.hasNext()) {
					key = (String) iterator.next();
					String val = tmap.get(key);

					themapsall.put(key, val);
				}
				// The label is the last key the iterator returned, so a one-entry map yields its
				// only key. An empty map leaves key null, so the label becomes the text "null".
				arrays[t] = key + "";
				t++;
			}
			addCheckBox(context, ll, arrays, themapsall);

		}

		ImageButton ib = (ImageButton) window.findViewById(R.id.z_ib_dialog_cb_cancel);
		Button btnSure = (Button) window.findViewById(R.id.z_tv_dialog_cb_ok);
		btnSure.setBackgroundColor(PhoneUtils.getMainColor());
		final CompleteFuncData cfunc = function;
		btnSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String selectStr = "";
				String selectRsult = "";
				// Covers the same index range addCheckBox used and finds each box by the id 101515
				// + i it was given there.
				for (int i = 0; i < arrays.length; i++) {
					CheckBox cb = (CheckBox) window.findViewById(101515 + i);
					if (cb.isChecked()) {
						selectStr += cb.getText().toString().trim() + ",";
						// The value is looked up by the trimmed box text, which is the key stored
						// in themapsall. For example, checking labels A and C with values 1 and 3
						// gives selectStr "A,C," and selectRsult "1,3,".
						selectRsult += themapsall.get(cb.getText().toString().trim()) + ",";
					}
				}
				if (HelpUtils.isnotNull(selectStr)) {
					Log.e(selectStr);
					selectStr = selectStr.replace("\n", "");
					// Drops the trailing comma; "A,B," becomes "A,B". Newlines are stripped
					// first; the "\n    " padding around each label is already trimmed.
					selectStr = selectStr.substring(0, selectStr.length() - 1);
					Log.e(selectStr);
				} else {
					// With nothing checked, the text view shows this placeholder while the
					// callback still gets an empty value string.
					selectStr = "请选择";
				}

				if (textView != null)
					textView.setText(selectStr);

				if (cfunc != null) {
					// The trailing comma is dropped whenever any value was added, including an
					// empty first value.
					if (selectRsult.indexOf(",") >= 0) {
						selectRsult = selectRsult.trim().substring(0, selectRsult.trim().length() - 1);
					}
					// When this temp-map flag is set, the callback gets values and labels joined
					// by "#", for example "1,3#A,C". Otherwise it gets only the values.
					if (HelpUtils.isnotNull(InitMainApplication.getTmpMap("Z_THISIS_ALERT_DIALOGCHECKOFBOX_FROMWEB"))) {
						cfunc.success(selectRsult + "#" + selectStr);
					} else {
						cfunc.success(selectRsult);
					}
				}
				dialog.dismiss();
			}
		});
		ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Adds one full-width CheckBox per label, with ids numbered from 101515 in list order.
	 * Preselection maps each label to its value through maps and checks that value against the
	 * comma list in the temp map.
	 */
	@SuppressWarnings("deprecation")
	private static void addCheckBox(Context context, LinearLayout ll, String[] arrays, Map<String, String> maps) {
		if (arrays != null) {
			String checkvalues = (InitMainApplication.getTmpMap("Z_CHECKED_BOX_OFVALUES_DATAS") + "");
			for (int i = 0; i < arrays.length; i++) {
				CheckBox cb = new CheckBox(context);
				cb.setText("\n    " + arrays[i] + "\n");
				cb.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				cb.setButtonDrawable(android.R.color.transparent);
				BitmapHelper.setViewDrawable(context, R.drawable.z_checked_select, cb, 101);
				cb.setBackgroundResource(R.drawable.stroke_rect_no_top);
				cb.setTextColor(context.getResources().getColor(R.drawable.z_black));
				cb.setId(101515 + i);

				if (HelpUtils.isnotNull(checkvalues)) {
					String selectkeyis = maps.get(arrays[i].trim());
					// Both ends are padded with commas so the first and last items also match as
					// ",value,". With "1,3" the text is ",,1,3,," and ",3," is found at index 3.
					// The leading ",," means no match can start at index 0.
					if ((",," + checkvalues + ",,").indexOf("," + selectkeyis + ",") > 0) {
						cb.setChecked(true);
					} else {
						cb.setChecked(false);
					}
				}
				LayoutParams params_rb = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ll.addView(cb, params_rb);
			}
		}
	}

	/**
	 * Set only by the check and radio dialogs. The prompt dialogs leave it pointing at an earlier
	 * window.
	 */
	private static Window window;

	/**
	 * Single-choice dialog: each map becomes a Type whose name is the map's key and whose id is
	 * its value. selected is compared with the values.
	 */
	public static void showRadioDialog(final Activity context, final String title, final TextView textView,
			List<Map<String, String>> listdata, CompleteFuncData function, String selected) {
		final List<Type> types = new ArrayList<Type>();
		for (int i = 0, t = 0; i < listdata.size(); i++) {
			HashMap<String, String> tmap = (HashMap<String, String>) listdata.get(i);
			Set<String> keys = tmap.keySet();
			String key = null;
			String val = null;
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				key = (String) iterator.next();
				val = tmap.get(key);
			}
			Type item = new Type();

			// With no selection given, only the first item starts selected. Otherwise each item
			// whose trimmed value equals the trimmed selected string does.
			if ((t == 0 && selected == null) || (selected != null && selected.trim().equals(val.trim()))) {
				item.setSelect(true);
			} else
				item.setSelect(false);
			item.setTypeId(val + "");
			item.setTypeName(key + "");
			types.add(item);
			t++;
		}

		final CompleteFuncData fun = function;
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		ShowDialog.dialog = dialog;
		dialog.show();
		final Window window = dialog.getWindow();
		ShowDialog.window = window;
		window.setContentView(R.layout.z_dialog_radiogroup);
		TextView line1 = (TextView) window.findViewById(R.id.z_radio_dialog_of_line1);
		TextView line2 = (TextView) window.findViewById(R.id.z_radio_dialog_of_line2);
		line1.setTextColor(PhoneUtils.getMainColor());
		line2.setTextColor(PhoneUtils.getMainColor());
		TextView tvTitle = (TextView) window.findViewById(R.id.z_radio_tv_dialog_rg_title);
		tvTitle.setTextColor((PhoneUtils.getMainColor()));
		tvTitle.setText(title);
		final RadioGroup rg = (RadioGroup) window.findViewById(R.id.z_radio_rg_dialog_rg);

		addRadioButton(context, rg, types);

		ImageButton ib = (ImageButton) window.findViewById(R.id.z_radio_ib_dialog_rg_cancel);
		Button ok = (Button) window.findViewById(R.id.z_radio_btn_dialog_rb_ok);
		ok.setBackgroundColor(PhoneUtils.getMainColor());
		ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Radio ids were assigned as 101315 + i, so a checked id of 101317 selects
				// types.get(2). getCheckedRadioButtonId() returns -1 when nothing is checked,
				// which the > 0 test excludes.
				RadioButton rb = (RadioButton) window.findViewById(rg.getCheckedRadioButtonId());
				if (rb != null && rg.getCheckedRadioButtonId() > 0) {
					Type type = (Type) types.get(rg.getCheckedRadioButtonId() - 101315);
					if (textView != null)
						textView.setText(type.getTypeName());
					type.setSelect(true);
					if (HelpUtils.isnotNull(InitMainApplication.getTmpMap("Z_THISIS_ALERT_DIALOGCHECKOFBOX_FROMWEB"))) {
						fun.success(type.getTypeId() + "#" + type.getTypeName());
					} else {
						fun.success(type.getTypeId() + "");
					}
				} else {
					// When nothing is checked, the callback gets the placeholder text and the text
					// view is left unchanged.
					fun.success("请选择");
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Adds one full-width RadioButton per Type, in list order, so the OK handler can turn an id
	 * back into a list index. Each button's initial checked state comes from its Type's select
	 * flag.
	 */
	@SuppressWarnings("deprecation")
	private static void addRadioButton(Context context, RadioGroup rg, List<Type> types) {
		if (types != null) {
			for (int i = 0, size = types.size(); i < size; i++) {
				Type type = (Type) types.get(i);
				RadioButton rb = new RadioButton(context);

				rb.setText("\n    " + type.getTypeName() + "\n");
				rb.setChecked(type.isSelect());
				rb.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				rb.setButtonDrawable(android.R.color.transparent);
				rb.setBackgroundResource(R.drawable.stroke_rect_no_top);
				BitmapHelper.setViewDrawable(context, R.drawable.z_checked_select, rb, 101);
				rb.setTextColor(context.getResources().getColor(R.drawable.z_black));
				rb.setId(101315 + i);
				RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				rg.addView(rb, params_rb);
			}
		}
	}
	
	/**
	 * Opens the radio dialog for type 1 and the check dialog for type 2 on the running context,
	 * which must be an Activity. Any other type opens nothing.
	 */
	public static void getDialog(int type, String title,
			TextView textView, List<Map<String, String>> listdata,
			String selected, CompleteFuncData function) {
		if (type == 1) {
			showRadioDialog((Activity) InitMainApplication.RUNNINGContext, title, textView, listdata,
					function, selected);
		} else if (type == 2) {
			showCheckDialog((Activity) InitMainApplication.RUNNINGContext, title, textView, 2, listdata, function, selected);
		}
	}

	public static void getDialog(String title, String content,
			CompleteFuncData function) {
		ShowDialog.showDialog(InitMainApplication.RUNNINGContext, title, content, function);
	}

	/**
	 * Two-button prompt: cancel only dismisses, while confirm calls function.success("") and then
	 * dismisses. The title falls back to a fixed default when title is empty.
	 */
	public static void showDialog(Context context, String title, String text, final CompleteFuncData function) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		ShowDialog.dialog = dialog;
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.z_dialog_tip);
		TextView tvTitle = (TextView) window
				.findViewById(R.id.z_tip_tv_dialog_title);
		tvTitle.setText("温馨提示");
		if (HelpUtils.isnotNull(title))
			tvTitle.setText(title);
		tvTitle.setTextColor((PhoneUtils.getMainColor()));
		TextView tvDescription = (TextView) window
				.findViewById(R.id.z_tip_tv_dialog_description);
		Button btnCancel = (Button) window
				.findViewById(R.id.z_tip_btn_dialog_cancel);
		Button btnSure = (Button) window
				.findViewById(R.id.z_tip_btn_dialog_sure);
		tvDescription.setText(text);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				function.success("");
				dialog.dismiss();
			}
		});
	}

	/**
	 * The same prompt on the running context, but both buttons report: cancel passes "0" and
	 * confirm passes "". The string returned by JsFun.success is not read.
	 */
	public static void showJsDialog(String title, String text, final JsFun function) {
		final AlertDialog dialog = new AlertDialog.Builder(InitMainApplication.RUNNINGContext).create();
		ShowDialog.dialog = dialog;
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.z_dialog_tip);
		TextView tvTitle = (TextView) window
				.findViewById(R.id.z_tip_tv_dialog_title);
		tvTitle.setText("温馨提示");
		if (HelpUtils.isnotNull(title))
			tvTitle.setText(title);
		tvTitle.setTextColor((PhoneUtils.getMainColor()));
		TextView tvDescription = (TextView) window
				.findViewById(R.id.z_tip_tv_dialog_description);
		Button btnCancel = (Button) window
				.findViewById(R.id.z_tip_btn_dialog_cancel);
		Button btnSure = (Button) window
				.findViewById(R.id.z_tip_btn_dialog_sure);
		tvDescription.setText(text);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				function.success("0");
				dialog.dismiss();
			}
		});

		btnSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				function.success("");
				dialog.dismiss();
			}
		});
	}

	/**
	 * Opens a ZSelectDate picker for tvtime on ac, or on the running context when ac fails
	 * isnotNull. The mode i decides how existing text is parsed.
	 */
	public static void getDialogDateAndtime(int i, TextView tvtime, Activity ac, final CompleteFuncData cfunc) {
		CompleteFuncData func = cfunc;
		Activity acc = null;
		if (HelpUtils.isnotNull(ac)) {
			acc = ac;
		} else {
			acc = (Activity) InitMainApplication.RUNNINGContext;
		}
		ZSelectDate z = new ZSelectDate(acc, tvtime, false);
		// When the text is empty, the picker opens through the overload that takes the text view,
		// with no seeded Calendar and no callback.
		if (!HelpUtils.isnotNull(tvtime.getText())) {
			z.selectDateTime(acc, tvtime, false, i);
		} else {
			// Starts at the current time, and only a successful parse moves it. Parse errors, the
			// placeholder text and modes other than 1 and 5 keep the current time.
			Calendar c = Calendar.getInstance();
			if (i == 1) {
				if (HelpUtils.isnotNull(tvtime.getText().toString()) && !"请选择".equals(tvtime.getText().toString())) {
					try {
						Date date = DateUtil.str2Date("yyyy-MM-dd", tvtime.getText().toString());
						c.setTime(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} else if (i == 5) {
				if (HelpUtils.isnotNull(tvtime.getText().toString()) && !"请选择".equals(tvtime.getText().toString())) {
					try {
						// Mode 5 text carries only hours and minutes, so ":00" seconds are
						// appended to fit the pattern.
						Date date = DateUtil.str2Date("yyyy-MM-dd HH:mm:ss", (tvtime.getText().toString() + ":00"));
						c.setTime(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}

			z.selectDateTime(i, c, func);
		}
	}

	/**
	 * Callback for showJsDialog; the result string tells which button was pressed.
	 */
	public interface JsFun {
		public String success(String result);
	}
}
