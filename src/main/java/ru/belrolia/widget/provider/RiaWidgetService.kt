/*
 * Supplies the widget's list rows by creating a RiaWidgetDataProvider for each adapter intent,
 * including its widget-specific data URI.
 */
package ru.belrolia.widget.provider

import android.content.Intent
import android.widget.RemoteViewsService

import com.RiaWidgetDataProvider

import java.util.HashMap

class RiaWidgetService : RemoteViewsService() {

    var factories: HashMap<Int, RemoteViewsService.RemoteViewsFactory> = HashMap()

    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        return RiaWidgetDataProvider(this, intent)
    }

    companion object {
        var tag = RiaWidgetService::class.java.simpleName
    }
}
