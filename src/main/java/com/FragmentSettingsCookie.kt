package com

import ru.belrolia.reader5.settings.main.FragmentSettingsWebViewBase

/** The older settings screen's cookie policy page: the handshake's cookie source (430). */
class FragmentSettingsCookie : FragmentSettingsWebViewBase() {
    override fun typeUrlSource(): Int = 430
}
