/*
 * Version-independent holder for a content URI, its ClipDescription and an optional link URI. The
 * work goes to an Impl chosen once at construction. On API 25 (N_MR1) and later, Api25Impl wraps a
 * platform InputContentInfo; on earlier releases, LegacyImpl keeps the three values in fields.
 * getInputContentInfo and requestPermission only do real work through Api25Impl.
 */
package com;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentCompat {
    public final Impl impl;

    public InputContentCompat(Impl impl) {
        this.impl = impl;
    }

    public InputContentCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        // N_MR1 is API 25, the first level with InputContentInfo, so the platform-backed Impl is
        // picked whenever that class exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.impl = new Api25Impl(contentUri, description, linkUri);
        } else {
            this.impl = new LegacyImpl(contentUri, description, linkUri);
        }
    }

    /**
     * Returns null for null input and on any release below API 25. Otherwise the argument must be
     * an InputContentInfo, or the cast in Api25Impl throws ClassCastException.
     */
    public static InputContentCompat wrap(Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null;
        }
        return new InputContentCompat(new Api25Impl(inputContentInfo));
    }

    public Uri getContentUri() {
        return this.impl.getContentUri();
    }

    public ClipDescription getDescription2() {
        return this.impl.getDescription();
    }

    public Uri getLinkUri() {
        return this.impl.getLinkUri();
    }

    public void requestPermission() {
        this.impl.requestPermission();
    }

    /**
     * Null when backed by LegacyImpl, so callers below API 25 get null here.
     */
    public Object getInputContentInfo() {
        return this.impl.getInputContentInfo();
    }

    public interface Impl {
        Uri getContentUri();

        ClipDescription getDescription();

        Object getInputContentInfo();

        Uri getLinkUri();

        void requestPermission();
    }

    public static final class LegacyImpl implements Impl {
        public final Uri mContentUri;
        public final ClipDescription mDescription;
        public final Uri mLinkUri;

        public LegacyImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.mContentUri = contentUri;
            this.mDescription = description;
            this.mLinkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return this.mContentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return this.mDescription;
        }

        @Override
        public Uri getLinkUri() {
            return this.mLinkUri;
        }

        /**
         * Does nothing; only Api25Impl passes the request on to the platform.
         */
        @Override
        public void requestPermission() {
        }

        @Override
        public Object getInputContentInfo() {
            return null;
        }
    }

    public static final class Api25Impl implements Impl {
        public final InputContentInfo mObject;

        public Api25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            // Builds a platform InputContentInfo. This constructor is only reached on API 25 and
            // later, where that class exists.
            this.mObject = new InputContentInfo(contentUri, description, linkUri);
        }

        public Api25Impl(Object inputContentInfo) {
            // Keeps the caller's object itself rather than a copy.
            this.mObject = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return this.mObject.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return this.mObject.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return this.mObject.getLinkUri();
        }

        @Override
        public void requestPermission() {
            this.mObject.requestPermission();
        }

        @Override
        public Object getInputContentInfo() {
            return this.mObject;
        }
    }
}
