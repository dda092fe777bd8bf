/*
 * Plays a video whose path comes from the launch intent's "path" extra. initData only sets the
 * path, and playback starts when the play icon is tapped, which also hides the icon. The
 * completion listener shows the icon again so the clip can be replayed.
 */
package com.it.fyfnsys.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.util.StatusBarUtil;

public class PreviewVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vv_video)
    VideoView vv_video;
    @BindView(R.id.iv_play)
    ImageView iv_play;

    @Override
    protected int initLayout() {
        return R.layout.activity_preview_video;
    }

    @Override
    protected void initView() {
        setStatusBar();

        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_play.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        playVideo();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_play})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_play:
                startVideo();
                break;
        }
    }

    private void playVideo() {
        // Setting the path does not start playback; only startVideo does.
        vv_video.setVideoPath(getIntent().getStringExtra("path"));
    }

    private void startVideo(){
        vv_video.start();
        iv_play.setVisibility(View.GONE);
    }

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }
}
