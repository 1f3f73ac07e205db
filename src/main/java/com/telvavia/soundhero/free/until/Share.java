/*
 * A lazily created singleton that every caller reaches through init(), which also rebinds the
 * preferences to the context passed in. The hero list lives only in memory, while the rating flag
 * goes to the private preferences file named share.
 */
package com.telvavia.soundhero.free.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvavia.soundhero.free.item.ItemHero;

import java.util.ArrayList;

/**
 * The one shared instance: the hero list, cached for the life of the process, and the rating
 * flag, kept across launches.
 */
public class Share {
	private static Share share;
	private SharedPreferences preferences;
	private ArrayList<ItemHero> arrHero;

	public static Share init(Context context) {
		if (share == null)
			share = new Share();
		share.preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
		return share;
	}

	public ArrayList<ItemHero> arrData() {
		// Gives the stored list itself, or null before any putArr and after putArr(null).
		return arrHero;
	}

	public void putArr(ArrayList<ItemHero> arr) {
		arrHero = arr;
	}

	/** True until the user went to rate the app. */
	public boolean getRate() {
		return preferences.getBoolean("rate", true);
	}

	public void putRate() {
		// apply() writes to disk in the background, but getRate sees the new value at once.
		preferences.edit().putBoolean("rate", false).apply();
	}
}
