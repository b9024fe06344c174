package z.com.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转，target只用来取得类
 */
public class PageHelper {

	public static void startActivity(Activity from, Activity target, Bundle bundle) {
		Intent intent = new Intent(from, target.getClass());
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		from.startActivity(intent);
	}
}
