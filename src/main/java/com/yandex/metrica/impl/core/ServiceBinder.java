/*
 * Binds to a service in another package. bind resolves the service answering the base intent
 * within that package and binds it with BIND_AUTO_CREATE through a single ServiceConnection;
 * unbind releases that same connection.
 */
package com.yandex.metrica.impl.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ServiceBinder {

    @NonNull
    private Context context;

    @NonNull
    private ServiceConnection connection;

    public ServiceBinder(@NonNull Context context) {
        this(context, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        });
    }

    /**
     * Null or empty package names, and packages without a matching service, are ignored without
     * error.
     */
    public void bind(@Nullable String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            Intent intent = resolveServiceIntent(context, packageName);
            if (intent != null) {
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    @VisibleForTesting
    public ServiceBinder(@NonNull Context context, @NonNull ServiceConnection connection) {
        this.context = context;
        this.connection = connection;
    }

    /**
     * Uses the same connection object that was passed to bindService, which Android requires to
     * release the binding.
     */
    public void unbind() {
        context.unbindService(connection);
    }

    /**
     * resolveService, with the package set, finds a service in that package answering the base
     * intent. The returned intent addresses that component explicitly by package and class name
     * and carries a fixed action. Any exception during resolution yields null.
     */
    @Nullable
    private Intent resolveServiceIntent(@NonNull Context context, @NonNull String packagename) {
        try {
            PackageManager packageManager = context.getPackageManager();
            final ResolveInfo packageInfo = packageManager.resolveService(
                    IntentFactory.createBaseIntent(context)
                            .setPackage(packagename),
                    0
            );
            if (packageInfo != null) {
                return new Intent().setClassName(packageInfo.serviceInfo.packageName, packageInfo.serviceInfo.name)
                        .setAction("com.yandex.metrica.ACTION_C_BG_L");
            }
        } catch (Throwable e) {
            // ignored
        }
        return null;
    }
}
