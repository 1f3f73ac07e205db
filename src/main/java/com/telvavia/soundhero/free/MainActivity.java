/*
 * Runs the start screen, which shows a blurred backdrop and a spinner and runs a connectivity
 * check through DialogCheckInternet. When connected, it reuses the hero list cached in Share or
 * downloads it with AsyncTackLoadData. Once a non-empty list is stored, initGame hides the spinner
 * and reveals the easy and hard buttons; each launches ActivityPlay with the difficulty flag and
 * closes this screen. When opened with the ads extra, as ActivityPlay does after a game over, it
 * shows an ad. Pressing back may show a rate panel instead of exiting, depending on a flag stored
 * in Share.
 */
package com.telvavia.soundhero.free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavia.soundhero.free.checkinterner.CheckInternet;
import com.telvavia.soundhero.free.checkinterner.DialogCheckInternet;
import com.telvavia.soundhero.free.http.AsyncTackLoadData;
import com.telvavia.soundhero.free.item.ItemHero;
import com.telvavia.soundhero.free.until.OtherUntil;
import com.telvavia.soundhero.free.until.Share;
import com.hn.doghome.DH;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

public class MainActivity extends Activity implements CheckInternet,
		AsyncTackLoadData.LoadDataComplete, View.OnClickListener {
	private ImageView imLoad;
	private Share share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DH.init(this, "YOUR_APP_ID");

		setContentView(R.layout.activity_main);
		initView();
		share = Share.init(this);
		new DialogCheckInternet(this, this);
		
		Intent intent = getIntent();
		if (intent!=null){
			if (intent.getBooleanExtra("ads", false))
				StartAppAd.showAd(this);
		}
	}

	private void initView() {
		ImageView imScreen = findViewById(R.id.im_screen);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.screen1);
		imScreen.setImageBitmap(OtherUntil.blurImage(this, bitmap, 25));

		imLoad = findViewById(R.id.im_load);
		imLoad.startAnimation(OtherUntil.anim());
		
		TextView tvRate = findViewById(R.id.tv_rate);
		tvRate.setOnClickListener(this);
		
		TextView tvCancel = findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);
	}

	@Override
	public void reload() {
		new DialogCheckInternet(this, this);

	}

	@Override
	public void cancel() {
		finish();
	}

	@Override
	public void connected() {
		// A null list means nothing is cached yet, so the hero index is downloaded; otherwise the
		// menu opens at once.
		if (share.arrData() == null) {
			new AsyncTackLoadData(this)
					.execute("http://leagueoflegends.wikia.com/wiki/Category:Champion_audio");
		} else {
			initGame();
		}

	}

	@Override
	public void callBack(ArrayList<ItemHero> arr) {
		// An empty list means the fetch failed: it is not cached, and the dialog offers a retry.
		if (arr.isEmpty()) {
			new DialogCheckInternet(this, this, true);
			return;
		}
		// Storing the list lets ActivityPlay, which reads Share.arrData, and later connected calls
		// reuse it without another download.
		share.putArr(arr);
		initGame();
	}

	private void initGame() {
		imLoad.clearAnimation();
		imLoad.setVisibility(View.GONE);
		TextView tvEasy = findViewById(R.id.tv_easy);
		tvEasy.setVisibility(View.VISIBLE);
		tvEasy.setOnClickListener(this);
		
		TextView tvHard = findViewById(R.id.tv_hard);
		tvHard.setVisibility(View.VISIBLE);
		tvHard.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_easy:
			playGame(false);
			break;
		case R.id.tv_hard:
			playGame(true);
			break;
		case R.id.tv_rate:
			rateMyApplication();
			// Saves the rate choice through Share before the screen closes.
			share.putRate();
			finish();
			break;
		case R.id.tv_cancel:
			finish();
			break;
		}
	}
	
	private void playGame(boolean flagHard){
		Intent intent = new Intent(this, ActivityPlay.class);
		// true selects hard mode, which ActivityPlay reads as flagHard.
		intent.putExtra("data", flagHard);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// getRate decides whether back shows the rate panel, whose buttons both finish the
		// activity, or leaves normally.
		if (share.getRate())
			findViewById(R.id.rl_rate).setVisibility(View.VISIBLE);
		else
			super.onBackPressed();
	}

	public void rateMyApplication() {
		Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK opens the store in its own task; if no app handles the market URI, the failure
		// is only logged.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
