package ru.belrolia.riadata.core.model.broadcast

/**
 * An entry of the on-air schedule: a full broadcast or only a header with its start time.
 */
interface IBroadcast
