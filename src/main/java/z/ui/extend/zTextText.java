/*
 * Builds a key-value row by inflating z_text_text into this LinearLayout and binding its key
 * TextView, value TextView and inner LinearLayout. Only the two-argument constructor styles those
 * views from the zTextEditBtn attributes. The three-argument constructor binds the views but reads
 * no attributes. Every later getter and setter works only through the three bound views and checks
 * each for null, so a view missing from the layout is skipped instead of failing.
 */
package z.ui.extend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import z.com.dravevel.sample.zskuangjia.R;

/***
 * kv布局
 */
@SuppressLint("ResourceAsColor")
public class zTextText extends LinearLayout {
    private LayoutInflater inflater;
    private TextView keyText;
    private TextView valueText;
    private LinearLayout linearLayout;

    /**
     * Inflates and binds the child views only; no styled attributes are applied on this path, so
     * the layout's own defaults show.
     */
    @SuppressLint("NewApi")
    public zTextText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.z_text_text, this);
        keyText = (TextView) findViewById(R.id.z_tv_texttext_key);
        valueText = (TextView) findViewById(R.id.z_et_texttext_value);
        linearLayout = (LinearLayout) findViewById(R.id.z_ll_texttext);
    }

    public zTextText(Context context) {
        // Passing null attrs reaches the two-argument constructor, where only the fallback
        // defaults below take effect for attributes the theme does not set.
        this(context, null);
    }


    @SuppressLint("NewApi")
    public zTextText(Context context, AttributeSet attrs) {
        super(context, attrs);
        //1.映射布局
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.z_text_text, this);
        //2.获取xml中定义的组件
        keyText = (TextView) findViewById(R.id.z_tv_texttext_key);
        valueText = (TextView) findViewById(R.id.z_et_texttext_value);
        linearLayout = (LinearLayout) findViewById(R.id.z_ll_texttext);
        //3.读取xml中定义的样式属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.zTextEditBtn);

        //4.显示标题
        CharSequence text = typedArray.getText(3);
        // Read with getInt and passed to setTextSize(float), which takes scaled pixels; 14 is used
        // when the attribute is absent.
        int keyTextSize = typedArray.getInt(10, 14);
        int keyTextColor = typedArray.getColor(12, 0);
        if (keyText != null) {
            keyText.setText(text);
            keyText.setTextSize(keyTextSize);
            // A color of 0 counts as unset and becomes z_black, so an attribute explicitly set to
            // fully transparent 0 also ends up black.
            keyText.setTextColor(keyTextColor == 0 ? getResources().getColor(R.color.z_black) : keyTextColor);
        }

        //6.设置背景以及间隙
        Drawable background = typedArray.getDrawable(1);
        int padding = typedArray.getInt(15, 10);
        if (linearLayout != null) {
            if (background != null) {
                linearLayout.setBackground(background);
            }
            // Padding is in raw pixels: top, right and bottom get the value (10 by default) while
            // the left edge stays at 0.
            linearLayout.setPadding(0, padding, padding, padding);
        }

        //5.显示按钮图标
        Drawable drawableRight = typedArray.getDrawable(14);
        if (valueText != null && drawableRight != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height first.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            valueText.setCompoundDrawables(null, null, drawableRight, null);
        }

        //7.显示内容
        CharSequence edittext = typedArray.getText(7);
        int gravity = typedArray.getInt(16, 10);//默认左对齐
        int valueTextSize = typedArray.getInt(11, 14);
        int valueTextColor = typedArray.getColor(13, 0);
        boolean isBold = typedArray.getBoolean(9, false);
        if (valueText != null) {
            valueText.setTextSize(valueTextSize);
            valueText.setTextColor(valueTextColor == 0 ? getResources().getColor(R.color.z_black) : valueTextColor);

            // Only the value 10, which is also the default, gives left alignment; any other
            // number, for example 5, gives Gravity.RIGHT.
            valueText.setGravity(gravity == 10 ? Gravity.LEFT : Gravity.RIGHT);

            valueText.setText(edittext);

            if (isBold) {
                TextPaint tp = valueText.getPaint();
                // Fake bold is set on the view's paint, so it stays on for text later set through
                // setValueText.
                tp.setFakeBoldText(true);//加粗
            }
        }

        // Returns the array to the pool, so it must come after the last attribute read.
        typedArray.recycle();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /*获取文本*/
    public String getValueText() {
        // Yields the trimmed text, or an empty string when the value view was not found in the
        // layout.
        return valueText != null ? valueText.getText().toString().trim() : "";
    }

    public String getKeyText() {
        return keyText != null ? keyText.getText().toString().trim() : "";
    }

    /*内容*/
    public void setValueText(String text) {
        if (valueText != null) {
            valueText.setText(text);
        }
    }

    public void setValueText(int resId) {
        if (valueText != null) {
            valueText.setText(resId);
        }
    }

    /*标题*/
    public void setKeyText(String text) {
        if (keyText != null) {
            keyText.setText(text);
        }
    }

    public void setKeyText(int resId) {
        if (keyText != null) {
            keyText.setText(resId);
        }
    }

    /*背景*/
    public void setBackground(int resId) {
        // Taking a resource id makes this an overload of View.setBackground(Drawable), and it
        // paints the inner LinearLayout rather than this view.
        if (linearLayout != null) {
            linearLayout.setBackgroundResource(resId);
        }
    }

}
