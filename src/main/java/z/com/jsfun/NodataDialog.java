/*
 * Shows one non-cancelable two-button dialog with a title and message, reporting the choice to a
 * CompleteFuncData callback as "success" or "false". The STATICMAP flag
 * "Z_NODATADIAOLOG_IS_OPENED" is set to "true" while the dialog is open and makes further calls
 * return at once. Either button, detaching the dialog window, or an exception during setup resets
 * it to "false".
 */
package z.com.jsfun;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.Thread.CompleteFuncData;

public class NodataDialog {
    /**
     * Holds the most recently created dialog; the button listeners dismiss it through this field.
     */
    static AlertDialog dialog=null;
    public static void showDialog(Context context,String title,String text,final CompleteFuncData function) {

        // Any stored value other than "true", including none, lets the call proceed.
        if (InitMainApplication.STATICMAP.get("Z_NODATADIAOLOG_IS_OPENED")==null||!("" + InitMainApplication.STATICMAP.get("Z_NODATADIAOLOG_IS_OPENED")).equals("true")) {

        }else{
            return;
        }
        InitMainApplication.STATICMAP.put("Z_NODATADIAOLOG_IS_OPENED", "true");


        try {
            dialog = new AlertDialog.Builder(
                    context).create();
            // The dialog is shown before its window content is replaced with the custom layout.
            dialog.show();

            Window window = dialog.getWindow();
            // Resets the flag whenever the dialog window is detached, including dismissals not
            // made by the buttons.
            window.getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    InitMainApplication.STATICMAP.put("Z_NODATADIAOLOG_IS_OPENED", "false");
                }
            });
            // 设置窗口里的内容
            window.setContentView(R.layout.z_nodata_dialog_tip);
            //不可取消，点击屏幕外不消失
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView tvTitle = (TextView) window
                    .findViewById(R.id.z_tip_tv_dialog_title_notdata);

            // The default title stays unless HelpUtils.isnotNull accepts the passed title.
            tvTitle.setText("温馨提示");



			if (HelpUtils.isnotNull(title)) {
				tvTitle.setText(title);
			}
			tvTitle.setTextColor(PhoneUtils.getMainColor());

			TextView tvDescription = (TextView) window
                    .findViewById(R.id.z_tip_tv_dialog_description_notdata);
            Button btnCancel = (Button) window
                    .findViewById(R.id.z_tip_btn_dialog_cancel_notdata);
            Button btnSure = (Button) window
                    .findViewById(R.id.z_tip_btn_dialog_sure_notdata);

            tvDescription.setText(text);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InitMainApplication.STATICMAP.put("Z_NODATADIAOLOG_IS_OPENED", "false");
                    // The callback runs before the dialog is dismissed.
                    function.success("false");
                    dialog.dismiss();
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InitMainApplication.STATICMAP.put("Z_NODATADIAOLOG_IS_OPENED", "false");
                    function.success("success");
                    dialog.dismiss();
                }
            });



        } catch (Exception e) {
            // Resetting on failure keeps a setup error from blocking every later call.
            InitMainApplication.STATICMAP.put("Z_NODATADIAOLOG_IS_OPENED", "false");
            e.printStackTrace();
        }



    }
}
