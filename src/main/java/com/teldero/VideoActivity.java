/*
 * Plays the URL from the "videoUrl" extra in a FullVideoView, using its own controls: a play
 * checkbox, a seek bar with time labels, a second checkbox (clockCheckBox), and top and bottom
 * panels that slide in and out. onCreate binds the views, shows the loading state and gives the
 * path to the view; onPrepared switches to the ready state and starts playback. Timed work goes
 * through uiHandler messages 0 and 4, which playback, seek and touch events post and cancel.
 * onResume seeks to a position stored in shared preferences under Constants.cachePath, and back
 * navigation resets it to 0.
 */
package com.teldero;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseActivity;
import com.teldero.config.Constants;
import com.teldero.config.TimeUtils;
import com.teldero.utils.AnimationUtils2;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.FullVideoView;

public class VideoActivity extends BaseActivity implements MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener, FullVideoView.OnViewTouchListener 
{
	FullVideoView videoView;
	private ProgressBar loadingBar;
	private LinearLayout videoPanel, titlePanel;
	private TextView loadingText;
	private TextView urlText;
	TextView currentTimeText, totalTimeText;
	private CheckBox playCheckBox;
	CheckBox clockCheckBox;
	SeekBar progressSeekBar;
	/**
	 * Last position the user dragged to; while it is 0, onError goes straight to the error state.
	 */
	int seekPosition;
	Handler uiHandler;
	SharedPreferences sharePrefs;
	/**
	 * Set by reloadVideo. Once true, a later error shows the refresh state instead of retrying, so
	 * with a non-zero seekPosition and sortType, the first error reloads and the second stops.
	 */
	boolean started;
	private TranslateAnimation hideBottomAnim, showBottomAnim, showTopAnim,
			hideTopAnim;

