/*
 * Builds single-thread scheduled executors whose remove-on-cancel policy comes from the
 * rx3.purge-enabled system property. The property is read once, when the class loads, through a
 * reader that wraps System.getProperty.
 */
package com;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public abstract class SchedulerUtils {
    /**
     * Reading is enabled, so the property decides the value, and a missing property defaults to
     * true.
     */
    public static final boolean PURGE_ENABLED = getBooleanProperty(true, "rx3.purge-enabled", true, true, new SystemPropertyReader());

    public static final class SystemPropertyReader implements Function {
        public String getSystemProperty(String key) {
            return System.getProperty(key);
        }

        @Override
        public Object apply(Object key) {
            return getSystemProperty((String) key);
        }
    }

    public static boolean getBooleanProperty(boolean enabled, String key, boolean defaultValue, boolean disabledValue, Function propertyReader) {
        if (enabled) {
            try {
                String value = (String) propertyReader.apply(key);
                // Any present value counts as true only if it equals "true" exactly, so "TRUE" or
                // "yes" give false.
                return value == null ? defaultValue : "true".equals(value);
            } catch (Throwable t) {
                Logger.log(t);
                // A failing reader is logged, and the default is used instead of the exception
                // spreading.
                return defaultValue;
            }
        }
        // When reading is disabled, the separate disabledValue is returned without consulting the
        // property.
        return disabledValue;
    }

    public static ScheduledExecutorService newScheduledExecutor(ThreadFactory threadFactory) {
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, threadFactory);
        // When true, cancelled tasks leave the queue at once instead of staying until their delay
        // runs out.
        scheduledThreadPoolExecutor.setRemoveOnCancelPolicy(PURGE_ENABLED);
        return scheduledThreadPoolExecutor;
    }
}
