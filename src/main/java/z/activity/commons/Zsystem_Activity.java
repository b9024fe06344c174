/*
 * System-management screen with two buttons. Feedback opens a dialog whose confirm button
 * validates the title and content fields, and system update calls PhoneUtils.checkUpdate(0).
 * alertUserDown builds an upgrade prompt whose confirm button starts UpdateService with the app
 * name and a download path taken from the temp map.
 */
package z.activity.commons;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.systemutils.BaseActivity;
import z.com.systemutils.Checkdatas;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.OpenpageDialog;
import z.com.systemutils.PhoneUtils;

public class Zsystem_Activity extends BaseActivity{
    /**
     * Written to InitMainApplication.nowactivity on every resume, marking this screen as the
     * current one.
     */
    private  String AID="z.activity.commons.Zsystem_Activity";
    private static String activityname="系统管理";    
    private Button buttonfankui=null;
    private Button buttonsysupdate=null;
    /**
     * Replaced with a new dialog on each feedback click; updatas reads its input fields from it,
     * so updatas must only run while that dialog exists.
     */
    OpenpageDialog pagedialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zsystem_activity);		
		doInit();
	}
	@Override
	protected void onResume() {
		super.onResume();
		InitMainApplication.nowactivity=AID;
	}
	@Override
	protected void onDestroy() {	
		super.onDestroy();
	}	
	
	
	
	
	private void doInit(){
		buttonfankui=(Button)findViewById(R.id.z_fankui);
		buttonsysupdate=(Button)findViewById(R.id.z_sysupdate);
		buttonfankui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The confirm and cancel buttons are looked up in the dialog's own layout, not the
				// activity's.
				pagedialog = PhoneUtils.getOpenpageDialog(Zsystem_Activity.this,R.layout.zsystem_activity_fankui,null);
			    pagedialog.show();
			    Button fankuisure = (Button)pagedialog.findViewById(R.id.z_fankui_sure);
			    fankuisure.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						updatas();
					}
				});
			    Button fankuicancle = (Button)pagedialog.findViewById(R.id.z_fankui_cancel);
			    fankuicancle.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						pagedialog.cancel();						
					}
				});
			}
		});
		buttonsysupdate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PhoneUtils.checkUpdate(0);
			}			
		});
	}
	
	public void updatas(){
		EditText etname=(EditText)pagedialog.findViewById(R.id.z_id_fankui_title);
		EditText etcontenxt=(EditText)pagedialog.findViewById(R.id.z_id_fankui_context);
		// Each row pairs a field's text with the message shown for it: "title cannot be empty" and
		// "feedback content cannot be empty".
		String[][]dd={
				 {"1",etname.getText().toString(),"标题不能为空！"},				 
				 {"1",etcontenxt.getText().toString(),"反馈内容不能为空！"},};
		boolean b=Checkdatas.checkAll(dd);
		// Only when checkAll returns true is a loading dialog with the text "提交中..."
		// ("submitting") shown; the feedback dialog stays open.
		if(b){
			PhoneUtils.getLoading(this, 0, "提交中...", false).show();
		}
	
	}
	
	
	public void alertUserDown(){
		   // The URI goes through the temp map under "uri" and is read back when the update button
		   // is pressed.
		   InitMainApplication.setTmpMap("uri", "http://gdown.baidu.com/data/wisegame/d5fc9455e61cb855/QQyinle_155.apk");
		   AlertDialog.Builder alert=new AlertDialog.Builder(this);
	       alert.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用...")
	       .setPositiveButton("更新",new DialogInterface.OnClickListener() {							   
							   public void onClick(DialogInterface dialog, int which) {
							   // UpdateService receives the name from the "projectnamec" setting
							   // as "app_name" and the URI as "updatepath".
							   Intent updateIntent =new Intent(Zsystem_Activity.this,UpdateService.class);
		                       updateIntent.putExtra("app_name", InitMainApplication.getValbyKey("projectnamec"));
		                       String uri = InitMainApplication.getTmpMap("uri").toString();
		                       System.out.println(uri);
		                       updateIntent.putExtra("updatepath", uri);
		                       startService(updateIntent);
							   }
	                    })
					   .setNegativeButton("取消",new DialogInterface.OnClickListener() {
							   public void onClick(DialogInterface dialog, int which) {
								   // Cancel only closes the prompt.
								   dialog.dismiss();
							   }
				     });
		AlertDialog alertd =alert.create();
	    alertd.show();
	}
	
	
	
	
	private final class Onclickaction implements View.OnClickListener{
		@Override
		public void onClick(View v) {
		}		
	};
	

}
