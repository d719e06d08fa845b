/*
 * Lets spinner adapters inflate drop-down views under a separate theme. ThemedInflater keeps a
 * base inflater for the original context and, once a theme is set, a second inflater. getInflater
 * returns the themed one when present and otherwise falls back to the base, and getTheme2 reads
 * the theme back from that inflater's context. Calling setTheme with null clears the override, and
 * passing the context's own theme reuses the base inflater instead of wrapping the context.
 */
package com;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.SpinnerAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Allows a {@link SpinnerAdapter} to create views for its drop-down list that have a
 * distinct {@link Resources.Theme}.
 */
public interface DropDownAdapter extends SpinnerAdapter {
    /**
     * Sets the {@link Resources.Theme} to apply to any views created by this adapter
     * for the drop-down list.
     *
     * @param theme the theme to apply, or null for the default theme
     */
    void setDropDownViewTheme(@Nullable Resources.Theme theme);

    /**
     * Returns the {@link Resources.Theme} to apply to any views created by this adapter
     * for the drop-down list, or null if the default theme is being used.
     *
     * @return the theme that will be applied or null for the default theme
     */
    @Nullable
    Resources.Theme getDropDownViewTheme();

    /**
     * Helper class for {@link DropDownAdapter} implementations to use for managing
     * drop down theming.
     */
    final class ThemedInflater {

        private final Context context;

        private final LayoutInflater baseInflater;

        /**
         * Null means no theme override, which getInflater and getTheme2 both rely on.
         */
        private LayoutInflater themedInflater;

        public ThemedInflater(@NonNull Context context) {
            this.context = context;
            baseInflater = LayoutInflater.from(context);
        }

        /**
         * Sets the theme to apply for this adapter.
         *
         * @param theme the theme to apply or {@code null} for no theme
         */
        public void setTheme(@Nullable Resources.Theme theme) {
            if (theme == null) {
                themedInflater = null;
            } else if (theme == context.getTheme()) { // no theme change
                themedInflater = baseInflater;
            } else {
                // Wraps the original context so that views inflated through it resolve attributes
                // from the given theme.
                final Context themedContext = new ContextThemeWrapper(context, theme);
                themedInflater = LayoutInflater.from(themedContext);
            }
        }

        /**
         * Returns the theme to be applied for this adapter or {@code null} if
         * no theme is applied.
         *
         * @return the applied theme or {@code null}
         */
        @Nullable
        public Resources.Theme getTheme2() {
            // The theme is not stored separately, so the result always matches whatever inflater
            // getInflater would return.
            return themedInflater == null ? null : themedInflater.getContext().getTheme();
        }

        /**
         * Returns a layout inflater to be used to create all the drop down views.
         * <p>
         * If a theme has been applied to the adapter, the returned inflater will have the
         * theme applied as well.
         *
         * @return a LayoutInflater that will have applied the theme if needed.
         */
        @NonNull
        public LayoutInflater getInflater() {
            return themedInflater != null ? themedInflater : baseInflater;
        }

    }
}
