/*
 * Builds and launches an Android activity Intent from values gathered in a fluent builder. Callers
 * create an IntentBuilder from either an activity class or an action string, chain flag and extra
 * setters, then call build(). The resulting Runnable creates the Intent only when run() is called,
 * so it can be posted to a handler or executor. run() targets the class if set, otherwise the
 * action, adds extras grouped by type, and starts the activity from the given context or the
 * application instance.
 */
package com

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Pair
import java.io.Serializable
import ru.belrolia.reader4.ReaderApp

/**
 * The private constructor means instances come only from build(). Scalar fields are snapshotted
 * here, while the extra lists stay the same ArrayList objects the builder holds.
 */
class StartActivityTask private constructor(builder: IntentBuilder) : Runnable {

    private val activityClass = builder.activityClass
    private val action = builder.action
    private val flags = builder.flags
    private val stringExtras = builder.stringExtras
    private val booleanExtras = builder.booleanExtras
    private val intExtras = builder.intExtras
    private val serializableExtras = builder.serializableExtras
    private val context = builder.context

    override fun run() {
        val intent: Intent
        // An activity class wins over an action when both are set.
        if (activityClass != null) {
            intent = Intent(ReaderApp.getInstance(), activityClass)
        } else {
            // Reached only without a class. A null or empty action gives no target, so this fails
            // with IllegalArgumentException rather than sending an Intent with no destination.
            if (TextUtils.isEmpty(action)) {
                throw IllegalArgumentException(
                        "Unknown parameter of intent")
            }
            intent = Intent(action)
        }

        // Zero means no flags were requested, so the Intent's default flags are left alone.
        if (flags != 0) {
            intent.flags = flags
        }

        // Extras go in type order: strings, booleans, ints, then serializables. A key repeated
        // within or across lists keeps the last value put, so a serializable extra replaces a
        // string with the same key.
        stringExtras?.forEach {
            intent.putExtra(it.first, it.second)
        }
        booleanExtras?.forEach {
            intent.putExtra(it.first, it.second)
        }
        intExtras?.forEach {
            intent.putExtra(it.first, it.second)
        }
        serializableExtras?.forEach {
            intent.putExtra(it.first, it.second)
        }

        // Starting from a non-Activity context such as the application normally needs
        // FLAG_ACTIVITY_NEW_TASK, which must then come through withFlags.
        if (context != null) {
            context.startActivity(intent)
        } else {
            ReaderApp.getInstance().startActivity(intent)
        }
    }

    class IntentBuilder {
        var action: String? = null
        var activityClass: Class<*>? = null
        var flags: Int = 0
        var stringExtras: ArrayList<Pair<String, String?>>? = null
        var booleanExtras: ArrayList<Pair<String, Boolean>>? = null
        var intExtras: ArrayList<Pair<String, Int>>? = null
        var serializableExtras: ArrayList<Pair<String, Serializable?>>? = null
        var context: Context? = null

        constructor(activityClass: Class<*>) {
            this.activityClass = activityClass
        }

        constructor(action: String) {
            this.action = action
        }

        fun withContext(context: Context): IntentBuilder {
            this.context = context
            return this
        }

        /**
         * Flags accumulate across calls. For example, withFlags(0x10000000) then
         * withFlags(0x00008000) gives 0x10008000. The zero branch matches the OR result, since 0
         * or f equals f.
         */
        fun withFlags(flags: Int): IntentBuilder {
            if (this.flags == 0) {
                this.flags = flags
            } else {
                this.flags = this.flags or flags
            }
            return this
        }

        /**
         * An empty key is silently dropped. Each list is created lazily, so run() skips extra
         * types never used.
         */
        fun putIntExtra(key: String, value: Int): IntentBuilder {
            if (TextUtils.isEmpty(key)) {
                return this
            }

            if (intExtras == null) {
                intExtras = ArrayList()
            }
            intExtras!!.add(Pair(key, value))
            return this
        }

        fun putSerializableExtra(key: String, value: Serializable): IntentBuilder {
            if (TextUtils.isEmpty(key)) {
                return this
            }

            if (serializableExtras == null) {
                serializableExtras = ArrayList()
            }
            serializableExtras!!.add(Pair(key, value))
            return this
        }

        fun putBooleanExtra(key: String, value: Boolean): IntentBuilder {
            if (TextUtils.isEmpty(key)) {
                return this
            }

            if (booleanExtras == null) {
                booleanExtras = ArrayList()
            }
            booleanExtras!!.add(Pair(key, value))
            return this
        }

        /**
         * Unlike the other putters, a null or empty value is also dropped, so such a key never
         * reaches the Intent.
         */
        fun putStringExtra(key: String, value: String?): IntentBuilder {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return this
            }

            if (stringExtras == null) {
                stringExtras = ArrayList()
            }
            stringExtras!!.add(Pair(key, value))
            return this
        }

        /**
         * Each call makes a new task, and every such task shares this builder's extra lists.
         */
        fun build(): StartActivityTask {
            return StartActivityTask(this)
        }
    }
}
