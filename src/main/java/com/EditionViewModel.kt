/*
 * The edition screen's list (EditionActivity): loadEditions publishes the editions the app offers
 * (Edition.getEditions, grouped by country) as the screen's rows.
 */
package com

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.belrolia.radioSp21.obsolete.settings.data.edition.EditionItem
import ru.belrolia.radioSp21.obsolete.settings.data.edition.IEditionItem
import ru.belrolia.reader5.data.language.Edition

class EditionViewModel : ViewModel() {

    private val editionItems = MutableLiveData<List<IEditionItem>>()

    /** The rows of the edition list, one a selectable edition. */
    val editions: LiveData<List<IEditionItem>> get() = editionItems

    fun loadEditions() {
        editionItems.postValue(Edition.getEditions().map { EditionItem(it) })
    }
}
