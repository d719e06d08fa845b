package com;

import ru.belrolia.reader4.ApiEngineHelper;

/**
 * Upgrade task run at start when the app's version code differs from the one last recorded: on
 * the first run (no install date yet) it records the install date, which later serves as the
 * user's id in the audience statistics.
 */
public final class UpgradeTaskOne implements PositionListener {

    @Override
    public void onPositionChanged(int lastVersion, int newVersion) {
        ApiEngineHelper engine = ApiEngineHelper.getInstance();
        if (engine.getLongValue("INSTALLATION_DATE_APP", -1L) == -1L) {
            engine.putLongValue("INSTALLATION_DATE_APP", System.currentTimeMillis());
            engine.commitLongDutyValues();
        }
    }
}
