package basic.amaputil;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OffLineMapUtils {

	/**
	 * 获取存储卡上的离线地图目录，存储卡未挂载时返回空串
	 * @param context
	 * @return 存储路径
	 */
	public static String getSdCacheDir(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File f = Environment.getExternalStorageDirectory();
			File amapsdk = new File(f, "amapsdk");
			if(!amapsdk.exists()){
			 amapsdk.mkdir();
			}
			File offlinemap = new File(amapsdk, "offlineMap");
			if(!offlinemap.exists()){
				offlinemap.mkdir();
			}
			return offlinemap.toString() + "/";
		}
		return "";
	}

}
