/*
 * Builds Glide EngineKey instances by passing every argument to the EngineKey constructor in the
 * same order, so the key covers model, signature, size, transformations, both classes and options.
 */
package com;

import java.util.Map;
import com.bumptech.glide.load.engine.EngineKey;

public class EngineKeyFactory {
  public EngineKey buildKey(
      Object model,
      Key signature,
      int width,
      int height,
      Map transformations,
      Class resourceClass,
      Class transcodeClass,
      EncodeOptions chosenOptions) {
    return new EngineKey(
        model, signature, width, height, transformations, resourceClass, transcodeClass,
        chosenOptions);
  }
}
