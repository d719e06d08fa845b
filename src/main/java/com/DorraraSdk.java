/*
 * Sends media and article usage events to the Mediatag SDK behind the DorraraSdkWrapper interface.
 * init activates the SDK once with a fixed project configuration. Each send method builds a
 * MediatagEvent with the site id, the content id and an optional URL, then passes it to sendEvent.
 * The initFailed flag is shared by init and every send path: once a failure sets it, later events
 * are silently dropped.
 */
package com;

import android.content.Context;

import net.dorrara.mediatagsdk.Mediatag;
import net.dorrara.mediatagsdk.MediatagConfiguration;
import net.dorrara.mediatagsdk.MediatagEvent;
import net.dorrara.mediatagsdk.MediatagEvent.ContactTypes;
import net.dorrara.mediatagsdk.MediatagEvent.ViewTypes;

import ru.belrolia.riadata.core.di.external.DorraraSdkWrapper;
import ru.belrolia.shared.log.klog.KLog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks media usage through the Dorrara SDK via DorraraSdkWrapper.
 */
public final class DorraraSdk implements DorraraSdkWrapper {

    public final int siteId = 0;
    public final String projectId = "example_project";
    public final String projectKey = "example_project";
    /**
     * Set before activation is attempted, so a failed init is never retried on this instance.
     */
    public boolean initialized;
    /**
     * Set by a failed init or by any failed addEvent. Because init runs only once, once this is
     * true it stays true, and every send method returns early.
     */
    public boolean initFailed;
    public boolean enabled = true;


    /**
     * Initializes the SDK. Only the first call has an effect.
     *
     * @param ctx - [Context] used to obtain the SDK instance
     */
    @Override
    public void init(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        if (initialized) {
            return;
        }
        // Marking this before the try block means an exception during activation still counts as
        // initialized.
        initialized = true;

        try {
            MediatagConfiguration configuration = new MediatagConfiguration(
                    projectId,
                    projectKey);

            Mediatag.instance(ctx).activate(configuration);

            KLog.debugLog("inited");
            initFailed = false;
        } catch (Exception e) {
            ErrorLogger.log(e);
            initFailed = true;
        }
    }

    /**
     * Unlike sendMedia, article events use the TEXT contact type and set neither fts nor a view
     * type.
     */
    @Override
    public void sendArticleOpened(String articleId, String url) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        if (initFailed) {
            return;
        }

        KLog.debugLog(String.join(" ", "EK4", articleId, url));
        MediatagEvent examplePageViewEvent = new MediatagEvent(MediatagEvent.ContactTypes.TEXT);
        examplePageViewEvent.setIdc(siteId);
        examplePageViewEvent.setIdlc(articleId);
        // A null or empty URL leaves the URL field of the event unset rather than sending an empty
        // value.
        if (url != null && !url.isEmpty()) {
            examplePageViewEvent.setUrlc(url);
        }

        sendEvent(examplePageViewEvent);
    }

    /**
     * Each heartbeat, pause, start and stop method maps to one ViewTypes constant and one contact
     * type (audio on demand, live audio or VOD), then forwards its arguments unchanged to
     * sendMedia.
     */
    @Override
    public void sendHeartbeatAudio(String id, String url, long fts) {
        Intrinsics.checkNotNullParameter(id, "id");
        sendMedia(ViewTypes.HEARTBEAT, ContactTypes.AUDIO_ON_DEMAND, id, url, fts);
    }

    @Override
    public void sendHeartbeatLiveAudio(String id, String url, long fts) {
        Intrinsics.checkNotNullParameter(id, "id");
        sendMedia(ViewTypes.HEARTBEAT, ContactTypes.LIVE_AUDIO, id, url, fts);
    }

    @Override
    public void sendHeartbeatVideo(String id, String url, long fts) {
        Intrinsics.checkNotNullParameter(id, "id");
        sendMedia(ViewTypes.HEARTBEAT, ContactTypes.VOD, id, url, fts);
    }

    @Override
    public void sendPauseAudio(String id, String url, long fts) {
        Intrinsics.checkNotNullParameter(id, "id");
        sendMedia(ViewTypes.PAUSE, ContactTypes.AUDIO_ON_DEMAND, id, url, fts);
    }

    @Override
    public void sendPauseLiveAudio(String id, String url, long fts) {
        Intrinsics.checkNotNullParameter(id, "id");
        sendMedia(ViewTypes.PAUSE, ContactTypes.LIVE_AUDIO, id, url, fts);
    }

    @Override
    public void sendPauseVideo(String id, String url, long fts) {
        Intrinsics.checkNotNullParameter(id, "id");
        sendMedia(ViewTypes.PAUSE, ContactTypes.VOD, id, url, fts);
    }

    @Override
    public void sendStartAudio(String id, String url, long fts) {
        Intrinsics.checkNotNullParameter(id, "id");
        sendMedia(ViewTypes.START, ContactTypes.AUDIO_ON_DEMAND, id, url, fts);
    }

    @Override
    public void sendStartLiveAudio(String id, String url, long fts) {
        Intrinsics.checkNotNullParameter(id, "id");
        sendMedia(ViewTypes.START, ContactTypes.LIVE_AUDIO, id, url, fts);
    }

    @Override
    public void sendStartVideo(String id, String url, long fts) {
        Intrinsics.checkNotNullParameter(id, "id");
        sendMedia(ViewTypes.START, ContactTypes.VOD, id, url, fts);
    }

    @Override
    public void sendStopAudio(String id, String url, long fts) {
        Intrinsics.checkNotNullParameter(id, "id");
        sendMedia(ViewTypes.STOP, ContactTypes.AUDIO_ON_DEMAND, id, url, fts);
    }

    @Override
    public void sendStopLiveAudio(String id, String url, long fts) {
        Intrinsics.checkNotNullParameter(id, "id");
        sendMedia(ViewTypes.STOP, ContactTypes.LIVE_AUDIO, id, url, fts);
    }

    @Override
    public void sendStopVideo(String id, String url, long fts) {
        Intrinsics.checkNotNullParameter(id, "id");
        sendMedia(ViewTypes.STOP, ContactTypes.VOD, id, url, fts);
    }

    /**
     * The no-argument instance() call depends on init having activated the SDK. Any exception here
     * is logged and disables all later sending.
     */
    public final void sendEvent(MediatagEvent event) {
        try {
            Mediatag.instance().addEvent(event);
        } catch (Exception e) {
            ErrorLogger.log(e);
            initFailed = true;
        }
    }

    public final void sendMedia(ViewTypes action, ContactTypes type, String id, String url, long fts) {
        if (initFailed) {
            return;
        }

        // Integer division by 1000 drops the remainder, so an fts of 12345 is sent as 12.
        long usedFts = fts / 1000L;
        // Logs both the raw and the divided fts so the conversion can be checked.
        KLog.debugLog(String.join(" ", DorraraSdkWrapper.class.getSimpleName(), "sendMedia, id:" + id + ", fts: " + fts
                + ", usedFts:" + usedFts, "action: " + action, "type: " + type, url));
        MediatagEvent examplePageViewEvent = new MediatagEvent(type);
        examplePageViewEvent.setIdc(siteId);
        examplePageViewEvent.setIdlc(id);
        if (url != null && !url.isEmpty()) {
            examplePageViewEvent.setUrlc(url);
        }
        examplePageViewEvent.setFts(usedFts);
        examplePageViewEvent.setView(action);

        sendEvent(examplePageViewEvent);
    }
}
