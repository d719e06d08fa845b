/*
 * Callback interface through which a list of decoded cues is handed to a listener.
 */
package com.yandex.mobile.ads.impl;

import java.util.List;

public interface CuesListener {
    void onCuesAvailable(List<Cue> list);
}
