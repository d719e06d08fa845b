package ru.belrolia.reader4.event.sound_player

import ru.belrolia.reader4.event.BaseEvent

/**
 * use to request seekTo
 */
class RequestSeekTo(var path: String, var seekTo: Long) : BaseEvent()
