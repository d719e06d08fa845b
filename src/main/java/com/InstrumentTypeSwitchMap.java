/*
 * Lookup tables that turn an InstrumentData.Type into a fixed case number for switch statements.
 * They are indexed by the constant's ordinal, so the numbering does not depend on enum order. Both
 * arrays hold the same mapping: Analysis 1, AnrReport 2, CrashReport 3, CrashShield 4, ThreadCheck
 * 5.
 */
package com;

import com.facebook.internal.instrument.InstrumentData;

import kotlin.Metadata;

@Metadata(
        mv = {1, 5, 1},
        k = 3,
        bv = {1, 0, 3},
        d1 = {},
        d2 = {})
public final class InstrumentTypeSwitchMap {
    // Sized from values().length so every ordinal fits; any type not assigned below reads 0, which
    // matches no numbered case.
    public static final int[] $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type = new int[InstrumentData.Type.values().length];
    public static final int[] $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$;

    static {
        InstrumentData.Type analysis = InstrumentData.Type.Analysis;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type[analysis.ordinal()] = 1;
        InstrumentData.Type anrReport = InstrumentData.Type.AnrReport;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type[anrReport.ordinal()] = 2;
        InstrumentData.Type crashReport = InstrumentData.Type.CrashReport;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type[crashReport.ordinal()] = 3;
        InstrumentData.Type crashShield = InstrumentData.Type.CrashShield;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type[crashShield.ordinal()] = 4;
        InstrumentData.Type threadCheck = InstrumentData.Type.ThreadCheck;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type[threadCheck.ordinal()] = 5;
        // Filled after the first table in the same static block, reusing the same Type references.
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$ = new int[InstrumentData.Type.values().length];
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$[analysis.ordinal()] = 1;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$[anrReport.ordinal()] = 2;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$[crashReport.ordinal()] = 3;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$[crashShield.ordinal()] = 4;
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type$[threadCheck.ordinal()] = 5;
    }
}
