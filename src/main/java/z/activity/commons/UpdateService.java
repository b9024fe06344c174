package z.activity.commons;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import z.com.systemutils.HelpUtils;
import z.com.systemutils.PhoneUtils;

/**
 * 下载新版本安装包(updatepath)，下载完成后打开安装
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String appname = intent.getStringExtra("app_name");
		final String path = intent.getStringExtra("updatepath");
		new Thread() {
			public void run() {
				try {
					File file = HelpUtils.createFile(getExternalFilesDir(null) + File.separator + appname + ".apk");
					InputStream is = new URL(path).openStream();
					HelpUtils.downLoadImageOrfile(file, is);
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				} catch (Exception e) {
					e.printStackTrace();
				}
				stopSelf();
			}
		}.start();
		PhoneUtils.alert("开始下载" + appname);
		return START_NOT_STICKY;
	}
}
