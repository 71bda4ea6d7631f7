package com.aliyun.ai.viapi.activty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.util.LogUtils;

import meta.uemapp.aisport.R;
import android.view.View;
import android.media.MediaPlayer;

public class VideoViewShowActivity extends AppCompatActivity {

    public VideoView videoView;
    public ImageView playButton;
    public String videoPath;
    public String videoUri;
    public LinearLayout returnLayout;
    public TextView frameNumberText, totalTimeText, averageTimeText;
    public String totalFrames;
    public String bottomVideoPath;
    public String bottomVideoUri;
    public String lastProcessResult;
    public String processedFrameCount;

    public TextView runtimeText;
    public SeekBar seekBar;
    /**
     * Messages with what 1 carry arg1 as the duration and arg2 as the current position, both in
     * milliseconds. Other what values are ignored.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int duration = msg.arg1;
                int currentPosition = msg.arg2;

                runtimeText.setText(
                        R$style.formatDuration(currentPosition) + " / " +
                                R$style.formatDuration(duration));
                // The seek bar works in milliseconds, so SeekListener can pass its progress
                // straight to seekTo. Example: a 90000 ms video at 30000 ms shows a bar one third
                // full.
                seekBar.setMax(duration);
                seekBar.setProgress(currentPosition);

                // Each tick is built from live VideoView values, not from the incoming message.
                // When playback is paused or has ended, no new tick is posted and the loop stops
                // until a listener restarts it.
                Message msg2 = Message.obtain();
                msg2.arg1 = videoView.getDuration();
                msg2.arg2 = videoView.getCurrentPosition();
                msg2.what = 1;
                if (videoView.isPlaying()) {
                    progressHandler.sendMessageDelayed(msg2, 1000);
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_show);

        videoView = findViewById(R.id.video_view_id);
        playButton = findViewById(R.id.video_play_id);
        seekBar = findViewById(R.id.seek_bar_id);
        runtimeText = findViewById(R.id.video_runtime);

        frameNumberText = findViewById(R.id.tvFrameNumber);
        totalTimeText = findViewById(R.id.tvTotalTime);
        averageTimeText = findViewById(R.id.tvAdv);

        returnLayout = findViewById(R.id.llReturn);
        returnLayout.setOnClickListener(new ReturnClickListener(this));

        Intent intent = getIntent();
        // All extras are read as strings and can be null if the caller did not set them.
        totalFrames = intent.getStringExtra("bitmapNumber");
        lastProcessResult = intent.getStringExtra("myLastProcessResult");
        videoPath = intent.getStringExtra("videoViewPath");
        bottomVideoPath = intent.getStringExtra("videoViewBottomPath");
        processedFrameCount = intent.getStringExtra("inum");

        videoUri = "file://" + videoPath;
        bottomVideoUri = "file://" + bottomVideoPath;
        Log.i(LogUtils.getTag(), "url地址" + videoUri);
        Log.i(LogUtils.getTag(), "url地址" + bottomVideoUri);

        frameNumberText.setText("视频总帧数:" + totalFrames +
                "  算法处理帧数:" + processedFrameCount);
        totalTimeText.setText("算法总耗时：" + lastProcessResult + "ms");
        // Divides by processedFrameCount, so that value is checked to be non-empty and nonzero
        // first. Example: 5000 ms over 50 frames shows 100 ms. Integer division
        // truncates.
        if (!TextUtils.isEmpty(totalFrames) && !TextUtils.isEmpty(lastProcessResult)
                && !TextUtils.isEmpty(processedFrameCount)
                && Integer.parseInt(processedFrameCount) != 0) {
            // These values must be decimal integers; otherwise parseInt throws and onCreate fails.
            int totalCostTime = Integer.parseInt(lastProcessResult);
            int adv = totalCostTime/ Integer.parseInt(processedFrameCount);
            averageTimeText.setText("平均时间：" + String.valueOf(adv) + "ms");
        } else {
            averageTimeText.setText("平均时间：");
        }

        //加载指定的视频文件
        Uri topUri = Uri.parse(videoUri);
        Uri bottomUri = Uri.parse(bottomVideoUri);


        //显示底部视频
        videoView.setVideoURI(bottomUri);
        // The progress loop does not start here; the first tick is posted from PreparedListener
        // once the media is prepared.
        videoView.start();


        playButton.setOnClickListener(new PlayClickListener(this));

        videoView.setOnPreparedListener(new PreparedListener(this));

        seekBar.setOnSeekBarChangeListener(new SeekListener(this));

        videoView.setOnCompletionListener(new CompletionListener(this));


    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back so the caller always gets RESULT_OK, the same result the return layout
        // gives.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The on-screen return button behaves like the Back key: it reports RESULT_OK and closes.
     */
    public static class ReturnClickListener implements View.OnClickListener {
        public final VideoViewShowActivity activity;

