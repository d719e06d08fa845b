/*
 * Shows one audio item in an article list: a play/stop button, a loading spinner and a 0 to 100
 * seek bar that mirrors playback reported by a player service over the default EventBus. While the
 * row is visible, the holder is registered on the bus and posts status requests. Answers reach
 * onEventMainThread, which filters them by the first media's source URL, updates the playing state
 * and duration, starts or stops a 1.5 s polling timer, and refreshes the button and progress.
 * Hiding the row unregisters the holder and stops polling. Releasing the seek bar posts a seek
 * request computed from the stored duration.
 */
package com;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.media3.common.C;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.text.StringsKt;
import ru.belrolia.reader4.AudioPositionStorage;
import ru.belrolia.reader4.constant.MusicConstants;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.event.sound_player.RequestSeekTo;
import ru.belrolia.reader4.event.sound_player.RequestServiceStatus;
import ru.belrolia.reader4.event.sound_player.ServiceStatusAnswer;
import ru.belrolia.reader4.ui.view.VisibilityCheckerView;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.riadata.core.permissionHelper.PermissionUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AudioViewHolder extends BaseViewHolder2 {
   public final SeekBar seekBar;
   public final ProgressBar progressBar;
   public final ImageView playButtonImage;
   public final Drawable playDrawable;
   public final Drawable stopDrawable;
   /**
    * Remembers which drawable the button shows, so that updateArtwork swaps only on a real state
    * change.
    */
   public Drawable currentDrawable;
   public boolean isPlaying;
   /**
    * Holds C.TIME_UNSET until a PLAY answer carries a known duration; onBind resets it for each
    * new item.
    */
   public long duration;
   /**
    * Reset to 0 on each button swap; updateProgress uses a value of 0 or less to detect the first
    * position after the swap.
    */
   public long currentPosition;
   public BodyItem bodyItem;
   /**
    * Non-null only while polling is active; it is cleared on cancel, so a later start creates a
    * new Timer.
    */
   public Timer progressTimer;
   public final RequestServiceStatus serviceStatusRequest;
   public LinearLayout backgroundLayout;
   public static final int MAX_TAG_LENGTH = 8;
   public static final String TAG;
   public boolean isVisible;
   public final VisibilityCheckerView visibilityChecker;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   public AudioViewHolder(View itemView) {
      super(itemView);
      this.serviceStatusRequest = new RequestServiceStatus((String)null);
      this.progressBar = (ProgressBar)itemView.findViewById(ResourceIds2.audio_view_progress_bar);
      View view = itemView.findViewById(ResourceIds2.audio_view_background_layout);
      this.backgroundLayout = (LinearLayout)view;
      view = itemView.findViewById(ResourceIds2.audio_view_seek_bar);
      this.seekBar = (SeekBar)view;
      view = itemView.findViewById(ResourceIds2.audio_view_visibility_checker);
      this.visibilityChecker = (VisibilityCheckerView)view;
      this.visibilityChecker.setOnViewVisibilityListener(new ViewVisibilityListener() {
         public void onVisibleView() {
            // Registers only when not yet registered, since EventBus rejects a second registration
            // of the same subscriber; the unregister below is guarded the same way.
            if (!de.greenrobot.event.EventBus.getDefault().isRegistered(AudioViewHolder.this)) {
               de.greenrobot.event.EventBus.getDefault().register(AudioViewHolder.this);
            }

            AudioViewHolder.this.isVisible = true;
            // Asks for status right away, so a row that scrolls into view shows the current state
            // without waiting for the timer.
            AudioViewHolder.this.serviceStatusRequest.post();
         }

         public void onInvisibleView() {
            if (de.greenrobot.event.EventBus.getDefault().isRegistered(AudioViewHolder.this)) {
               de.greenrobot.event.EventBus.getDefault().unregister(AudioViewHolder.this);
            }

            // Stops polling for a hidden row; the next onVisibleView posts one request, and
            // answers can restart the timer.
            AudioViewHolder.this.cancelProgressTimer();
            AudioViewHolder.this.isVisible = false;
         }
      });
      int progressColor = ContextCompatHelper.getColor(itemView.getContext(), ColorResources.value_text_settings_w_theme);
      int[] progressColors = new int[]{progressColor, progressColor};
      GradientDrawable progressShape = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, progressColors);
      progressShape.setCornerRadius(50.0F);
      // Gravity 3 is Gravity.LEFT and orientation 1 is ClipDrawable.HORIZONTAL, so the themed fill
      // grows from the left as progress rises.
      ClipDrawable clipDrawable = new ClipDrawable(progressShape, 3, 1);
      // The value -1 is opaque white; the track is inset 20 px at top and bottom so that it is
      // thinner than the fill.
      int[] trackColors = new int[]{-1, -1};
      GradientDrawable trackShape = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, trackColors);
      trackShape.setCornerRadius(50.0F);
      InsetDrawable trackDrawable = new InsetDrawable(trackShape, 0, 20, 0, 20);
      Drawable[] layers = new Drawable[]{trackDrawable, clipDrawable};
      this.seekBar.setProgressDrawable(new LayerDrawable(layers));
      // A maximum of 100 makes progress a percentage, which both the seek calculation and
      // updateProgress rely on.
      this.seekBar.setMax(100);
      this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
         }

         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         public void onStopTrackingTouch(SeekBar seekBar) {
            // When not playing, the bar snaps back to 0 before being read, so any seek posted
            // below targets position 0.
            if (!AudioViewHolder.this.isPlaying) {
               seekBar.setProgress(0);
            }

            if (AudioViewHolder.this.bodyItem != null) {
               BodyItem item = AudioViewHolder.this.bodyItem;
               if (item.getMedias() != null) {
                  ArrayList<Media> medias = item.getMedias();
                  if (!medias.isEmpty()) {
                     if (medias.get(0) != null) {
                        String sourceUrl = medias.get(0).getSourceUrl();
                        if (!TextUtils.isEmpty(sourceUrl) && AudioViewHolder.this.duration != C.TIME_UNSET) {
                           // Target is duration / 100 * progress, with integer division first. For
                           // example, 180000 at 25 gives 1800 * 25 = 45000, while 199 at 50 gives
                           // 1 * 50 = 50.
                           RequestSeekTo seekRequest = new RequestSeekTo(sourceUrl, AudioViewHolder.this.duration / 100L * (long)seekBar.getProgress());
                           seekRequest.post();
                        }
                     }
                  }
               }
            }

         }
      });
      this.playDrawable = ContextCompatHelper.getDrawable(itemView.getContext(), DrawableIds2.ic_audio_play_button);
      this.stopDrawable = ContextCompatHelper.getDrawable(itemView.getContext(), DrawableIds2.ic_audio_stop_button);
      view = itemView.findViewById(ResourceIds2.audio_view_button_image);
      this.playButtonImage = (ImageView)view;
      this.playButtonImage.setOnClickListener(AudioViewHolder::onPlayButtonClick);
   }

   /**
    * Binds only when the first media entry exists and is non-null. Otherwise bodyItem becomes
    * null, and status answers are ignored. A valid bind resets the duration, the playing flag and
    * the bar, then asks the service for status.
    */
   public final void onBind(BodyItem pData) {
      if (pData.getMedias() != null) {
         ArrayList<Media> medias = pData.getMedias();
         if (!medias.isEmpty()) {
            medias = pData.getMedias();
            if (medias.get(0) != null) {
               this.bodyItem = pData;
               this.setupScheme();
               this.duration = C.TIME_UNSET;
               this.isPlaying = false;
               this.seekBar.setProgress(0);
               this.serviceStatusRequest.post();
               this.updateArtwork();
               ArrayList<Media> boundMedias = this.bodyItem.getMedias();
               String sourceUrl = boundMedias.get(0).getSourceUrl();
               AudioPositionStorage.INSTANCE.getPosition(sourceUrl);
               return;
            }
         }
      }

      this.bodyItem = null;
   }

   /**
    * Answers that arrive while no item with media is bound are ignored.
    */
   public final void onEventMainThread(ServiceStatusAnswer event) {
      BodyItem item = this.bodyItem;
      if (item == null) {
         return;
      }
      ArrayList<Media> medias = item.getMedias();
      // Safe to index 0 here, because bodyItem is set only when its first media entry exists.
      String sourceUrl = medias.get(0).getSourceUrl();
      // Answers with a null path are accepted. Otherwise the path must match the source URL,
      // ignoring case.
      if (event.getPath() != null && !StringsKt.equals(sourceUrl, event.getPath(), true)) {
         return;
      }

      // Only a PLAY answer with a known duration updates the stored duration that seeks use.
      if (event.getState() == MusicConstants.STATE_SERVICE.PLAY && event.getDuration() != C.TIME_UNSET) {
         this.duration = event.getDuration();
      }

      // Here && binds tighter than ||: PREPARE always marks playing, while PLAY does so only when
      // no timer is running yet.
      if (event.getState() == MusicConstants.STATE_SERVICE.PREPARE || event.getState() == MusicConstants.STATE_SERVICE.PLAY && this.progressTimer == null) {
         this.isPlaying = true;
         this.startProgressTimer();
      }

      // Other states leave isPlaying and the timer unchanged.
      if (event.getState() == MusicConstants.STATE_SERVICE.PAUSE || event.getState() == MusicConstants.STATE_SERVICE.NOT_INIT) {
         this.isPlaying = false;
         this.cancelProgressTimer();
      }

      this.updateArtwork();
      // Progress uses the duration carried by the event, not the stored one, so an unset duration
      // in the event resets the bar to 0.
      this.updateProgress(event.getPosition(), event.getDuration());
   }

   public void setupScheme() {
      View view = this.itemView;
      Context context = this.itemView.getContext();
      view.setBackgroundColor(ThemeColors.getBackgroundColor(context, this.mTheme));
      LinearLayout layout = this.backgroundLayout;
      context = this.itemView.getContext();
      layout.setBackgroundColor(ThemeColors.getAudioHolderBgColor(context, this.mTheme));
   }

   /**
    * Runs on the Timer's own thread: it posts once at once and then every 1500 ms. Each answer
    * comes back through onEventMainThread, and the null check keeps to a single timer.
    */
   public final void startProgressTimer() {
      if (this.progressTimer == null) {
         this.progressTimer = new Timer();
         Timer timer = this.progressTimer;
         TimerTask statusTask = new TimerTask() {
            public void run() {
               AudioViewHolder.this.serviceStatusRequest.post();
            }
         };
         timer.schedule(statusTask, 0L, 1500L);
      }

   }

   public final void cancelProgressTimer() {
      // A cancelled Timer cannot be rescheduled, so the field is cleared for startProgressTimer to
      // build a fresh one.
      if (this.progressTimer != null) {
         Timer timer = this.progressTimer;
         timer.cancel();
         this.progressTimer = null;
      }

   }

   public final void updateArtwork() {
      // Returns early when the shown drawable already matches the state: stop while playing, or
      // play while stopped.
      if (!this.isPlaying || !Objects.equals(this.stopDrawable, this.currentDrawable)) {
         if (this.isPlaying || !Objects.equals(this.playDrawable, this.currentDrawable)) {
            this.currentDrawable = this.isPlaying ? this.stopDrawable : this.playDrawable;
            // Switching to stop shows the spinner, and it stays until updateProgress sees a second
            // position; switching to play hides it.
            if (this.isPlaying) {
               this.currentPosition = 0L;
               ProgressBar loadingBar = this.progressBar;
               if (loadingBar != null) {
                  loadingBar.setVisibility(View.VISIBLE);
               }
            } else {
               this.currentPosition = 0L;
               ProgressBar loadingBar = this.progressBar;
               if (loadingBar != null) {
                  loadingBar.setVisibility(View.INVISIBLE);
               }
            }

            this.playButtonImage.setImageDrawable(this.currentDrawable);
         }
      }
   }

   public final void updateProgress(long position, long duration) {
      // Both values must be known and non-zero; otherwise the bar returns to 0.
      if (position != C.TIME_UNSET && position != 0L && duration != 0L && duration != C.TIME_UNSET) {
         int progress;
         // The first position after a button swap only moves the bar. Later ones also hide the
         // spinner. For example, position 45000 with duration 180000 gives 45000 / 1800 = 25.
         if (this.currentPosition <= 0L) {
            this.currentPosition = position;
            progress = (int)(position / (duration / 100L));
            this.seekBar.setProgress(progress, true);
         } else {
            this.currentPosition = position;
            progress = (int)(position / (duration / 100L));
            this.seekBar.setProgress(progress, true);
            ProgressBar loadingBar = this.progressBar;
            if (loadingBar != null) {
               loadingBar.setVisibility(View.INVISIBLE);
            }
         }
      } else {
         this.seekBar.setProgress(0);
      }
   }

   /**
    * When the notification permission is missing, this asks for it through the push prompter;
    * otherwise the click has no effect here.
    */
   public static final void onPlayButtonClick(View view) {
      Context context = view.getContext();
      if (!PermissionUtilsKt.hasNotificationPermission(context)) {
         PushPermissionHelper prompter = PushPermissionHelper.INSTANCE;
         context = view.getContext();
         prompter.promptForPushNotifications(context, true);
      }

   }

   static {
      TAG = AudioViewHolder.class.getSimpleName();
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
