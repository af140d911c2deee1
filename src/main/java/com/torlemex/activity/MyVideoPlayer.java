/*
 * Plays one trailer full screen from a URL passed in intent extras. onCreate shows a cancelable
 * loading dialog titled from the trailer name, builds the stream URI and attaches a
 * MediaController and the prepared and completion listeners. onPause and onResume share the paused
 * and savedPosition fields, so playback resumes at the saved point in the state it had before.
 */
package com.torlemex.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.baidu.mobstat.StatService;
import com.torlemex.R;
import com.torlemex.config.Logger;
import com.torlemex.widget.LoadingDialog;

public class MyVideoPlayer extends Activity{

    VideoView videoView = null;
    private String trailerUrl;
    /**
     * Set only in onPause: true when the video was not playing at that moment.
     */
    private boolean paused;
    
    private String trailerName = "";
    
    LoadingDialog loadingDialog = null;
    private LoadingDialog pendingDialog = null;
    
    /**
     * -1 means no position is saved; onResume acts only when the value is 0 or more and then
     * resets it to -1.
     */
    private int savedPosition = -1;
   
    
    @Override
    public void onBackPressed() {
    	loadingDialog.dismiss();
        super.onBackPressed();
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        
        setContentView(R.layout.videoplayer_ui);
        
        if (getIntent() != null) {
        	trailerUrl = getIntent().getStringExtra("TRAILERURL");
        	trailerName = getIntent().getStringExtra("TRAILERNAME");
        	// A missing or empty name falls back to the generic loading text; a name such as "X"
        	// becomes "X 准备播放中".
        	if (trailerName == null || trailerName.length() == 0){
        		trailerName = "预告片正在加载...";
        	} else {
        		trailerName = trailerName + " 准备播放中";
        	}
        } else {
        	finish();
        }
        
        // Each new instance starts with loadingDialog null, so the dialog is built on every
        // onCreate. Cancelling it, for example with Back, invokes PlayerCancelListener.
        if (loadingDialog == null){
        	loadingDialog = LoadingDialog.createDialog(MyVideoPlayer.this);
        	loadingDialog.setLoadingText(trailerName);
        	loadingDialog.setCancelable(true);
        	loadingDialog.setOnCancelListener(new PlayerCancelListener(this));
        }
        if (loadingDialog != null && !loadingDialog.isShowing() ){
        	loadingDialog.show();
        }
        videoView = (VideoView)this.findViewById(R.id.VideoView01);
        // The fixed query parameters are appended to the extra's URL before it is logged and
        // parsed.
        trailerUrl = trailerUrl + "?br=29&platform=0&fmt=msd&level=3";
        Logger.logMessage("MyVideoPlayer url:"+trailerUrl);
        MediaController mediaController = new MediaController(this);
        
        mediaController.setAnchorView(videoView);
        
        Uri uri = Uri.parse(trailerUrl);

        
        videoView.setVideoURI(uri);

        // VideoView only records the start request before the stream is prepared, so playback
        // begins once preparation completes.
        videoView.start();

        videoView.setMediaController(mediaController);
        
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        
        videoView.setOnCompletionListener(new PlayerCompletionListener(this));
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    protected void onPause() {
    	// The playing state is sampled before pausing. If the video was playing at 42000 ms,
    	// paused becomes false and 42000 is saved, so onResume restarts playback and seeks back to
    	// that point.
    	this.paused = !videoView.isPlaying();
    	if (!paused) 
    		videoView.pause();
    	savedPosition = videoView.getCurrentPosition();
    	super.onPause();
    	StatService.onPause(this);
    }
    
    @Override
    protected void onResume() {
    	// On the first onResume after onCreate, savedPosition is still -1, so neither branch runs.
    	// Otherwise a video that was paused is moved to the saved point and stays paused.
    	if (!paused && savedPosition >= 0){
    		videoView.start();
    		videoView.seekTo(savedPosition);
    		savedPosition = -1;
    	} else if(paused && savedPosition >= 0) {
    		videoView.seekTo(savedPosition);
    		videoView.pause();
    		savedPosition = -1;
    	}
		super.onResume();
		StatService.onResume(this);
    }
   
    
}
