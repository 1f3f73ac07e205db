/*
 * Loads the hero list off the main thread by passing the first URL to ReadHTML.arrHero.
 * onPostExecute then hands the result, which is empty when the fetch fails, to the listener on the
 * UI thread.
 */
package com.telvavia.soundhero.free.http;

import android.os.AsyncTask;

import com.telvavia.soundhero.free.item.ItemHero;

import java.util.ArrayList;

public class AsyncTackLoadData extends AsyncTask<String, Void, ArrayList<ItemHero>> {

	private LoadDataComplete loadDataComplete;
	
	public AsyncTackLoadData(LoadDataComplete loadDataComplete) {
		this.loadDataComplete = loadDataComplete;
	}
	
	@Override
	protected ArrayList<ItemHero> doInBackground(String... params) {
		// Only params[0] is read, so execute must be given at least one URL.
		return new ReadHTML().arrHero(params[0]);
	}
	
	@Override
	protected void onPostExecute(ArrayList<ItemHero> result) {
		super.onPostExecute(result);
		loadDataComplete.callBack(result);
	}
	
	public interface LoadDataComplete{
		void callBack(ArrayList<ItemHero> arr);
	}
}
