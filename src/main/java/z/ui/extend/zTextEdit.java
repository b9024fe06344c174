/*
 * Labeled input row: a key TextView and a value EditText inside an inner LinearLayout from
 * z_text_edit. The two-argument constructor, also reached from the one-argument form, configures
 * key text, sizes, colors, padding, a right-hand icon, input type, hint, initial value, gravity
 * and enabled state from the zTextEditBtn styleable. The three-argument constructor only inflates
 * and binds. The remaining methods are null-guarded forwarders, and getValueText returns the
 * trimmed input.
 */
package z.ui.extend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import z.com.dravevel.sample.zskuangjia.R;

@SuppressLint("ResourceAsColor")
public class zTextEdit extends LinearLayout {
	
    /**
     * Found by id after inflation and null if missing, which is why every accessor checks for null
     * first.
     */
    private TextView textView;  
    private EditText editText;  
    private LinearLayout linearLayout;
    private LayoutInflater inflater;
    
	/**
	 * Inflates and binds only; the XML attributes handled by the two-argument constructor are
	 * ignored here.
	 */
	@SuppressLint("NewApi")
	public zTextEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.z_text_edit, this);
		textView = (TextView) findViewById(R.id.z_tv_textedit_key);
		editText = (EditText) findViewById(R.id.z_et_textedit_value);
		linearLayout = (LinearLayout) findViewById(R.id.z_ll_textedit);
	}


	public zTextEdit(Context context) {
		this(context, null);
	}
	
	@SuppressLint("NewApi")
	public zTextEdit(Context context,AttributeSet attrs) {
		 super(context, attrs);  
		 
		 inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 inflater.inflate(R.layout.z_text_edit, this);
		 
		 textView = (TextView) findViewById(R.id.z_tv_textedit_key);  
		 editText = (EditText) findViewById(R.id.z_et_textedit_value);  
		 linearLayout = (LinearLayout) findViewById(R.id.z_ll_textedit);
		 
		 // Raw indices into the zTextEditBtn styleable, shared with the other widgets.
		 TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.zTextEditBtn);  
		 
		 //key值   
		 CharSequence text = typedArray.getText(3);  
		 //设置key文字大小
		 int keyTextSize =  typedArray.getInt(10, 14);
		 //key文字颜色
		 int keyTextColor = typedArray.getColor(12, 0x000000);
		 //设置value的背景 
		 Drawable drawable = typedArray.getDrawable(1); 
		 //设置text_edit的padding
		 int padding = typedArray.getInt(15, 10);
		 
		 // Unlike zImageText, the text is set even when it is null, which leaves the key label
		 // empty.
		 if(null != textView){  
			 textView.setText(text);
			 textView.setTextSize(keyTextSize);
			 // 0x000000 is used as the "unset" marker and is replaced by z_black.
			 textView.setTextColor(keyTextColor != 0x000000 ? keyTextColor : getResources().getColor(R.color.z_black));
		 }
		 if(null != linearLayout){
			 // The left padding is always 0; the default of 10 gives left 0 and 10 on top, right
			 // and bottom.
			 linearLayout.setPadding(0, padding, padding, padding);
		 }
		 
		 //设置value右侧的图标
		 Drawable addressBtn = typedArray.getDrawable(14);
		 if(null != editText && null != addressBtn){
			 // setCompoundDrawables uses the bounds exactly as set, so they must be given first;
			 // here the drawable's minimum size is used.
			 addressBtn.setBounds(0, 0, addressBtn.getMinimumWidth(), addressBtn.getMinimumHeight());
			 editText.setCompoundDrawables(null, null, addressBtn, null);
		 }
		 
		 //设置输入控件的输入类型
		 int inputType =  typedArray.getInt(5, 1);
		 boolean zenable = typedArray.getBoolean(8, true);
		 CharSequence hint = typedArray.getText(4);
		 CharSequence zvalue = typedArray.getText(7);
		 // Only the value 10, which is also the default, selects left alignment; any other value,
		 // such as 5, aligns right.
		 int gravity = typedArray.getInt(16, 10);
		 //设置value文字大小
		 int valueTextSize =  typedArray.getInt(11, 14);
		 //value文字颜色
		 int valueTextColor = typedArray.getColor(13, 0x000000);
		 if(null != editText){
			 editText.setTextSize(valueTextSize);
			 editText.setTextColor(valueTextColor != 0x000000 ? valueTextColor : getResources().getColor(R.color.z_black));
			 editText.setGravity(gravity == 10 ? Gravity.LEFT : Gravity.RIGHT);
			 editText.setText(zvalue);
			 editText.setHint(hint);
			 editText.setEnabled(zenable);
			 // The raw integer goes straight to setInputType; the default is 1.
			 editText.setInputType(inputType);
		 }
		 
		 typedArray.recycle();          
        
	}
	/**
	 * Only calls super; the views are already bound by the constructors.
	 */
	protected void onFinishInflate() {  
		super.onFinishInflate();
	}  
	public EditText getEditText(){
		if(null != editText){
			return editText;
		}else{
			return null;
		}
	}
	
	//获取输入的值
	public String getValueText(){
		if(null != editText){
			String valueS = "";
			valueS = editText.getText().toString().trim();
			return valueS;
		}else{
			return "";
		}
	}
	
	//设置输入控件的值
	public void setValueText(String str){
		if(null != editText){
			editText.setText(str);
		}
	}
	
	//设置输入控件的值
	public void setValueText(int strId){
		if(null != editText){
			editText.setText(strId);
		}
	}
	
	//设置Key值的文字的值
	public void setKeyText(String str){
		if(null != textView){
			textView.setText(str);
		}
	}
	
	//设置Key值的文字的值
	public void setKeyText(int strId){
		if(null != textView){
			textView.setText(strId);
		}
	}
	
	//设置输入提示的文字
	public void setValueHint(String str){
		if(null != editText){
			editText.setHint(str);
		}
	}
	
	//设置输入提示的文字
	public void setValueHint(int strId){
		if(null != editText){
			editText.setHint(strId);
		}
	}
	
	//设置LinearLayout的背景图片
	public void setBackground(int resId){
		if(null != linearLayout){
			linearLayout.setBackgroundResource(resId);
		}
	}
}
