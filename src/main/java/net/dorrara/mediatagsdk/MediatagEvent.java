/*
 * Describes one measurement event and renders it as the query fragment that Mediatag.addEvent
 * appends to its send queue. Enums are written by ordinal, and free-text fields are URL-encoded
 * when they are set.
 */
package net.dorrara.mediatagsdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class MediatagEvent {
    /**
     * Required, because addEvent rejects events whose type is null.
     */
    ContactTypes type;
    int idc;
    String idlc;
    ViewTypes view;
    long fts;
    int ver;
    String media;
    String urlc;

    public MediatagEvent(ContactTypes type){
        this.idc = 0;
        this.type = type;
        this.view = null;
        this.idlc = null;

        this.fts = 0;
        this.ver = 0;
        this.media = null;
        this.urlc = null;
    }

    /**
     * fts is unboxed into a long, so passing null throws NullPointerException.
     */
    public MediatagEvent(ContactTypes type, ViewTypes view, int idc, String idlc, Long fts, int ver, String media, String urlc){
        this.idc = idc;
        this.type = type;
        this.view = view;

        this.fts = fts;
        this.ver = ver;
        setIdlc(idlc);
        setMedia(media);
        setUrlc(urlc);
    }

    /**
     * Numbers are written when they are zero or above and strings when they are not null, so a
     * negative number or a null string leaves its key out. For example, new MediatagEvent(LIVE)
     * gives &type=1&idc=0&fts=0&ver=0.
     */
    public String getStringValue(){
        return  "&type=" + type.ordinal() +
                (idc >= 0 ? "&idc=" + idc : "") +
                ((idlc != null) ? "&idlc=" + idlc : "") +
                ((view != null) ? "&view=" + view.ordinal() : "") +
                ((fts >= 0) ? "&fts=" + fts : "") +
                ((ver >= 0) ? "&ver=" + ver : "") +
                ((urlc != null) ? "&urlc=" + urlc : "") +
                ((media != null) ? "&media=" + media : "");
    }

    public void setFts(long fts) {
        this.fts = fts;
    }

    public void setIdc(int idc) {
        this.idc = idc;
    }

    /**
     * Stores the UTF-8 URL-encoded value, e.g. "a b" becomes "a+b". A null value or an encoding
     * failure stores null, which drops idlc from the output.
     */
    public void setIdlc(String idlc) {
        try {
            this.idlc = (idlc == null) ? null : URLEncoder.encode(idlc, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            this.idlc = null;
        }
    }

    public void setMedia(String media) {
        try {
            this.media = (media == null) ? null : URLEncoder.encode(media, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            this.media = null;
        }
    }

    public void setUrlc(String urlc) {
        try {
            this.urlc = (urlc == null) ? null : URLEncoder.encode(urlc, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            this.urlc = null;
        }
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public void setView(ViewTypes view) {
        this.view = view;
    }

    /**
     * Written as ordinals, so reordering or inserting constants changes the values sent; LIVE is
     * 1.
     */
    public enum ContactTypes{
        UNDEFINED,
        LIVE,
        VOD,
        CATCH_UP,
        TEXT,
        POST_SOCIAL_NETWORK,
        LIVE_AUDIO,
        AUDIO_ON_DEMAND
    }

    /**
     * HEARTBEAT has ordinal 2, the view value that Mediatag's timer entries carry.
     */
    public enum ViewTypes{
        STOP,
        START,
        HEARTBEAT,
        PAUSE
    }
}
