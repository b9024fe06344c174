/*
 * Compound view pairing an ImageView and a TextView inside an inner LinearLayout, all taken from
 * the z_image_text layout. The two-argument constructor, which the one-argument form reaches too,
 * applies label text, size, color, top padding and icon from the zTextEditBtn styleable by raw
 * index. The three-argument constructor only inflates and binds. The setters and getters forward
 * to the child views and do nothing when a child was not found.
 */
package z.ui.extend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import z.com.dravevel.sample.zskuangjia.R;

public class zImageText extends LinearLayout {

	/**
	 * Looked up by id after inflation; each stays null if the layout lacks that id, which is why
	 * every method checks for null first.
	 */
	private TextView textView;
	private ImageView imageView;
	private LayoutInflater inflater;
	private LinearLayout linearLayout;

	/**
	 * Inflates and binds only; no XML attributes are read on this path, so the label and icon stay
	 * as the layout defines them.
	 */
	@SuppressLint("NewApi")
	public zImageText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.z_image_text, this);
		imageView = (ImageView) findViewById(R.id.z_iv_image_text_icon);
		textView = (TextView) findViewById(R.id.z_tv_image_text_name);
		linearLayout = (LinearLayout) findViewById(R.id.z_ll_image_text);
	}

	public zImageText(Context context) {
		this(context, null);
	}

	public zImageText(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.z_image_text, this);
		imageView = (ImageView) findViewById(R.id.z_iv_image_text_icon);
		textView = (TextView) findViewById(R.id.z_tv_image_text_name);
		linearLayout = (LinearLayout) findViewById(R.id.z_ll_image_text);

		// Reads the zTextEditBtn styleable by raw index, the same set the other two widgets use.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.zTextEditBtn);

		CharSequence text = typedArray
				.getText(3);
		// 设置key文字大小
		int keyTextSize = typedArray.getInt(
				10, 14);
		// 设置key文字颜色
		int keyTextColor = typedArray.getColor(
				12, 0x000000);
		// 设置picture_text的padding
		int padding = typedArray.getInt(15,
				10);

		// Size, color and padding are applied only together with a non-null text, so without a
		// text attribute the label keeps its layout values.
		if (null != text && null != textView) {
			textView.setText(text);
			// setTextSize takes the value in sp, so the default 14 gives 14sp.
			textView.setTextSize(keyTextSize);
			// A color of exactly 0x000000, which is also the default when unset, is treated as
			// unset and becomes z_black, so fully transparent black cannot be chosen here.
			textView.setTextColor(keyTextColor != 0x000000 ? keyTextColor : getResources().getColor(R.color.z_black));
			// Padding is added on top only; the default is 10 pixels.
			textView.setPadding(0, padding, 0, 0);
		}

		Drawable drawable = typedArray
				.getDrawable(2);
		if (null != drawable && null != imageView) {
			imageView.setImageDrawable(drawable);
		}

		// Must come after the last read from typedArray.
		typedArray.recycle();
	}

	public void setZText(String str) {
		if (null != textView) {
			textView.setText(str);
		}
	}

	public void setZText(int strId) {
		if (null != textView) {
			textView.setText(strId);
		}
	}

	public void setZIcon(Drawable drawable) {
		if (null != imageView) {
			imageView.setImageDrawable(drawable);
		}
	}

	public void setZIcon(int zIconId) {
		if (null != imageView) {
			imageView.setImageResource(zIconId);
		}
	}

	public void setZBackground(Drawable background) {
		if (null != linearLayout) {
			linearLayout.setBackgroundDrawable(background);
		}
	}

	public void setZBackground(int resId) {
		if (null != linearLayout) {
			linearLayout.setBackgroundResource(resId);
		}
	}

	/**
	 * Returns the label trimmed, for example " Home " becomes "Home", or "" when the label was not
	 * found.
	 */
	public String getZText() {
		if (null != textView) {
			String zstr = "";
			zstr = textView.getText().toString().trim();
			return zstr;
		}
		return "";
	}

	/**
	 * Can still return null when the layout had no view with this id.
	 */
	public ImageView getImageView() {
		if (null != imageView) {
			return imageView;
		}
		return null;
	}

	public TextView getTextView() {
		if (null != textView) {
			return textView;
		}
		return null;
	}
}
