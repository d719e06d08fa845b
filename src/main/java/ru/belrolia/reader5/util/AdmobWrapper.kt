/*
 * initAdmob takes a Context and returns without doing any work.
 */
package ru.belrolia.reader5.util

import android.content.Context

class AdmobWrapper {
    fun initAdmob(ctx: Context) {
    }
}
