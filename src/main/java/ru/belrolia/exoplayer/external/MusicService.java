/*
 * Media3 session service that builds a single MediaSession lazily around a player from
 * ExoPlayerProvider, wrapped in MusicService$1, and serves as that session's callback. onCreate
 * installs the default notification provider. onGetSession creates the session on its first call
 * and returns the same one afterwards. In onTaskRemoved, the state flow of playerState decides
 * whether the player is stopped or released before the service stops itself. releasePlayer runs on
 * destroy and when the task is removed while paused, and clears mediaSession so that a later
 * onGetSession builds a fresh session.
 */
package ru.belrolia.exoplayer.external;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.media3.session.DefaultMediaNotificationProvider;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import androidx.media3.common.Player;
import androidx.media3.session.SessionCommand;

import com.ExoPlayerProvider;
import com.MediaWrapperStorage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.context.GlobalContext;
import ru.belrolia.radioSp21.audio.ui.PlayerActivity;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.NoWhenBranchMatchedException;

import ru.belrolia.reader4.constant.MusicConstants;
import ru.belrolia.shared.log.klog.KLog;

public final class MusicService extends MediaSessionService implements MediaSession.Callback {
    /**
     * Null until the first onGetSession call, and null again after releasePlayer.
     */
    public MediaSession mediaSession;
    public final ExoPlayerProvider player;
    public final MediaWrapperStorage playerState;

    /**
     * Both dependencies are resolved in the constructor, so the root scope must exist before the
     * system creates the service.
     */
    public MusicService() {
        this.player = (ExoPlayerProvider) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ExoPlayerProvider.class), null, null);
        this.playerState = (MediaWrapperStorage) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(MediaWrapperStorage.class), null, null);
    }

    public final MusicService$1 createPlayerListener(Player player) {
        return new MusicService$1(player);
    }

    public final MediaSession createMediaSession() {
        // player.onCreate() supplies a Player each time a session is built, and the session
        // receives the command-trimming wrapper rather than that player itself.
        MediaSession.Builder sessionBuilder = new MediaSession.Builder(this, createPlayerListener(this.player.onCreate()));
        // The id is the package name plus a fixed suffix; for example, a package a.b gives
        // a.b.music_session.
        sessionBuilder.setId(getPackageName() + ".music_session");
        // The session opens the player screen.
        Intent intentInvoke = new Intent(this, PlayerActivity.class);
        if (intentInvoke != null) {
            intentInvoke.setAction("android.intent.action.VIEW");
            // CLEAR_TOP together with SINGLE_TOP reuses a PlayerActivity already on top and
            // delivers the intent to it. NEW_TASK allows the activity to be started from this
            // non-activity context.
            intentInvoke.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentInvoke.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentInvoke.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intentInvoke = null;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeat builds update the same
        // PendingIntent, and FLAG_IMMUTABLE prevents the sender from altering the intent.
        MediaSession.Builder activityBuilder = sessionBuilder.setSessionActivity(PendingIntent.getActivity(this, 0, intentInvoke, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Passing this as the callback routes session events to the overrides in this class.
        activityBuilder.setCallback(this);
        MediaSession session = activityBuilder.build();
        Intrinsics.checkNotNullExpressionValue(session, "build(...)");
        KLog.debugLog("initMediaSession");
        return session;
    }

    private final void releasePlayer() {
        // The player is released before the session, and the field is cleared even if it was
        // already null.
        this.player.releasePlayer();
        MediaSession mediaSession = this.mediaSession;
        if (mediaSession != null) {
            mediaSession.release();
        }
        this.mediaSession = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.debugLog("onCreate");
        DefaultMediaNotificationProvider.Builder providerBuilder = new DefaultMediaNotificationProvider.Builder(getApplicationContext());
        // The provider is set during onCreate, so it exists before the first notification update.
        setMediaNotificationProvider(providerBuilder.build());
    }

    @Override
    public void onDestroy() {
        KLog.debugLog("onDestroy");
        // The player and the session are released before super.onDestroy runs.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        KLog.debugLog("onTaskRemoved");
        MusicConstants.STATE_SERVICE state = this.playerState.getPlayerStateFlow().getValue();
        // PREPARE and NOT_INIT leave the player untouched. PLAY stops it but keeps the player and
        // the session. PAUSE stops the player and then releases both the player and the session.
        switch (state) {
            case PREPARE:
            case NOT_INIT:
                // do nothing
                break;
            case PLAY:
                this.player.stop();
                break;
            case PAUSE:
                this.player.stop();
                releasePlayer();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Whatever the branch, the stored state is stopped, the foreground notification is removed
        // and the service stops itself.
        this.playerState.stop();
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void startIntentSender(IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSender(intentSender, fillInIntent, flagsMask, flagsValues, extraFlags);
        KLog.debugLog("startIntentSender");
    }

    @Override
    public ListenableFuture onCustomCommand(MediaSession session, MediaSession.ControllerInfo controller, SessionCommand customCommand, Bundle args) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(customCommand, "customCommand");
        Intrinsics.checkNotNullParameter(args, "args");
        KLog.debugLog("onCustomCommand");
        // After logging, this hands off to the interface default, so custom commands get the
        // standard handling.
        ListenableFuture future = MediaSession.Callback.super.onCustomCommand(session, controller, customCommand, args);
        Intrinsics.checkNotNullExpressionValue(future, "onCustomCommand(...)");
        return future;
    }

    @Override
    public MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        Intrinsics.checkNotNullParameter(controllerInfo, "controllerInfo");
        KLog.debugLog("onGetSession");
        // Every controller receives the same session instance until releasePlayer clears it.
        if (this.mediaSession == null) {
            this.mediaSession = createMediaSession();
        }
        return this.mediaSession;
    }

    @Override
    public void onUpdateNotification(MediaSession session, boolean startInForegroundRequired) {
        Intrinsics.checkNotNullParameter(session, "session");
        KLog.debugLog("onUpdateNotification");
        // This only logs, then leaves the notification update and the foreground decision to the
        // base service.
        super.onUpdateNotification(session, startInForegroundRequired);
    }

    @Override
    public void onPlayerInteractionFinished(MediaSession session, MediaSession.ControllerInfo controllerInfo, Player.Commands playerCommands) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(controllerInfo, "controllerInfo");
        Intrinsics.checkNotNullParameter(playerCommands, "playerCommands");
        KLog.debugLog("onPlayerInteractionFinished");
        // This only logs before falling back to the callback's default behaviour.
        MediaSession.Callback.super.onPlayerInteractionFinished(session, controllerInfo, playerCommands);
    }
}
