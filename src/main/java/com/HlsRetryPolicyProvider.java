package com;

/**
 * Declares two factories of one policy type: one argument-free, one taking playlist and load-error
 * inputs.
 */
public interface HlsRetryPolicyProvider {
    androidx.media3.exoplayer.upstream.u2bd.u2bb createDefaultPolicy();

    androidx.media3.exoplayer.upstream.u2bd.u2bb createPolicy(androidx.media3.exoplayer.hls.playlist.u2bd playlistTracker,
            androidx.media3.exoplayer.hls.playlist.u2bc loadErrorInfo);
}
