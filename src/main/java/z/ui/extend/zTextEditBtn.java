/*
 * Input row with a label, an EditText and an ImageButton inside a RelativeLayout, all from
 * z_edit_pop. The two-argument constructor sets the label, button icon, row background, hint and
 * initial value from the styleable, each only when the attribute is present. Button clicks go
 * either to a caller listener or to a built-in drop-down. With the drop-down,
 * setOnClickListener(String[]) makes every press call showPopWindow, which lists the strings as
 * radio rows under the EditText, copies the picked one into it and closes. onFinishInflate looks
 * up three of the children again after XML inflation.
 */
package z.ui.extend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import z.com.dravevel.sample.zskuangjia.R;

public class zTextEditBtn extends LinearLayout {

	/**
	 * Bound by id in the constructors; each is null if the layout lacks that id.
	 */
	private EditText editText;
	private TextView textView;
	private ImageButton imageBtn;
	private LayoutInflater inflater;
	private RelativeLayout relativeLayout;

	/**
	 * Inflates and binds only; no attributes are applied on this path.
	 */
	@SuppressLint("NewApi")
	public zTextEditBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.z_edit_pop, this);
		textView = (TextView) findViewById(R.id.z_tv_edit_pop);
		editText = (EditText) findViewById(R.id.z_et_edit_pop);
		imageBtn = (ImageButton) findViewById(R.id.z_ib_edit_pop);
		relativeLayout = (RelativeLayout) findViewById(R.id.z_rl_edit_pop);
	}

	public zTextEditBtn(Context context) {
		this(context, null);
	}

	@SuppressLint("NewApi")
	public zTextEditBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.z_edit_pop, this);

		textView = (TextView) findViewById(R.id.z_tv_edit_pop);
		editText = (EditText) findViewById(R.id.z_et_edit_pop);
		imageBtn = (ImageButton) findViewById(R.id.z_ib_edit_pop);
		relativeLayout = (RelativeLayout) findViewById(R.id.z_rl_edit_pop);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.zTextEditBtn);

		CharSequence text = typedArray
				.getText(3);
		if (null != text && null != textView) {
			textView.setText(text);
		}

		Drawable drawable = typedArray
				.getDrawable(2);
		if (null != drawable && null != imageBtn) {
			imageBtn.setImageDrawable(drawable);
		}
		
		Drawable background = typedArray
				.getDrawable(1);
		if (null != background && null != imageBtn) {
			// The row background goes on the RelativeLayout, not on this view.
			relativeLayout.setBackground(background);
		}

		CharSequence hint = typedArray
				.getText(4);
		if (null != hint && null != editText) {
			editText.setHint(hint);
		}

		CharSequence zvalue = typedArray
				.getText(7);

		if (null != zvalue && null != editText) {
			editText.setText(zvalue);
		}

		typedArray.recycle();
	}

	/**
	 * Looks up the label, field and button again; relativeLayout keeps the value set in the
	 * constructor.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();

		textView = (TextView) findViewById(R.id.z_tv_edit_pop);
		editText = (EditText) findViewById(R.id.z_et_edit_pop);
		imageBtn = (ImageButton) findViewById(R.id.z_ib_edit_pop);
	}

	/**
	 * Clicks reach only the image button, because super is not called and the row itself gets no
	 * listener.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		if (null != imageBtn) {
			imageBtn.setOnClickListener(listener);

		}
	}

	/**
	 * The array reference is captured, so later changes to its contents show up on the next press,
	 * and each press builds a new popup.
	 */
	public void setOnClickListener(final String[] arrays) {
		if (null != imageBtn) {
			imageBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showPopWindow(arrays);
				}
			});

		}
	}

	public ImageButton getImageButton() {
		if (null != imageBtn) {
			return imageBtn;
		} else {
			return null;
		}
	}
	public RelativeLayout getRelativeLayout(){
		if(null != relativeLayout){
			return relativeLayout;
		}else{
			return null;
		}
	}
	/**
	 * Returns the input trimmed, or "" when the field is missing.
	 */
	public String getInputText() {
		if (null != editText) {
			return editText.getText().toString().trim();
		} else {
			return "";
		}
	}

	public void setEditText(String str) {
		if (null != editText) {
			editText.setText(str);
		}
	}

	public void setEditText(int resId) {
		if (null != editText) {
			editText.setText(resId);
		}
	}

	public void setText(String str) {
		if (null != textView) {
			textView.setText(str);
		}
	}

	public void setText(int resId) {
		if (null != textView) {
			textView.setText(resId);
		}
	}

	public void setHint(String str) {
		if (null != editText) {
			editText.setHint(str);
		}
	}

	public void setHint(int resId) {
		if (null != editText) {
			editText.setHint(resId);
		}
	}

	public void setBtnIcon(int resId) {
		if (null != imageBtn) {
			imageBtn.setImageResource(resId);
		}
	}

	/**
	 * Each call makes a new popup sized to the EditText's current width, so it lines up with the
	 * field only after layout has run.
	 */
	private void showPopWindow(final String[] arrays) {
		final View view = inflater.inflate(R.layout.z_pop_back, null);
		RadioGroup radioGroup = new RadioGroup(getContext());
		// 设置LayoutParams
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				editText.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		radioGroup.setLayoutParams(linearLayoutParams);

		// One radio row per entry; an empty array gives an empty popup.
		for (int i = 0; i < arrays.length; i++) {
			RadioButton radioButton = new RadioButton(getContext());
			radioButton.setWidth(editText.getWidth());
			radioButton.setText(arrays[i]);
			radioButton.setCompoundDrawablePadding(20);
			radioButton.setGravity(Gravity.LEFT);
			radioButton.setPadding(10, 10, 10, 10);
			// A transparent button drawable hides the radio circle, so the entries look like plain
			// rows.
			radioButton.setButtonDrawable(android.R.color.transparent);

			radioButton.setBackgroundResource(R.drawable.stroke_rect_no_top);
			// 设置字体颜色
			radioButton.setTextColor(getContext().getResources().getColor(
					R.drawable.z_black));
			// 设置id
			radioButton.setId(100512 + i);
			radioGroup.addView(radioButton);
		}
		((ViewGroup) view).addView(radioGroup);

		final PopupWindow popWindow = new PopupWindow(view,
				editText.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置popwindow背景透明
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击popwindow外面隐藏
		popWindow.setOutsideTouchable(true);
		
		if (popWindow.isShowing()) {
			// 隐藏popwindow
			popWindow.dismiss();
		} else {
			popWindow.showAsDropDown(editText);
		}
		
		// Every popup starts with nothing checked, so any pick fires this listener, even the same
		// entry as last time.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The checked id is looked up inside the popup view, where the radio rows
						// live, and its text is copied into the field before the popup closes.
						RadioButton rb = (RadioButton) view
								.findViewById(group.getCheckedRadioButtonId());
						editText.setText(rb.getText().toString());
						popWindow.dismiss();
					}

				});
	}

}
