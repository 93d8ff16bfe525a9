/*
 * Provides a full-screen base activity that plays one raw sound resource at a time through a
 * single MediaPlayer field. playSound honours the stored "sound" preference, default true, stops
 * and releases a predecessor that is still playing, then creates, starts and optionally loops a
 * new player that reports completion back here for release. onDestroy calls stopSound, and the
 * back key finishes the activity before passing the event on; initViews and initData are empty
 * hooks for subclasses.
 */
package com.selnelix.kidsmusicinstruments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.selnelix.instrument.PreferenceHelper;

public class SoundActivity extends Activity implements MediaPlayer.OnCompletionListener {

    protected ProgressDialog progressDialog = null;
    protected MediaPlayer mediaPlayer;
    boolean soundFlag=false;

    public Point getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        size.x = display.getWidth();
        size.y = display.getHeight();
        return size;
    }

    protected void playSound(int resourceId, boolean isLoop) {
        // A false flag returns before touching mediaPlayer, so a sound already started keeps
        // playing.
        boolean isPlaySound = PreferenceHelper.loadFlag("sound", this, true);


        if (!isPlaySound)
            return;
        try {
            // Only a player that is still playing is stopped and released here; a finished
            // one-shot sound was already released by onCompletion.
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }
        } catch (Exception ex) {

        }
        // Exceptions above are swallowed so that a new player is still created and started.
        mediaPlayer = MediaPlayer.create(this, resourceId);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setLooping(isLoop);
        mediaPlayer.start();
    }

    protected void initViews() {
    }

    protected void initData() {
    }


    protected void stopSound() {
        try {
            if (null != mediaPlayer) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            if (null != mp) {
                mp.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        // Must come after super.onCreate and before any content view is set, as Android requires
        // for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSound();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key to super, so the default back
        // handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
