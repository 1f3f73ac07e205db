/*
 * Runs a quiz of repeated rounds in which the player names a hero from a voice clip.
 * createQuestion picks a hero from the list cached in Share, fills four answer buttons with its
 * name and three other distinct names in shuffled order, and loads that hero's clip URLs in the
 * background. flagLoad blocks taps while clips or the player are loading and after an answer is
 * chosen. After an answer tap, runnable waits two seconds and reveals the correct name; two
 * seconds later runnableHasChoose either starts the next question or returns to MainActivity.
 */
package com.telvavia.soundhero.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavia.soundhero.free.http.AsyncTaskLoadSound;
import com.telvavia.soundhero.free.item.ItemHero;
import com.telvavia.soundhero.free.until.OtherUntil;
import com.telvavia.soundhero.free.until.Share;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ActivityPlay extends Activity implements View.OnClickListener {
	/**
	 * View ids of the four answer buttons; index i here matches tv[i], which onClick relies on to
	 * map a clicked id back to its button.
	 */
	private int[] idT = new int[] { R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4 };
	private ImageView imPlay;
	private TextView tvQuestion;
	private ArrayList<ItemHero> arrHero;
	private Random random;

	private int number;
	/**
	 * Index in arrHero of the current hero; runnable compares the chosen name with this hero's
	 * name.
	 */
	private int count;
	private TextView[] tv;
	private ArrayList<String> arrDA;
	private String url;
	private String chooseName;
	private TextView tvOver;
	private Handler handler;
	private boolean flagHasChoose;
	private boolean flagLoad;//kiem tra co dang load du lieu khong
	/**
	 * True for hard mode, where a random clip of the hero plays instead of the first one.
	 */
	private boolean flagHard;
	private MediaPlayer mp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		Intent intent = getIntent();
		if (intent != null){
			flagHard = intent.getBooleanExtra("data", false);
		}
		initView();
		initData();
	}

	private void initView() {
		ImageView imBackground = findViewById(R.id.im_screen);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.screen2);
		imBackground.setImageBitmap(OtherUntil.blurImage(this, bitmap, 25));

		tvOver = findViewById(R.id.tv_over);

		number = 1;
		tvQuestion = findViewById(R.id.tv_count);
		tvQuestion.setText("" + number);

		imPlay = findViewById(R.id.im_play);
		imPlay.setOnClickListener(this);

		tv = new TextView[4];
		for (int i = 0; i < tv.length; i++) {
			tv[i] = findViewById(idT[i]);
			tv[i].setOnClickListener(this);
		}

	}

	private void initData() {
		handler = new Handler();
		arrHero = new ArrayList<ItemHero>(Share.init(this).arrData());
		arrDA = new ArrayList<>();
		random = new Random();
		createQuestion();
	}

	private void createQuestion() {
		flagLoad = true;
		imLoad();
		int countOld = count;
		// Redraws until the index differs from the previous question's, so the same hero never
		// comes twice in a row; the list needs at least two heroes for this loop to end.
		while (count == countOld)
			count = random.nextInt(arrHero.size());

		// tạo đáp án
		arrDA.clear();
		arrDA.add(arrHero.get(count).getNameHero());

		// Draws random names and adds each one not yet present until there are four; the list must
		// hold at least four different names or this never finishes.
		while (arrDA.size() < 4) {
			String name = arrHero.get(random.nextInt(arrHero.size()))
					.getNameHero();
			boolean flag = false;
			for (int i = 0; i < arrDA.size(); i++)
			if (arrDA.get(i).equals(name)){
				flag = true;
				break;
			}
			if (!flag)
				arrDA.add(name);
		}
		Collections.shuffle(arrDA);
		setText();
		
		// load sound
		new AsyncTaskLoadSound(new AsyncTaskLoadSound.LoadSoundCallBack() {
			
			@Override
			public void CallBack(ArrayList<String> arrSound) {
				flagLoad = false;
				imPlaySound();
				// With no clips for this hero a new question is drawn; flagLoad was cleared just
				// above, but createQuestion sets it again.
				if (arrSound.size() != 0) {
					if (!flagHard)
						url = arrSound.get(0);
					else
					url = arrSound.get(random.nextInt(arrSound.size()));
				}else createQuestion();
			}
		}).execute(arrHero.get(count).getUrlSound());
	}

	@Override
	public void onClick(View v) {
		if (!flagLoad) {
			switch (v.getId()) {
			case R.id.im_play:
				playSound();
				break;
			default:
				for (int i = 0; i < tv.length; i++)
					if (idT[i] == v.getId()) {
						tv[i].setBackgroundResource(R.drawable.bg_text_sel);
						chooseName = tv[i].getText().toString();
						break;
					}
				// Blocks further taps until the next question's clips have loaded; on game over it
				// stays set until the activity finishes.
				flagLoad = true;
				handler.postDelayed(runnable, 2000);
				break;
			}
		}
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			handler.removeCallbacks(this);
			for (TextView textView : tv) {
				if (textView.getText().toString()
						.equals(arrHero.get(count).getNameHero())) {// hien view
																	// true
					textView.setBackgroundResource(R.drawable.bg_text_true);
				}
			}
			// chon dung
			if (chooseName.equals(arrHero.get(count).getNameHero())) {// next

				number++;
				tvQuestion.setText(number + "");
				flagHasChoose = true;
			} else {// game over
				tvOver.startAnimation(AnimationUtils.loadAnimation(
						ActivityPlay.this, R.anim.anim_over));
				tvOver.setVisibility(View.VISIBLE);
				flagHasChoose = false;
			}
			// Both outcomes wait another two seconds so the highlighted answer or the game-over
			// text stays visible.
			handler.postDelayed(runnableHasChoose, 2000);
		}
	};

	private Runnable runnableHasChoose = new Runnable() {

		@Override
		public void run() {
			if (flagHasChoose) {
				createQuestion();
			} else {
				Intent intent = new Intent(ActivityPlay.this, MainActivity.class);
				// Tells MainActivity to show an ad when it opens.
				intent.putExtra("ads", true);
				startActivity(intent);
				finish();
			}
			handler.removeCallbacks(this);
		}
	};

	private void playSound() {
		// Taps are ignored until the player is prepared or fails.
		flagLoad = true;
		imLoad();
		// Each play builds a fresh player and releases the previous one, so only one player holds
		// audio resources at a time.
		if (mp != null)
			mp.release();
		mp = new MediaPlayer();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mp.setDataSource(url);
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					imPlaySound();
					flagLoad = false;
				}
			});
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					imPlaySound();
					flagLoad = false;
					// Returning true marks the error as handled, so no completion callback
					// follows.
					return true;
				}
			});
			mp.prepareAsync();
		} catch (IOException e) {
			imPlaySound();
			flagLoad = false;
		}
	}

	private void setText() {
		for (int i = 0; i < tv.length; i++) {
			tv[i].setBackgroundResource(R.drawable.sel_question);
			tv[i].setText(arrDA.get(i));
		}
	}

	private void imLoad() {
		imPlay.setImageResource(R.drawable.ic_loading);
		imPlay.startAnimation(OtherUntil.anim());
	}

	private void imPlaySound() {
		imPlay.clearAnimation();
		imPlay.setImageResource(R.drawable.play_song);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runnable);
		handler.removeCallbacks(runnableHasChoose);
		// Removing the pending delayed steps keeps them from starting a question or an activity
		// after destruction.
		if (mp != null)
			mp.release();
	}
}
