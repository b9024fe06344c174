package z.com.systemutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.jsfun.FunJavaScript;
import z.ui.extend.WapLoadingDialog;

public class HelpLoadingUtils
{
  
  private static Dialog dialog;
  /**
   * 打开加载提示
   * @param picico  0为默认的
   * @param wandheight  0，1，2
   */
  public static void openLoading(int picico,int wandheight)
  {
        LayoutInflater inflater = (LayoutInflater)InitMainApplication.getContext()   
                         .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        // 0 shows the spinning image window, 2 shows the same plus a text label, and 1 shows a
        // dialog. Any other value shows nothing.
        if(wandheight==0)
        {
                    View layout = (View) inflater.inflate(R.layout.z_loadingwindow,null);
                    
            ImageView iv=(ImageView) layout.findViewById(R.id.z_loading_images_windeow);
            if(picico==0)
                iv.setImageResource(R.drawable.z_loading_10);
            else
                iv.setImageResource(picico);
            // 1800 degrees in 30 s is five turns, which is 60 degrees a second. RESTART with
            // INFINITE repeats keeps it turning one way forever.
            Animation anim=HelpAnimationUtils.getRotateAnimation(0.0f,1800.0f,30000,4);
            anim.setRepeatMode(Animation.RESTART);
            anim.setRepeatCount(Animation.INFINITE);
            HelpAnimationUtils.doanimationOne(iv, anim);
           
            HelpUtils.openthisWindow((Activity) InitMainApplication.RUNNINGContext, layout,0);
        }
        else
            if(wandheight==2)
            {
                
                View layout = (View) inflater.inflate(R.layout.z_loadingwindow1,null);
                        
                ImageView iv=(ImageView) layout.findViewById(R.id.z_loading_images_windeow_1);
                if(picico==0)
                    iv.setImageResource(R.drawable.z_loading_10);
                else
                    iv.setImageResource(picico);
                
                TextView tv=(TextView) layout.findViewById(R.id.z_loading_text_windeow_1);
                // Appending "" turns a missing value into the text "null", so isnotNull must
                // reject that text for the default message to show.
                String settext=InitMainApplication.getTmpMap("Z_TEMP_LODING_TEXT_MSG")+"";
                if(HelpUtils.isnotNull(settext))
                {
                  tv.setText(settext);
                  
                }
                else
                {
                  tv.setText("正在加载中...");
                }
                
                
                
                Animation anim=HelpAnimationUtils.getRotateAnimation(0.0f,1800.0f,25000,4);
                anim.setRepeatMode(Animation.RESTART);
                anim.setRepeatCount(Animation.INFINITE);
                
                
                HelpAnimationUtils.doanimationOne(iv, anim);
               
                
                HelpUtils.openthisWindow((Activity) InitMainApplication.RUNNINGContext, layout,0);
            }
        
        else
            if(wandheight==1)
            {
                // Closes any existing loading view before the dialog opens, so two are not
                // stacked.
                FunJavaScript.closeofAndroidofLoading();
                int c=R.drawable.z_loading_7;
      
                String settext=InitMainApplication.getTmpMap("Z_TEMP_LODING_TEXT_MSG")+"";
                if(!HelpUtils.isnotNull(settext))
                {
                  settext="加载中...";
                }
                dialog=WapLoadingDialog.createLoadingDialog((Activity) InitMainApplication.RUNNINGContext,settext, c);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                //保存起来，以便之后关闭
                InitMainApplication.STATICMAP.put("Z_LOADING_BEFOR_SHOW", dialog);
                dialog.show();
                
            }
  };
  
  public static void closeLoading()
  {
      HelpUtils.removeWmanager();
      if(dialog!=null)
      {
          dialog.dismiss();
      }
  }
  
}
