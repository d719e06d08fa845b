/*
 * Event carrying the Edition that should become the selected one.
 */
package ru.belrolia.reader4.event

import ru.belrolia.reader5.data.language.Edition

class DoChangeSelectedEditionItem(val selectedEdition: Edition) : BaseEvent()
