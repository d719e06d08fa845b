/*
 * Adds or removes emoji support on a TextView by editing two of its hooks: the input-filter array,
 * where an EmojiInputFilter is appended or stripped, and the transformation method, which is
 * wrapped in or unwrapped from an EmojiTransformationMethod. The outer class forwards every call
 * to a HelperBase chosen once in the constructor. EnabledHelper makes the edits;
 * CompatUnavailableHelper holds an EnabledHelper and passes calls through only while EmojiCompat
 * reports it is configured. setEnabled re-applies both hooks to the view.
 */
package com;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextHelper {
    public final HelperBase helper;

    public EmojiTextHelper(TextView textView, boolean enabledByDefault) {
        Preconditions2.checkNotNull(textView, "textView cannot be null");
        // The helper is fixed for the object's life; false selects the gated helper, which checks
        // EmojiCompat.isConfigured on each call rather than once here.
        if (!enabledByDefault) {
            this.helper = new CompatUnavailableHelper(textView);
        } else {
            this.helper = new EnabledHelper(textView);
        }
    }

    public InputFilter[] wrapFilters(InputFilter[] filters) {
        return helper.wrapFilters(filters);
    }

    public boolean isEnabled() {
        return helper.isEnabled();
    }

    /**
     * Re-applies the transformation to the view only when the argument is true; false does
     * nothing.
     */
    public void refreshTransformation(boolean isLocaleEmpty) {
        helper.refreshTransformation(isLocaleEmpty);
    }

    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        return helper.wrapTransformationMethod(transformationMethod);
    }

    public abstract static class HelperBase {
        public abstract InputFilter[] wrapFilters(InputFilter[] filters);

        public abstract boolean isEnabled();
        public abstract void refreshTransformation(boolean enable);

        public abstract void setEnabled(boolean enabled);

        public abstract TransformationMethod wrapTransformationMethod(
                TransformationMethod transformationMethod);
    }

    /**
     * Acts on the view directly: it owns one EmojiInputFilter instance, and the enabled flag, true
     * from the start, decides whether each wrap call adds or removes emoji handling.
     */
    public static class EnabledHelper extends HelperBase {
        public final EmojiInputFilter emojiInputFilter;
        public boolean enabled;
        public final TextView textView;

        public EnabledHelper(TextView textView) {
            this.textView = textView;
            this.enabled = true;
            this.emojiInputFilter = new EmojiInputFilter(textView);
        }

        @Override
        public InputFilter[] wrapFilters(InputFilter[] inputFilters) {
            return !this.enabled ? removeEmojiFilters(inputFilters) : addEmojiFilter(inputFilters);
        }

        @Override
        public boolean isEnabled() {
            return this.enabled;
        }

        @Override
        public TransformationMethod wrapTransformationMethod(
                TransformationMethod transformationMethod) {
            if (this.enabled) {
                return wrapEmojiTransformation(transformationMethod);
            }
            return unwrapTransformationMethod(transformationMethod);
        }

        @Override
        public void refreshTransformation(boolean enable) {
            if (enable) {
                updateTransformationMethod();
            }
        }

        @Override
        public void setEnabled(boolean enabled) {
            // The flag is set first because both update calls read it through the wrap methods.
            this.enabled = enabled;
            updateTransformationMethod();
            updateFilters();
        }

        /**
         * Reads the view's current filters and writes back the wrapped array; while enabled,
         * repeated calls still leave a single copy of this helper's filter.
         */
        public final void updateFilters() {
            InputFilter[] filters = this.textView.getFilters();
            this.textView.setFilters(wrapFilters(filters));
        }

        public void updateTransformationMethod() {
            this.textView.setTransformationMethod(
                    wrapTransformationMethod(this.textView.getTransformationMethod()));
        }

        /**
         * Compares by identity with this helper's own filter, so an EmojiInputFilter from
         * elsewhere does not stop the append; otherwise [A, B] becomes [A, B, F].
         */
        public final InputFilter[] addEmojiFilter(InputFilter[] filters) {
            int count = filters.length;
            for (InputFilter itemFilter : filters) {
                if (itemFilter == emojiInputFilter) {
                    return filters;
                }
            }
            InputFilter[] receptor = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, receptor, 0, count);
            receptor[count] = emojiInputFilter;
            return receptor;
        }

        /**
         * Maps each position holding any EmojiInputFilter to that filter, so removal can skip
         * those indexes.
         */
        public final SparseArray findEmojiFilters(InputFilter[] filters) {
            SparseArray ret = new SparseArray(1);
            for (int i = 0; i < filters.length; i++) {
                InputFilter filter = filters[i];
                if (filter instanceof EmojiInputFilter) {
                    ret.put(i, filter);
                }
            }
            return ret;
        }

        /**
         * Returns the same array when nothing matches; otherwise it copies the rest in order, e.g.
         * [A, E, B] with E at index 1 gives [A, B].
         */
        public final InputFilter[] removeEmojiFilters(InputFilter[] filters) {
            SparseArray found = findEmojiFilters(filters);
            if (found.size() == 0) {
                return filters;
            }
            int origIndex = filters.length;
            InputFilter[] receptor = new InputFilter[(filters.length - found.size())];
            int newIndex = 0;
            for (int i = 0; i < origIndex; i++) {
                if (found.indexOfKey(i) < 0) {
                    receptor[newIndex] = filters[i];
                    newIndex++;
                }
            }
            return receptor;
        }

        public final TransformationMethod unwrapTransformationMethod(
                TransformationMethod transformationMethod) {
            // Removes only one layer of emoji wrapping; any other method is returned unchanged.
            return transformationMethod instanceof EmojiTransformationMethod
                    ? ((EmojiTransformationMethod) transformationMethod).getWrappedMethod() :
                    transformationMethod;
        }

        public final TransformationMethod wrapEmojiTransformation(
                TransformationMethod transformationMethod) {
            // A PasswordTransformationMethod is left unwrapped, and an already wrapped method is
            // returned as is, so wrapping never nests.
            return (transformationMethod instanceof EmojiTransformationMethod ||
                    transformationMethod instanceof PasswordTransformationMethod) ?
                    transformationMethod :
                    new EmojiTransformationMethod(transformationMethod);
        }

        /**
         * Changes only the flag, without touching the view, so the choice takes effect on the next
         * wrap or update call.
         */
        public void setEnabledFlag(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Until EmojiCompat is configured, the wrap calls return their input unchanged and
     * refreshTransformation does nothing, while isEnabled still reports the inner flag.
     */
    public static class CompatUnavailableHelper extends HelperBase {
        public final EnabledHelper enabledHelper;

        public CompatUnavailableHelper(TextView textView) {
            this.enabledHelper = new EnabledHelper(textView);
        }

        @Override
        public InputFilter[] wrapFilters(InputFilter[] inputFilters) {
            return isNotConfigured() ? inputFilters : this.enabledHelper.wrapFilters(inputFilters);
        }

        @Override
        public boolean isEnabled() {
            return this.enabledHelper.isEnabled();
        }

        @Override
        public void refreshTransformation(boolean enable) {
            if (!isNotConfigured()) {
                this.enabledHelper.refreshTransformation(enable);
            }
        }

        @Override
        public void setEnabled(boolean enabled) {
            if (isNotConfigured()) {
                this.enabledHelper.setEnabledFlag(enabled);
            } else {
                this.enabledHelper.setEnabled(enabled);
            }
        }

        @Override
        public TransformationMethod wrapTransformationMethod(
                TransformationMethod transformationMethod) {
            return isNotConfigured() ?
                    transformationMethod :
                    this.enabledHelper.wrapTransformationMethod(transformationMethod);
        }

        // Emoji processing is skipped until EmojiCompat has been configured.
        public final boolean isNotConfigured() {
            return !EmojiCompat.isConfigured();
        }
    }
}
