/*
 * Declares playback control: play and pause, volume, named float parameters set either directly or
 * smoothly, and MediaListener add and remove calls that each return a boolean.
 */
package com;

public interface MediaPlayerControls {
   void pause();

   boolean addListener(MediaListener listener);

   void play();

   void setParameter(String param, float value);

   void setParameterSmooth(String param, float value);

   void setVolume(float volume);

   boolean removeListener(MediaListener listener);
}
