package com;

import ru.belrolia.reader4.ApiEngineHelper;

/**
 * Upgrade task run at start when the app's version code differs from the one last recorded: it
 * records the new code, so the upgrade tasks run once per installed version.
 */
public final class UpgradeTaskTwo implements PositionListener {

    @Override
    public void onPositionChanged(int lastVersion, int newVersion) {
        ApiEngineHelper engine = ApiEngineHelper.getInstance();
        engine.putIntValue("LAST_VERSION_APP", newVersion);
        engine.commitIntDutyValues();
    }
}