	private String videoUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoview);
		initViews();
		setLoadState(1);
		initPlayer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * State 1 shows the spinner and loading text; state 2 hides them and posts message 4 after
	 * 5000 ms; state 3 hides the video and makes the text a tap target that reloads through
	 * onClick.
	 */
	private void setLoadState(int state) {
		switch (state) {
		case 1:
			loadingBar.setVisibility(View.VISIBLE);
			setControlsVisible(true);
			videoView.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.VISIBLE);
			loadingText.setText(getString(R.string.detail_loading));
			loadingText.setOnClickListener(null);
			break;
		case 2:
			setControlsVisible(true);
			uiHandler.sendEmptyMessageDelayed(4, 5000);
			loadingBar.setVisibility(View.GONE);
			loadingText.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			loadingText.setOnClickListener(null);
			break;
		case 3:
			setControlsVisible(false);
			videoView.setVisibility(View.INVISIBLE);
			loadingBar.setVisibility(View.INVISIBLE);
			loadingText.setVisibility(View.VISIBLE);
			loadingText.setOnClickListener(this);
			loadingText.setText(getString(R.string.detail_refresh));
			break;
		}
	}

	private void reloadVideo() {
		started = true;
		initPlayer();
	}

	/**
	 * While clockCheckBox is checked, showing only reveals that checkbox and leaves the panels
	 * alone. Panels animate only on a real visibility change, so repeated calls do not restart an
	 * animation.
	 */
	void setControlsVisible(boolean show) {
		if (show) {
			if (clockCheckBox.isChecked()) {
				clockCheckBox.setVisibility(View.VISIBLE);
				return;
			} else {
				if (titlePanel.getVisibility() != View.VISIBLE) {
					titlePanel.setVisibility(View.VISIBLE);
					titlePanel.startAnimation(showTopAnim);
					titlePanel.setAnimation(showTopAnim);
				}
				if (videoPanel.getVisibility() != View.VISIBLE) {
					videoPanel.setVisibility(View.VISIBLE);
					videoPanel.setAnimation(showBottomAnim);
					videoPanel.startAnimation(showBottomAnim);
				}
				clockCheckBox.setVisibility(View.VISIBLE);
			}
		} else {
			if (videoPanel.getVisibility() == View.VISIBLE) {
				videoPanel.setVisibility(View.GONE);
				videoPanel.setAnimation(hideBottomAnim);
				videoPanel.startAnimation(hideBottomAnim);
			}		
			if (titlePanel.getVisibility() == View.VISIBLE) {
				titlePanel.setVisibility(View.GONE);
				titlePanel.setAnimation(hideTopAnim);
				titlePanel.startAnimation(hideTopAnim);
			}
			clockCheckBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Seeks to the saved position, 0 by default, then schedules message 0 after 1 s and message 4
	 * after 5 s.
	 */
	@Override
	protected void onResume() {
		videoView.seekTo(sharePrefs.getInt(Constants.cachePath, 0));
		uiHandler.sendEmptyMessageDelayed(0, 1000);
		uiHandler.sendEmptyMessageDelayed(4, 5000);
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// commit writes 0 before the activity closes, so the next opening does not restore this
		// position.
		sharePrefs.edit().putInt(Constants.cachePath, 0).commit();
		super.onBackPressed();
	}

	private void initViews() {
		sharePrefs = UserInfoStore.getSharePf();
		videoView = (FullVideoView) findViewById(R.id.videoView);
		currentTimeText = (TextView) findViewById(R.id.text_current_time);
		playCheckBox = (CheckBox) findViewById(R.id.video_play_btn);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar1);		
		totalTimeText = (TextView) findViewById(R.id.text_all_time);
		loadingText = (TextView) findViewById(R.id.text_loading);
		clockCheckBox = (CheckBox) findViewById(R.id.ch_video_clock);
		videoPanel = (LinearLayout) findViewById(R.id.re_video);
		titlePanel = (LinearLayout) findViewById(R.id.lin_title);	
		urlText = (TextView) findViewById(R.id.text_url);
		progressSeekBar = (SeekBar) findViewById(R.id.seekBar1);

		hideBottomAnim = AnimationUtils2.getOutScreenBottom();
		showBottomAnim = AnimationUtils2.getInScreenBottom();
		hideTopAnim	   = AnimationUtils2.getOutScreenTop();
		showTopAnim   = AnimationUtils2.getInScreenTop();
		progressSeekBar.setOnSeekBarChangeListener(this);
		playCheckBox.setOnCheckedChangeListener(this);
		clockCheckBox.setOnCheckedChangeListener(new PlayerControlsCheckListener(VideoActivity.this));
		Intent intent2 = getIntent();
		if (intent2 != null) {
			videoUrl = intent2.getStringExtra("videoUrl");
			urlText.setText(videoUrl);
			// uiHandler is created here, before onResume and the listeners that post to it.
			uiHandler = new VideoProgressHandler(VideoActivity.this);
		}
	}
	/**
	 * Attaches an invisible MediaController so only the custom controls show; reloadVideo calls
	 * this again, re-attaching the listeners and the path.
	 */
	private void initPlayer() {
		MediaController controller = new MediaController(VideoActivity.this);
		controller.setVisibility(View.INVISIBLE);
		videoView.setOnErrorListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnViewTouch(this);
		videoView.setMediaController(controller);
		videoView.setCheckBox(playCheckBox);
		videoView.setVideoPath(videoUrl);
		videoView.requestFocus();
		videoView.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_loading:
			reloadVideo();
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is in the same milliseconds that onStopTrackingTouch passes to seekTo.
		currentTimeText.setText(TimeUtils.getMinuteAndSS(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Pauses during the drag and cancels both pending messages.
		if (videoView.isPlaying()) {
			videoView.pause();
		}
		uiHandler.removeMessages(4);
		uiHandler.removeMessages(0);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks to the released position, re-arms both messages and resumes playback.
		seekPosition = seekBar.getProgress();
		videoView.seekTo(seekPosition);
		uiHandler.sendEmptyMessageDelayed(4, 5000);
		uiHandler.sendEmptyMessageDelayed(0, 1000);
		videoView.start();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled for MediaPlayer, so no completion callback
		// follows.
		if (seekPosition == 0 || Constants.sortType == 0 || started){
			setLoadState(3);
		} else {
			reloadVideo();
		}
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		setLoadState(2);
		videoView.start();
		uiHandler.removeMessages(0);
		uiHandler.sendEmptyMessageDelayed(0, 500);
		// Message 0 comes sooner (500 ms) and message 4 later (7000 ms) here than after a seek or
		// touch.
		uiHandler.sendEmptyMessageDelayed(4, 7000);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked means play. Any pending message 0 is replaced by an immediate one, and message 4
		// is queued only if none is pending.
		if (isChecked) {
			videoView.start();
			uiHandler.removeMessages(0);
			uiHandler.sendEmptyMessage(0);
			if(!uiHandler.hasMessages(4))
				uiHandler.sendEmptyMessageDelayed(4, 5000);
		} else {
			videoView.pause();
			uiHandler.removeMessages(4);
		}
	}

	@Override
	public void actionDown() {
		// Cancels the pending message 4 while a finger is down or moving.
		if (uiHandler.hasMessages(4))
			uiHandler.removeMessages(4);
	}

	@Override
	public void actionMove() {
		if (uiHandler.hasMessages(4))
			uiHandler.removeMessages(4);
	}

	@Override
	public void actionUp() {

		// A tap hides visible controls. During playback it also hides them when clockCheckBox is
		// checked and shown; otherwise it shows them and schedules message 4 after 5000 ms, plus
		// message 0 after 1000 ms when playing.
		if (videoPanel.getVisibility() == View.VISIBLE) {
			setControlsVisible(false);
		} else if (videoView.isPlaying()) {
			if (clockCheckBox.isChecked() && clockCheckBox.getVisibility() == View.VISIBLE) {
				setControlsVisible(false);
			} else {
				setControlsVisible(true);
				uiHandler.sendEmptyMessageDelayed(4, 5000);
				uiHandler.sendEmptyMessageDelayed(0, 1000);
			}
		} else {
			setControlsVisible(true);
			uiHandler.sendEmptyMessageDelayed(4, 5000);
		}
	}
}
