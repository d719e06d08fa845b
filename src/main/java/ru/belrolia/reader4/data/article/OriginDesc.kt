/*
 * Serializable description of an item's origin, with title, url and time as plain strings. Each
 * has a fixed default used when the argument is left out.
 */
package ru.belrolia.reader4.data.article

import java.io.Serializable

data class OriginDesc(
    val Title: String = "COVID-19 has left Australians like Morgan stranded abroad, but 79pc of us want to keep our borders shut",
    val url: String = "https://www.abc.net.au/news/2021-05-24/strong-support-covid-border-closure-australia-talks-survey-shows/100159062",
    val time: String = "24/05/2021 08:23"
) : Serializable
