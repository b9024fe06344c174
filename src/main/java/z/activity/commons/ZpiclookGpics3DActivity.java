/*
 * Shows a full-screen gallery of images handed over through the application's temp map: the path
 * list, the starting position and an optional delete handler. Each image is decoded up front into
 * a ZofImageAdapter at screen size without a reflection. The title shows the current position out
 * of the total, and tapping an image toggles the control bar. Delete writes the selected position
 * back to the temp map, messages the handler and closes the screen.
 */
package z.activity.commons;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.help3utils.ZHandler;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;

public class ZpiclookGpics3DActivity extends Activity {
	private TextView tvTitle;
	private ZofGalleryView gallery;
	private ZofImageAdapter adapter;
	private boolean controlsHidden = true;
	RelativeLayout rl = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView to remove the title bar.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_pics_look_grallery_layout);
		rl = (RelativeLayout) findViewById(R.id.z_look_pics_all_relativelayout2);
		initRes();
	}
	

	private void initRes() {

		tvTitle = (TextView) findViewById(R.id.z_piclook_tvTitle);
		gallery = (ZofGalleryView) findViewById(R.id.z_piclook_mygallery);


		 // Screen size in pixels; every image is fitted into the whole screen.
		 int width = this.getWindowManager().getDefaultDisplay().getWidth();
		 int height = this.getWindowManager().getDefaultDisplay().getHeight();
		 List<String> list=new ArrayList<String>();
		 List<String> tmplist = (List<String>)InitMainApplication.getTmpMap("LOOK_OF_PICS_LISTSTRING");   
			
		list=tmplist;
		 
         adapter = new ZofImageAdapter(this, width, height,list,1,false);		 	        
		 try {
			// All images are decoded here, before setAdapter, because the adapter only returns
			// views built by this call.
			adapter.createReflectedImages();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		 gallery.setAdapter(adapter);
		 Object position = InitMainApplication.getTmpMap("LOOK_OF_PICS_POSITION");
		 // Defaults to the first image when the caller gave no position.
		 gallery.setSelection(position == null ? 0 : (Integer) position);
		 final ZHandler deletehandler = (ZHandler) InitMainApplication.getTmpMap("LOOK_OF_PICS_DELETE_HANDLER");
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions are zero-based, so the third of ten images reads "3/10".
				tvTitle.setText((position + 1) + "/" + adapter.getCount());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// controlsHidden starts true, so the first tap shows the bar and the next one
				// hides it.
				if (controlsHidden) {
					rl.setVisibility(View.VISIBLE);
					controlsHidden = false;
				} else {
					rl.setVisibility(View.GONE);
					controlsHidden = true;
				}

			}
		});

		Button button1=(Button)findViewById(R.id.z_lookpics_button_close);
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZpiclookGpics3DActivity.this.finish();
				
			}
		});
		
		Button button2=(Button)findViewById(R.id.z_lookpics_button_delete);
		// 不能删除时不显示删除按钮
		button2.setVisibility(deletehandler == null ? View.GONE : View.VISIBLE);
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 删除当前这张：位置交给调用者的handler，由它删除并刷新
				InitMainApplication.setTmpMap("LOOK_PICS_DELETE_OF_POSITION", gallery.getSelectedItemPosition());
				// The position is stored before the message is sent so that the handler can read
				// it when it runs.
				deletehandler.sendMessage(new Message());
				ZpiclookGpics3DActivity.this.finish();
			}
		});
		Button button3=(Button)findViewById(R.id.z_lookpics_button_share);
		button3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Share only shows an alert with the text 分享 ("share").
				PhoneUtils.alert("分享", 0);
				
			}
		});

	}

}
