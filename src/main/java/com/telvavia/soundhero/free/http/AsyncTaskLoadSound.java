/*
 * Loads one hero page's voice clip URLs in the background through ReadHTML.arrSound and delivers
 * the list, which may be empty, to the callback on the UI thread.
 */
package com.telvavia.soundhero.free.http;

import android.os.AsyncTask;

import java.util.ArrayList;

public class AsyncTaskLoadSound extends AsyncTask<String, Void, ArrayList<String>> {

	private LoadSoundCallBack loadSoundCallBack;
	
	public AsyncTaskLoadSound(LoadSoundCallBack loadSoundCallBack) {
		this.loadSoundCallBack = loadSoundCallBack;
	}
	
	@Override
	protected ArrayList<String> doInBackground(String... params) {
		
		// Only params[0] is read; any further arguments are ignored.
		return new ReadHTML().arrSound(params[0]);
	}
	
	@Override
	protected void onPostExecute(ArrayList<String> result) {
		super.onPostExecute(result);
		loadSoundCallBack.CallBack(result);
	}
	
	public interface LoadSoundCallBack{
		void CallBack(ArrayList<String> arr);
	}

}
