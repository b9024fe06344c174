/*
 * Builds an input-style row by inflating z_text_text_btn into this LinearLayout and binding a key
 * label, a value TextView, an image button and a RelativeLayout container. The two-argument
 * constructor reads the zTextEditBtn attributes and applies each one only when it is present, so
 * unset attributes leave the layout's own defaults in place. Clicks are routed to the container
 * through the overridden setOnClickListener. The remaining methods read or change the bound views,
 * each guarding against a view missing from the layout.
 */
package z.ui.extend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import z.com.dravevel.sample.zskuangjia.R;

/***
 * input布局
 */
public class zTextTextBtn extends LinearLayout {
    private LayoutInflater inflater;
    private TextView keyText;
    private TextView valueText;
    private ImageButton imageBtn;
    private RelativeLayout relativeLayout;

    /**
     * Inflates and binds all four views but applies no styled attributes.
     */
    @SuppressLint("NewApi")
    public zTextTextBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.z_text_text_btn, this);
        keyText = (TextView) findViewById(R.id.z_tv_text_text_btn_key);
        valueText = (TextView) findViewById(R.id.z_tv_text_text_btn_value);
        imageBtn = (ImageButton) findViewById(R.id.z_ib_text_text_btn);
        relativeLayout = (RelativeLayout) findViewById(R.id.z_rl_text_text_btn);
    }

    public zTextTextBtn(Context context) {
        // Null attrs lead to the two-argument constructor; with nothing set, every null check
        // below skips its step.
        this(context, null);
    }

    @SuppressLint("NewApi")
    public zTextTextBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        //1.映射布局
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.z_text_text_btn, this);
        //2.获取xml中定义的组件
        keyText = (TextView) findViewById(R.id.z_tv_text_text_btn_key);
        valueText = (TextView) findViewById(R.id.z_tv_text_text_btn_value);
        imageBtn = (ImageButton) findViewById(R.id.z_ib_text_text_btn);
        relativeLayout = (RelativeLayout) findViewById(R.id.z_rl_text_text_btn);

        //3.读取xml中定义的样式属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.zTextEditBtn);

        //4.显示标题
        CharSequence text = typedArray.getText(3);
        // Each attribute here is applied only when non-null, so the title keeps the layout's text
        // if none is given.
        if (text != null && keyText != null) {
            keyText.setText(text);
        }
        //5.显示按钮图标
        Drawable drawable = typedArray.getDrawable(2);
        // The icon comes from attribute index 2 and replaces the button image only when one is
        // supplied.
        if (drawable != null && imageBtn != null) {
            imageBtn.setImageDrawable(drawable);
        }


        //6.显示背景
        Drawable background = typedArray.getDrawable(1);
        if (background != null && relativeLayout != null) {
            relativeLayout.setBackground(background);
        }

        //7.显示提示文字
        CharSequence hinttext = typedArray.getText(4);
        if (hinttext != null && valueText != null) {
            // A hint shows only while the value text is empty.
            valueText.setHint(hinttext);
        }

        //8.显示内容
        CharSequence edittext = typedArray.getText(7);
        if (edittext != null && valueText != null) {
            valueText.setText(edittext);
        }

        // Recycled only after the last read, since the array cannot be used afterwards.
        typedArray.recycle();
    }


    @Override
    protected void onFinishInflate() {
        // Runs when this view is inflated from XML; the lookups that follow repeat the
        // constructor's for three views and leave relativeLayout as the constructor set it.
        super.onFinishInflate();
        //2.获取xml中定义的组件
        keyText = (TextView) findViewById(R.id.z_tv_text_text_btn_key);
        valueText = (TextView) findViewById(R.id.z_tv_text_text_btn_value);
        imageBtn = (ImageButton) findViewById(R.id.z_ib_text_text_btn);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener l) {
        // The listener is attached to the inner container rather than this view; when the
        // container is absent nothing is registered.
        if (relativeLayout != null) {
            if (imageBtn != null) {
                // A non-clickable button or label does not consume the touch, so a tap on it falls
                // through to the container and reaches the listener.
                imageBtn.setFocusable(false);
                imageBtn.setClickable(false);
            }
            if (keyText != null) {
                keyText.setFocusable(false);
                keyText.setClickable(false);
            }
            // Setting a click listener would make the container clickable anyway; these calls also
            // make it focusable.
            relativeLayout.setFocusable(true);
            relativeLayout.setClickable(true);

            relativeLayout.setOnClickListener(l);
        }
    }

    /*对象*/
    public ImageButton getImageButton() {
        // Exposes the button so callers can configure it directly; the result is null when the
        // layout lacks it.
        return imageBtn != null ? imageBtn : null;
    }

    public RelativeLayout getRelativeLayout() {
        return relativeLayout != null ? relativeLayout : null;
    }

    /*内容*/
    public String getValueText() {
        // Trimmed, so leading and trailing spaces never reach the caller; an empty string stands
        // in for a missing view.
        return valueText != null ? valueText.getText().toString().trim() : "";
    }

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
    public String getKeyText() {
        // Same trimming and empty-string fallback as getValueText, applied to the key label.
        return keyText != null ? keyText.getText().toString().trim() : "";
    }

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

    /*图标*/
    public void setBtnIcon(int resId) {
        if (imageBtn != null) {
            // Replaces any icon set from the index 2 attribute in the constructor.
            imageBtn.setImageResource(resId);
        }
    }

}
