/*
 * Plays a bundled raw video full screen with playback controls and keeps its position across
 * pauses and recreation. The position lives in videoProgress: onPause stores the current position,
 * onSaveInstanceState writes it to the bundle, onRestoreInstanceState reads it back, and onResume
 * starts playback and seeks to it.
 */
package com.evbenex.nft.presentation.help_video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.MediaController
import android.widget.VideoView

import com.evbenex.nft.R
import com.evbenex.nft.presentation.base.BaseActivity

class HelpVideoActivity : BaseActivity() {

    /**
     * Playback position in milliseconds, as reported by VideoView; 0 means the start.
     */
    private var videoProgress = 0

    companion object {
        private const val KEY_VIDEO_PROGRESS = "key_video_progress"
        fun newIntent(context: Context) = Intent(context, HelpVideoActivity::class.java)
    }
    /**
     * Builds an android.resource URI from the package name and the raw resource id.
     */
    private fun getVideoPath(): String =
        "android.resource://" + packageName + "/" + R.raw.help_video

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so these calls come ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        findViewById<VideoView>(R.id.video_view).setVideoURI(Uri.parse(getVideoPath()))
        findViewById<VideoView>(R.id.video_view).setMediaController(MediaController(this))
    }

    override fun onResume() {
        super.onResume()

        findViewById<VideoView>(R.id.video_view).start()
        // Seeking after start resumes from the stored position instead of the beginning.
        findViewById<VideoView>(R.id.video_view).seekTo(videoProgress)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to 0, meaning the start, when the bundle has no saved position.
        videoProgress = savedInstanceState.getInt(KEY_VIDEO_PROGRESS, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            KEY_VIDEO_PROGRESS,
            findViewById<VideoView>(R.id.video_view)?.currentPosition ?: 0
        )
    }

    override fun onPause() {
        findViewById<VideoView>(R.id.video_view).pause()
        // The position is read after pausing, so it matches where playback stopped.
        videoProgress = findViewById<VideoView>(R.id.video_view)?.currentPosition ?: 0
        super.onPause()
    }

    override fun getLayoutRes() = R.layout.activity_help_video
}
