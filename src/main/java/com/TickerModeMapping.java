/*
 * Table from TickerMode ordinals to small switch keys: FIXED_PERIOD maps to 1, FIXED_DELAY to 2,
 * and any other ordinal reads 0.
 */
package com;

import kotlinx.coroutines.channels.TickerMode;

@kotlin.Metadata(mv = {1, 4, 0}, bv = {1, 0, 3}, k = 3, d1 = {}, d2 = {})
public final class TickerModeMapping {
    // Sized by values().length, so every ordinal has a slot.
    public static final int[] $SwitchMap$kotlinx$coroutines$channels$TickerMode = new int[TickerMode.values().length];

    static {
        $SwitchMap$kotlinx$coroutines$channels$TickerMode[TickerMode.FIXED_PERIOD.ordinal()] = 1;
        $SwitchMap$kotlinx$coroutines$channels$TickerMode[TickerMode.FIXED_DELAY.ordinal()] = 2;
    }
}
