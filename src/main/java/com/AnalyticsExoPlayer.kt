package com

/**
 * Reports how long audio was listened to (AnalyticsExoPlayerImpl).
 */
interface AnalyticsExoPlayer
