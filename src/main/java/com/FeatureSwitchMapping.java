/*
 * Builds a lookup table from each FeatureManager.Feature constant to a fixed small integer. Code
 * can then branch on a feature by switching over plain int values instead of the enum's ordinals,
 * which depend on declaration order. The table is filled once, in the static initializer, when the
 * class is first used.
 */
package com;

import com.facebook.internal.FeatureManager;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 5, 1})
public final class FeatureSwitchMapping {
    // Indexed by ordinal() and sized to values().length, so every constant has a slot; a constant
    // not assigned below keeps the default 0, which differs from every assigned value from 1 to
    // 21.
    public static final int[] $SwitchMap$com$facebook$internal$FeatureManager$Feature = new int[FeatureManager.Feature.values().length];

    static {
        // Values run from 1 to 21 in assignment order. For example, CrashReport's slot always
        // holds 3 whatever its ordinal is, so reordering the enum does not change the numbers read
        // from this table.
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.RestrictiveDataFiltering.ordinal()] = 1;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.Instrument.ordinal()] = 2;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.CrashReport.ordinal()] = 3;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.CrashShield.ordinal()] = 4;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.ThreadCheck.ordinal()] = 5;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.ErrorReport.ordinal()] = 6;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.AnrReport.ordinal()] = 7;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.AAM.ordinal()] = 8;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.PrivacyProtection.ordinal()] = 9;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.SuggestedEvents.ordinal()] = 10;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.IntelligentIntegrity.ordinal()] = 11;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.ModelRequest.ordinal()] = 12;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.EventDeactivation.ordinal()] = 13;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.OnDeviceEventProcessing.ordinal()] = 14;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.OnDevicePostInstallEventProcessing.ordinal()] = 15;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.IapLogging.ordinal()] = 16;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.IapLoggingLib2.ordinal()] = 17;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.ChromeCustomTabsPrefetching.ordinal()] = 18;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.Monitoring.ordinal()] = 19;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.IgnoreAppSwitchToLoggedOut.ordinal()] = 20;
        $SwitchMap$com$facebook$internal$FeatureManager$Feature[FeatureManager.Feature.BypassAppSwitch.ordinal()] = 21;
    }
}
