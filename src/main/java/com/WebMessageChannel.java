/*
 * Defines the abstract contract of a message channel. A receiver is registered through
 * setCallback, or through start with an optional handler. Messages go out through postMessage, and
 * close ends the channel. Two accessors for use inside the library expose the channel as a
 * platform WebMessagePort (API 23 and up) or as an InvocationHandler. Callback2 is the receiving
 * side, and its onMessage does nothing by default, so subclasses override it only where they need
 * to.
 */
package com;

import android.os.Handler;
import android.webkit.WebMessagePort;

import androidx.annotation.RestrictTo;

import java.lang.reflect.InvocationHandler;

public abstract class WebMessageChannel {
  /**
   * The constructor carries a library-only restriction marker, which confines subclassing to code
   * inside the same library.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public WebMessageChannel() {}

  /**
   * Sets the callback that receives messages.
   *
   * @param callback The callback to notify.
   */
  public abstract void setCallback(@NonNull3 Callback2 callback);

  /**
   * Sends a message over this channel.
   *
   * @param message The message to send.
   */
  public abstract void postMessage(@NonNull3 ChannelMessage message);

  /**
   * Sets the callback that receives messages, using the given handler.
   *
   * @param handler The handler to use, may be null.
   * @param callback The callback to notify.
   */
  public abstract void start(@Nullable2 Handler handler, @NonNull3 Callback2 callback);

  /**
   * Closes the channel.
   */
  public abstract void close();

  /**
   * Return a {@link WebMessagePort} representing this channel.
   *
   * @return {@link WebMessagePort} representing this channel.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  @androidx.annotation.RequiresApi(23)
  @NonNull3
  public abstract WebMessagePort getMessagePort();

  /**
   * Return the InvocationHandler corresponding to this channel.
   *
   * @return {@link InvocationHandler} corresponding to this channel.
   */
  @NonNull3
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public abstract InvocationHandler getInvocationHandler();

  /**
   * Receives the messages of a channel.
   */
  public abstract static class Callback2 {
    /**
     * Called when a message is received.
     *
     * @param channel The channel that the message is sent to.
     * @param message The message that is sent, may be null.
     */
    public void onMessage(@NonNull3 WebMessageChannel channel, @Nullable2 ChannelMessage message) {}
  }
}
