/*
 * Adds no members to ChannelBase and serves as its channel type.
 */
package com;

public interface EventChannel extends ChannelBase {}
