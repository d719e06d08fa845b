/*
 * Lets a Location be destructured as (latitude, longitude), in that order.
 */
package com

import android.location.Location

operator fun Location.component1() = latitude

operator fun Location.component2() = longitude