        public ReturnClickListener(VideoViewShowActivity videoViewShowActivity) {
            this.activity = videoViewShowActivity;
        }

        @Override
        public void onClick(View v) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }

    public static class PlayClickListener implements View.OnClickListener {
        public final VideoViewShowActivity activity;

        public PlayClickListener(VideoViewShowActivity videoViewShowActivity) {
            this.activity = videoViewShowActivity;
        }

        @Override
        public void onClick(View view) {
            // Pausing posts no tick. The tick still pending finds isPlaying false and does not
            // repost, so the loop ends.
            if (this.activity.videoView.isPlaying()) {
                this.activity.videoView.pause();//暂停
                this.activity.playButton.setImageResource(R.mipmap.img_playback_play);
                return;
            }
            // Clears any pending tick before posting a new one, so repeated presses do not run
            // several update loops at once.
            this.activity.progressHandler.removeMessages(1);
            this.activity.videoView.start();//播放
            this.activity.playButton.setImageResource(R.mipmap.img_playback_pause);
            Message msg2 = Message.obtain();
            msg2.arg1 = this.activity.videoView.getDuration();
            msg2.arg2 = this.activity.videoView.getCurrentPosition();
            msg2.what = 1;
            this.activity.progressHandler.sendMessageDelayed(msg2, 1000L);
        }
    }

    public static class PreparedListener implements MediaPlayer.OnPreparedListener {
        public final VideoViewShowActivity activity;

        public PreparedListener(VideoViewShowActivity videoViewShowActivity) {
            this.activity = videoViewShowActivity;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Message msg2 = Message.obtain();
            msg2.arg1 = this.activity.videoView.getDuration();
            msg2.arg2 = this.activity.videoView.getCurrentPosition();
            msg2.what = 1;
            // Starts the one-second progress loop once the media is prepared.
            this.activity.progressHandler.sendMessageDelayed(msg2, 1000L);
        }
    }

    public static class SeekListener implements SeekBar.OnSeekBarChangeListener {
        public final VideoViewShowActivity activity;

        public SeekListener(VideoViewShowActivity videoViewShowActivity) {
            this.activity = videoViewShowActivity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Also called when the handler itself calls setProgress, with fromUser false. Only
            // user drags seek, but every call clears the pending tick and posts a new one.
            this.activity.progressHandler.removeMessages(1);
            if (fromUser) {
                this.activity.videoView.seekTo(progress);
            }
            Message msg2 = Message.obtain();
            msg2.arg1 = this.activity.videoView.getDuration();
            msg2.arg2 = this.activity.videoView.getCurrentPosition();
            msg2.what = 1;
            this.activity.progressHandler.sendMessageDelayed(msg2, 1000L);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public static class CompletionListener implements MediaPlayer.OnCompletionListener {
        public final VideoViewShowActivity activity;

        public CompletionListener(VideoViewShowActivity videoViewShowActivity) {
            this.activity = videoViewShowActivity;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Only the icon is reset. The handler loop ends by itself because isPlaying is false
            // at the next tick.
            this.activity.playButton.setImageResource(R.mipmap.img_playback_play);
        }
    }
}
