// Stand-in for an outside ad SDK that no registry serves: showing an ad only logs a line.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	public static void showAd(Context context) {
		Log.i("StartAppAd", "ad shown");
	}
}
