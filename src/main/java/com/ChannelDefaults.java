/*
 * Creates three shared channels once, when the class loads. The limited channel differs from the
 * secondary one only in its first argument, 200 rather than 300.
 */
package com;

public abstract class ChannelDefaults {
   public static final EventChannel highPriorityChannel = ChannelFactory.create(300, 0, ChannelModes.priorityMode(), 2, null);
   public static final EventChannel limitedChannel = ChannelFactory.create(200, 0, ChannelModes.defaultMode(), 2, null);
   public static final EventChannel secondaryChannel = ChannelFactory.create(300, 0, ChannelModes.defaultMode(), 2, null);

   public static final EventChannel getLimitedChannel() {
      return limitedChannel;
   }
}
