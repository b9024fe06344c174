/*
 * Passes every received broadcast on to InitMainApplication.setNetBroad, ignoring the intent's
 * contents.
 */
package z.com.systemutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadNetReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		InitMainApplication.setNetBroad();

	}

}
