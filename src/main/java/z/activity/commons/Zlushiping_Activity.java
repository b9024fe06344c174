/*
 * Records a camera video of at most 10 seconds into a .3gp file in a "V" folder under the SD card
 * path. Recording starts from the start button or from pressing a second button. recorder() opens
 * the camera, then configures and starts the shared MediaRecorder. stopAndKeep() releases both,
 * stores the file path in the application's temp map and closes the screen. Stopping only keeps
 * the video after more than 5000 ms, and reaching 10 seconds keeps it through the recorder's info
 * listener.
 */
package z.activity.commons;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import java.io.File;
import java.io.IOException;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.systemutils.BaseActivity;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.SysUtils;

public class Zlushiping_Activity extends BaseActivity {

	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	Camera camera;
	private MediaRecorder recorder;
	private File dir;
	private File myRecAudioFile;
	private ImageButton kbutton;

	private ImageButton buttonStart, buttonStop;
	/**
	 * Start time in milliseconds, set on each start click or press and compared with the current
	 * time to enforce the 5-second minimum.
	 */
	private long time = 0;
	String filePath = "";
	/**
	 * 1 opens camera id 0 with a 90-degree orientation hint; any other value opens camera id 1
	 * with a 270-degree hint.
	 */
	int cameraPosition = 1;
	private boolean maxReached = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.z_kelushiping);
		setBaseInfo("视频拍摄", true, "", null);
		kbutton = (ImageButton) findViewById(R.id.z_kelu_button_do);
		mSurfaceView = (SurfaceView) findViewById(R.id.z_kelu_videoView);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		buttonStart = (ImageButton) findViewById(R.id.z_kelu_start);
		buttonStop = (ImageButton) findViewById(R.id.z_kelu_stop);
		String localPath = SysUtils.getSDPath();// 获取SD卡路径

		localPath += File.separator + "V" + File.separator;
		HelpUtils.p("视频存放地址:" + localPath);
		dir = new File(localPath);
		if (!dir.exists()) {
			dir.mkdir();
		}
		// Computed once per screen, so every recording in the same screen writes to the same
		// "video" plus millisecond-timestamp file.
		filePath = dir + File.separator + "video"
				+ System.currentTimeMillis() + ".3gp";
		recorder = new MediaRecorder();
		buttonStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				time = System.currentTimeMillis();
				buttonStart.setVisibility(View.GONE);
				buttonStop.setVisibility(View.VISIBLE);
				recorder();
			}
		});

		buttonStop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap 3 seconds after start does nothing; a tap after 6 seconds keeps the video
				// and finishes.
				if ((System.currentTimeMillis() - time) > 5000) {
					stopAndKeep();
				}

			}
		});

		kbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		kbutton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					// recording start time, checked on release
					time = System.currentTimeMillis();
					HelpUtils.p("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
					recorder();

					break;
				case MotionEvent.ACTION_CANCEL:
					// 录满10秒时录像已经保存，recorder已释放
					if ((System.currentTimeMillis() - time) > 5000 && recorder != null) {
						// Stops and frees the recorder without storing the path or finishing the
						// screen, and leaves the camera open.
						recorder.stop();
						recorder.reset();
						recorder.release();
						recorder = null;

					}

					break;
				case MotionEvent.ACTION_UP:
					if ((System.currentTimeMillis() - time) > 5000 && recorder != null && camera != null) {
						stopAndKeep();
					}

				}
				// Returning true consumes the gesture, so the later UP or CANCEL event still
				// arrives here and the empty click listener is not triggered.
				return true;
			}
		});

	}

	// 停止录像，保存视频路径给主页面，返回
	private void stopAndKeep() {
		// 到了最长时间录像已经自己停了
		if (!maxReached) {
			recorder.stop();
		}
		recorder.reset();
		recorder.release();
		recorder = null;
		camera.stopPreview();
        camera.release();
        camera = null;
        // The caller reads the finished file's path from this key.
        InitMainApplication.setTmpMap("Z_VIDEO_KELU_NOW", filePath); 
        finish();
	}

	public void recorder() {
		try {
			myRecAudioFile = new File(filePath);
			// A non-null camera means a recording is already running, so the camera is not opened
			// twice.
			if (camera != null) {
				return;
			}
			
			
			// 设置竖屏显示

			// 设置后置摄像头
			if (cameraPosition == 1) {
				camera = Camera.open(0);
				camera.setDisplayOrientation(90);
		        recorder.setOrientationHint(90);
			} else {
				// 设置前置摄像头
				camera = Camera.open(1);
				Camera.Parameters parameters = camera.getParameters();

				camera.setDisplayOrientation(90);
				camera.setParameters(parameters);
				recorder.setOrientationHint(270);
			}

			// unlock() lets the recorder take over the camera; setCamera must follow it.
			camera.unlock();
			recorder.setCamera(camera);

			// MediaRecorder needs this order: sources, then output format, then size, rate and
			// encoders, then output file, prepare and start.
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            
			recorder.setVideoSize(800, 480);
			recorder.setVideoFrameRate(20);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H263);

			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// This 10000 ms limit is what fires MEDIA_RECORDER_INFO_MAX_DURATION_REACHED below.
			recorder.setMaxDuration(10000);
			recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					// 录满10秒：保存视频，和按停止一样
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
						maxReached = true;
						stopAndKeep();
					}
				}
			});
			recorder.setPreviewDisplay(mSurfaceHolder.getSurface());
			recorder.setOutputFile(myRecAudioFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();

		} catch (IOException e) {
			e.printStackTrace();
			recorder.reset();
			camera.release();
			camera = null;
			buttonStop.setVisibility(View.GONE);
			buttonStart.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onDestroy() {
		// Frees whatever is still held when the screen closes mid-recording; after stopAndKeep
		// both are already null.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if (camera != null) {
			camera.release();
			camera = null;
		}
		super.onDestroy();
	}

}
