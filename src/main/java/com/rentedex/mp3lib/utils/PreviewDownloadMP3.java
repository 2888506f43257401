/*
 * Plays a streamed preview of one stored search result inside a dialog and lets the user download
 * it or close the dialog. One shared instance owns one MediaPlayer, which is reset and reused for
 * every dialog, and each call to showPreviewDownloadDailog rebinds the view fields to the new
 * dialog. The show method builds the dialog and then starts PlayerUrlLoader, which resolves the
 * playable link off the UI thread, stores it in the track and calls prepareAsync. onPrepared or
 * onError then switches the dialog between its progress, player and error layouts. While audio
 * plays, seekBarUpdater reposts itself each second to move the seek bar, and play/pause clicks,
 * touches on the bar and buffering callbacks all act on that same player.
 */
package com.rentedex.mp3lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.DownloadHelper;
import unnamed.GoEarEngine;
import unnamed.Logger;
import unnamed.Mp3SkullEngine;
import unnamed.NetworkHelper;
import unnamed.ResourceHelper;
import unnamed.SearchResultDao;
import unnamed.SongInfo;

/**
 * Shows a preview dialog for a found song, from which the song can be downloaded.
 * 
 */
public class PreviewDownloadMP3
                implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
                MediaPlayer.OnErrorListener,
                MediaPlayer.OnPreparedListener, View.OnClickListener, View.OnTouchListener {
        
        /**
         * Created once in the constructor and kept for the life of the instance; releasePlayer
         * resets it so the next dialog can give it a new data source.
         */
        private  MediaPlayer mediaPlayer;
        
        /**
         * Shared instance, so its fields carry state from one dialog to the next.
         */
        private static PreviewDownloadMP3 instance;
        
        /**
         * Handler() binds to the Looper of the thread that constructs the instance, so
         * seekBarUpdater runs on that thread.
         */
        private final Handler handler = new Handler();

        private SeekBar seekBarProgress;

        /**
         * Song length read from the player in onPrepared and on each play/pause click; the seek
         * bar math in two methods depends on it.
         */
        private int mediaFileLengthInMilliseconds;

        private ImageView buttonPlayPause;

        /**
         * These view fields point at the views of the latest dialog and are reassigned on every
         * call to showPreviewDownloadDailog.
         */
        private LinearLayout player , progressBar;

        private Button cancel,download, cancelError;

        /**
         * Resource ids looked up by name through ResourceHelper; onClick and onTouch compare the
         * view's id with playPauseId and seekbarId.
         */
        private int playPauseId, seekbarId, playDrawableId, pauseDrawableId, previewErrorTextId;

        private LinearLayout previewErrorTextView;
        
        /**
         * Last link handed to the player; onPostExecute also writes it back into the track.
         */
        private String playerUrl = "";
        
        /**
         * Loader of the current dialog, kept so releasePlayer can cancel it.
         */
        private PlayerUrlLoader playerUrlLoader;
        
        private PreviewDownloadMP3(Activity context) {
                createMediaPlayer(context);    
        }
        
        /**
         * Create Media player instance.
         */
        private void createMediaPlayer(Activity context) {
                mediaPlayer = new MediaPlayer();           
                // PARTIAL_WAKE_LOCK keeps the CPU running during playback and needs the WAKE_LOCK
                // permission.
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // All four callbacks come back to this instance, so they act on whichever dialog
                // views are bound at that moment.
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnErrorListener(this);
        }
        
        /**
         * Get the singleton instance of <code> PreviewDownloadMP3 </code>
         * @param context
         * @return
         */
        public static PreviewDownloadMP3 getInstance(Activity context) {
                // Only the first call creates the instance; later calls return it unchanged,
                // whatever Activity they pass.
                if (instance == null) {
                        instance = new PreviewDownloadMP3(context);
                }
                return instance;
        }
        
        /**
         * This is an asynchronous task which retrieves the playable URL of the song
         * and then starts preparing the media player with it.
         *
         */
        final class PlayerUrlLoader extends AsyncTask {
                
                
                /**
                 * Same object the dialog's download button reads, so the URL written back here is
                 * the one later downloaded.
                 */
                private SongInfo track;
                
                PlayerUrlLoader(SongInfo track) {
                        this.track = track;
                }
                
                protected String doInBackground(Object... params) {
                        // Default for engine names matched by no branch: the stored URL is played
                        // as it is.
                        String playableLink = track.url;
                        if ("SoundBoul".equals(track.engineName)) {
                                playableLink = track.url;
                        }
                        else if ("GoEar".equals(track.engineName)) {
                                // GoEar and Mp3Skull links are turned into playable ones by their
                                // engines' helpers; running in doInBackground keeps that work off
                                // the UI thread.
                                playableLink = GoEarEngine.resolveRedirect(track);
                        }
                        else if ("HulkShare".equals(track.engineName)) {
                                playableLink = track.url;
                        }
                        else if ("Mp3Skull".equals(track.engineName)) {
                                playableLink = Mp3SkullEngine.buildDownloadUrl(track);
                        }
                        return playableLink;
                }
                
                /**
                 * AsyncTask calls onCancelled instead of this after cancel, so a dialog closed
                 * early does not start preparing.
                 */
                protected void onPostExecute(Object rawUrl) {
                        try{
                                String url = (String) rawUrl;
                                Logger.log(PreviewDownloadMP3.class, " onPostExecute " + url);
                                playerUrl = url;
                                // Overwrites the search result link, so a download started after
                                // this point uses the resolved link.
                                track.url = playerUrl;                           
                                mediaPlayer.setDataSource(playerUrl);
                                // Prepares without blocking; onPrepared or onError reports the
                                // outcome.
                                mediaPlayer.prepareAsync();
                        } catch (Exception error) {
                            Logger.log(PreviewDownloadMP3.class, " Exception " + error);
                                error.printStackTrace();
                        }
                }
        
        }
        
        
        /**
         * Periodically updates the seek bar with the current playing position.
         */
        final Runnable seekBarUpdater =
                new Runnable() { 
                        public void run() {
                                primarySeekBarProgressUpdater();
                        }
                };
        
                 @Override
         public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // percent is the buffered share from 0 to 100; with the bar's max of 99, a value
                // of 100 is clamped to 99.
                seekBarProgress.setSecondaryProgress(percent);
         }

         @Override
         public void onClick(View v) {
                 if (v.getId() == playPauseId) {        
                         mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds
                         if(!mediaPlayer.isPlaying()){
                                 mediaPlayer.start();
                                 // Removing any pending update first keeps a single self-reposting
                                 // chain, so pressing play soon after pause does not run two
                                 // chains at once.
                                 handler.removeCallbacks(seekBarUpdater);
                                 primarySeekBarProgressUpdater();
                                 buttonPlayPause.setImageResource(pauseDrawableId);
                         }else {
                                 // No handler call is needed here: the next scheduled update sees
                                 // isPlaying false and does not repost.
                                 mediaPlayer.pause();
                                 buttonPlayPause.setImageResource(playDrawableId);
                         }
                 }

         }
         
         /**
          * Method which updates the SeekBar primary progress by current song playing position 
         */
        private void primarySeekBarProgressUpdater() {
                 // Example: position 61250 ms of a 245000 ms song gives 0.25 * 100 = 25.
                 seekBarProgress.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
                 if (mediaPlayer.isPlaying()) {
                         // The update repeats every second only while playing. After a pause or
                         // completion it stops rescheduling itself, and play starts it again.
                         handler.postDelayed(seekBarUpdater,1000);
                 }
         }

         @Override
         public void onCompletion(MediaPlayer mp) {
                        // Also reached after onError, since that returns false; only the icon is
                        // reset, and seekBarUpdater stops by itself because the player is no
                        // longer playing.
                        buttonPlayPause.setImageResource(playDrawableId);
         }
         
         /**
         * Method which releases the hold of <code>MediaPlayer</code>
          */
         private void releasePlayer() {
                 // cancel(false) does not interrupt a running doInBackground, but it keeps
                 // onPostExecute from handing a late URL to the player.
                 if (playerUrlLoader != null) {
                     playerUrlLoader.cancel(false);
                 }
                 if (mediaPlayer != null) {
                     if (mediaPlayer.isPlaying()) {
                         mediaPlayer.stop();
                     }
                     // reset returns the player to the idle state that setDataSource needs for the
                     // next preview; the player object is kept, not released.
                     mediaPlayer.reset();
                     handler.removeCallbacks(seekBarUpdater);
                 }
         }

         @Override
         public boolean onError(MediaPlayer mp, int what, int extra) {
                // Swaps in the error layout, whose cancelError button closes the dialog.
                player.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                previewErrorTextView.setVisibility(View.VISIBLE);
                // Returning false makes MediaPlayer call onCompletion as well.
                return false;
         }
        

        @Override
        public void onPrepared(MediaPlayer mp) {
                previewErrorTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                // Playback starts as soon as preparing ends, without a click.
                mp.start();
                // Duration is read here because it is only known after preparing.
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds
                primarySeekBarProgressUpdater();
                buttonPlayPause.setImageResource(pauseDrawableId);
        }

         @Override
         public boolean onTouch(View v, MotionEvent event) {
                 // Touches while paused or before preparing move the bar but not the playback
                 // position.
                 if (v.getId() == seekbarId && mediaPlayer.isPlaying()) {
                         SeekBar sb = (SeekBar) v;
                         // This listener runs before the SeekBar's own touch handling, so
                         // getProgress is the value from before this event. Example: 245000 / 100
                         // = 2450 ms per step, and progress 40 gives 98000 ms; the integer
                         // division drops up to 99 ms per step.
                         int playPositionInMilliseconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                         mediaPlayer.seekTo(playPositionInMilliseconds);
                 }
                 // Returning false lets the SeekBar handle the touch too and move its thumb.
                 return false;
         }
         
         /**
          * <p>This is the one and only method which needs to be called to show download dialog.
        * <pre>
          * Usage sample
          * 
<code>
PreviewDownloadMP3.getInstance(this)
                                        .showPreviewDownloadDailog(this,
                                                        (Integer) map.get("index"),
                                                        edittext.getText().toString());
</code>
          * 
<p> Explanation of parameters accepted by <code>showPreviewDownloadDailog</code> mothod
         * <ul>
         * <li> param 1 - current activity
         * <li> param 2 - which result to display, 
         * <li> param 3 - name of the file to save

         * </ul>
         * </pre>
         * </p>
          * @param context
          * @param which
          * @param fileName
          */
         public void showPreviewDownloadDailog(final Activity context, int which, String fileName) {
                
                // Ids are looked up by resource name, so the app's layouts and drawables must use
                // these names.
                playDrawableId = ResourceHelper.getIdentifier(context, "play", "drawable");
                pauseDrawableId = ResourceHelper.getIdentifier(context, "pause", "drawable");
                seekbarId = ResourceHelper.getIdentifier(context, "seekBar", "id");
                
                // When offline it returns before releasing the player or building a dialog, so
                // nothing is shown.
                if (!NetworkHelper.isConnected(context)) {
                        return;
                }
                
                // Stops and resets any earlier preview and cancels its loader before the shared
                // player gets a new source.
                releasePlayer();
                
                final SearchResultDao searchResults = new SearchResultDao(context);

                final SongInfo song = searchResults.getTrack(which);
                Logger.log(PreviewDownloadMP3.class, "4.Getting the track"+song);
                ResourceHelper.showMessage(context, Toast.LENGTH_LONG, song.engineName);
                // Custom Dialog
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(ResourceHelper.getIdentifier(context, "download_popup", "layout"));
                Logger.log(PreviewDownloadMP3.class, "5.Dailouge creation.");
                playPauseId = ResourceHelper.getIdentifier(context, "Play_Pause", "id");
                buttonPlayPause = (ImageView) dialog.findViewById(playPauseId);
                buttonPlayPause.setOnClickListener(this);
                Logger.log(PreviewDownloadMP3.class, "6. buttonPlayPause creation.");
                
                download = (Button) dialog.findViewById(ResourceHelper.getIdentifier(context, "download", "id"));
                
                // if button is clicked, close the custom dialog and start the download
                download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                dialog.dismiss();
                                // releasePlayer after dismiss stops the preview and cancels the
                                // loader, so playback cannot start behind the closed dialog.
                                releasePlayer();
                                
                                DownloadHelper helper = DownloadHelper.getInstance(context);
                                // song.url holds the link resolved by PlayerUrlLoader, or the
                                // search result link while loading is not finished.
                                helper.startDownload(song.name, song.url, ".mp3");                            
                                
                                // record this download
                                NetworkHelper.getInstance(context).recordDownload(context, song.engineName);
                                
                        }
                });
                
                cancel = (Button) dialog.findViewById(ResourceHelper.getIdentifier(context, "cancel", "id"));
                
                // if button is clicked, close the custom dialog
                cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                dialog.dismiss();
                                releasePlayer();
                        }
                });
                
                seekBarProgress = (SeekBar) dialog.findViewById(seekbarId);
                seekBarProgress.setMax(99); // It means 100% .0-99
                // Touches go to onTouch, which seeks the player.
                seekBarProgress.setOnTouchListener(this);
                Logger.log(PreviewDownloadMP3.class, "7. seekBarProgress.");
                
                ((TextView) dialog.findViewById(ResourceHelper.getIdentifier(context, "mp3title", "id"))).setText(song.name);
                
                previewErrorTextId = ResourceHelper.getIdentifier(context, "previewErrorText", "id");
                previewErrorTextView = (LinearLayout) dialog.findViewById(previewErrorTextId);
                
                cancelError = (Button) dialog.findViewById(ResourceHelper.getIdentifier(context, "cancelError", "id"));
                
                // if button is clicked, close the custom dialog
                cancelError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                dialog.dismiss();
                                releasePlayer();
                        }
                });
                
                player = (LinearLayout) dialog.findViewById(ResourceHelper.getIdentifier(context, "playerLayout", "id"));
                progressBar = (LinearLayout) dialog.findViewById(ResourceHelper.getIdentifier(context, "previewProgressBar", "id"));
                
                // Back presses and outside touches cannot close it, so it closes only through the
                // download, cancel or cancelError buttons, each of which calls releasePlayer.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Logger.log(PreviewDownloadMP3.class, "7. dialog.show()");
                // Started last, after every view field is bound, because onPostExecute leads to
                // onPrepared or onError, which use those fields.
                playerUrlLoader = new PlayerUrlLoader(song);
                playerUrlLoader.execute();
         }
}
