/*
 * Verifies at runtime that the app manifest declares com.yandex.mobile.ads.common.AdActivity with
 * the required configChanges flags. checkAdActivityDeclared returns normally only when the
 * activity is found and every required flag is present. A missing activity, a missing flag or any
 * exception raised during the lookup all end in the same IllegalStateException.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class AdActivityManifestChecker
{

    public static void checkAdActivityDeclared( Context context )
    {

        try
        {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // GET_ACTIVITIES fills packageInfo.activities. If that array is null, the loop below
            // throws and the catch routes control to the final exception.
            PackageInfo packageInfo = packageManager.getPackageInfo( packageName, PackageManager.GET_ACTIVITIES );

            ActivityInfo activityInfo = null;

            for ( ActivityInfo activityInfoItem : packageInfo.activities )
            {
                if ( "com.yandex.mobile.ads.common.AdActivity".equals( activityInfoItem.name ) )
                {
                    activityInfo = activityInfoItem;
                    break;
                }
            }

            if ( activityInfo != null )
            {
                // Starts true and each line ANDs in one flag, so a single missing flag leaves it
                // false. For example, configChanges holding only orientation and keyboard turns
                // false at the screenLayout check.
                boolean configChangePassed = true;

                configChangePassed = configChangePassed & ( ( activityInfo.configChanges & ActivityInfo.CONFIG_ORIENTATION ) > 0 );
                configChangePassed = configChangePassed & ( ( activityInfo.configChanges & ActivityInfo.CONFIG_SCREEN_LAYOUT ) > 0 );
                configChangePassed = configChangePassed & ( ( activityInfo.configChanges & ActivityInfo.CONFIG_KEYBOARD_HIDDEN ) > 0 );
                configChangePassed = configChangePassed & ( ( activityInfo.configChanges & ActivityInfo.CONFIG_KEYBOARD ) > 0 );
                configChangePassed = configChangePassed & ( ( activityInfo.configChanges & ActivityInfo.CONFIG_UI_MODE ) > 0 );

                // The two screen size flags are required only when
                // PermissionChecker.isApiLevelAtLeast reports HONEYCOMB_MR2 or later.
                if ( PermissionChecker.isApiLevelAtLeast( Build.VERSION_CODES.HONEYCOMB_MR2 ) )
                {
                    configChangePassed = configChangePassed & ( ( activityInfo.configChanges & ActivityInfo.CONFIG_SCREEN_SIZE ) > 0 );
                    configChangePassed = configChangePassed & ( ( activityInfo.configChanges & ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE ) > 0 );
                }

                if ( configChangePassed )
                {
                    return;
                }
            }
        }
        catch ( Exception exception )
        {
            // do nothing
        }

        // Reached on every path except full success, including swallowed exceptions, so callers
        // see one error type.
        throw new IllegalStateException( "Ad Activity into the AndroidManifest.xml is integrated wrong" );

    }

}
