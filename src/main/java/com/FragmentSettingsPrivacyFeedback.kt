package com

import ru.belrolia.reader5.settings.main.FragmentSettingsWebViewBase

/** The older settings screen's privacy feedback page: the handshake's privacyFeedbackWeb source (440). */
class FragmentSettingsPrivacyFeedback : FragmentSettingsWebViewBase() {
    override fun typeUrlSource(): Int = 440
}
