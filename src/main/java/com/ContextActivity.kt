package com

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/** The activity behind this (possibly wrapped) context; null when there is none. */
fun Context.getActivity(): AppCompatActivity? = ContextUtils.getActivity(this)
