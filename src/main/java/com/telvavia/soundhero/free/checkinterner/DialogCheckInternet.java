/*
 * Decides in the constructor itself whether the caller may go on: it reads the active network from
 * ConnectivityManager and either calls back at once or leaves a modal dialog showing. Nothing is
 * returned, so every outcome reaches the caller through the CheckInternet callbacks.
 */
package com.telvavia.soundhero.free.checkinterner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvavia.soundhero.free.R;

/**
 * Checks the active network: connected, it calls connected(); if not, or if failed, it shows a
 * dialog whose buttons call reload() and cancel().
 */
public class DialogCheckInternet {

	public DialogCheckInternet(Context context, CheckInternet checkInternet) {
		this(context, checkInternet, false);
	}

	/**
	 * With failed true the network check is skipped and the dialog always shows; the two-argument
	 * constructor passes false.
	 */
	public DialogCheckInternet(Context context, final CheckInternet checkInternet, boolean failed) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which counts as offline here.
		if (!failed && info != null && info.isConnected()) {
			checkInternet.connected();
			return;
		}
		// setCancelable(false) keeps back and outside taps from closing the dialog, so it ends
		// only through a button, and AlertDialog dismisses itself after either one.
		new AlertDialog.Builder(context).setMessage(R.string.no_internet).setCancelable(false)
				.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkInternet.reload();
					}
				}).setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkInternet.cancel();
					}
				}).show();
	}
}
