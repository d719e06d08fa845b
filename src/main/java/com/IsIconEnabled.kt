package com

/**
 * Whether the settings rows show the icon they are given; they do.
 */
fun isIconEnabled(): Boolean = true
