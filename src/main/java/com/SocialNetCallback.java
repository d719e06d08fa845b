/*
 * Single-method listener that receives the SocialNetName that was chosen.
 */
package com;

import ru.belrolia.radioSp21.settings.main.SocialNetName;

public interface SocialNetCallback {
    void onSelected(SocialNetName socialNetName);
}
