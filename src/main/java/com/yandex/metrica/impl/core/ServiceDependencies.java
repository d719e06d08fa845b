/*
 * Immutable holder that bundles a Context, a ServiceConfig and ModuleSettings so they travel as
 * one value; it only keeps the references it is given.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.NonNull;

class ServiceDependencies {
        @NonNull
        public final Context context;
        @NonNull
        public final ServiceConfig config;
        @NonNull
        public final ModuleSettings settings;

        public ServiceDependencies(@NonNull Context context, @NonNull ServiceConfig config, @NonNull ModuleSettings settings) {
            this.context = context;
            this.config = config;
            this.settings = settings;
        }
    }
