/*
 * Immutable holder that bundles a Context, a ServiceConfig and ModuleSettings so they travel as
 * one value; it only keeps the references it is given.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.ck0;

class ServiceDependencies {
        @ck0
        public final Context context;
        @ck0
        public final ServiceConfig config;
        @ck0
        public final ModuleSettings settings;

        public ServiceDependencies(@ck0 Context context, @ck0 ServiceConfig config, @ck0 ModuleSettings settings) {
            this.context = context;
            this.config = config;
            this.settings = settings;
        }
    }
