// Stand-in for an outside ad SDK that no registry serves: it lets the app's call run and does nothing.
package com.hn.doghome;

import android.content.Context;

public class DH {
	public static void init(Context context, String appId) {
	}
}
