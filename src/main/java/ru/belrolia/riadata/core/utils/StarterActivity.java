/*
 * Packages a request to launch an Android activity so it can be built once and run later as a
 * Runnable. StarterActivityBuilder collects the target (a class or an action string), intent
 * flags, four typed lists of extras and an optional caller context, and build hands these values
 * to a private StarterActivity constructor. run then assembles an Intent from them in a fixed
 * order and starts it, using the caller context if one was given and otherwise the application
 * context fetched from the dependency graph. The builder's lists are passed by reference, so
 * extras added to a builder after build still reach an instance whose list already existed.
 */
package ru.belrolia.riadata.core.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.DependencyGraph;
import kotlin.jvm.internal.Reflection;

import java.io.Serializable;
import java.util.ArrayList;

import ru.belrolia.riadata.core.di.external.AppContextProvider;

public final class StarterActivity implements Runnable {

    public static final int $stable = 8;
    /**
     * Resolved from the dependency graph's root scope each time an instance is created, so the
     * graph must be set up before any build call; it is both the Intent's package context and the
     * fallback launcher.
     */
    private final Context context = ((AppContextProvider) DependencyGraph.INSTANCE.get().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null)).getAppContext();
    /**
     * Explicit target; when non-null it takes precedence over mAction in run.
     */
    private Class<?> mTypeParameterClass;
    /**
     * Optional launcher supplied through addContext; null means the application context starts the
     * activity.
     */
    private Context mCtx;
    private String mAction;
    /**
     * Combined flag bits, where 0 means no flags are set on the Intent.
     */
    private int mFlag;
    /**
     * Each extras list stays null until its builder method adds a first pair.
     */
    private ArrayList<Pair<String, String>> mStringExtras;
    private ArrayList<Pair<String, Boolean>> mBooleanExtras;
    private ArrayList<Pair<String, Integer>> mIntegerExtras;
    private ArrayList<Pair<String, Serializable>> mSerializableExtras;

    /**
     * Constructor
     *
     * @param builder StarterActivityBuilder
     */
    private StarterActivity(StarterActivityBuilder builder) {
        // Copies references, not contents, so these lists are the builder's own objects.
        mTypeParameterClass = builder.getMTypeParameterClass$ria_data_core_release();
        mAction = builder.getMAction$ria_data_core_release();
        mFlag = builder.getMFlag$ria_data_core_release();
        mStringExtras = builder.getMStringExtras$ria_data_core_release();
        mBooleanExtras = builder.getMBooleanExtras$ria_data_core_release();
        mIntegerExtras = builder.getMIntegerExtras$ria_data_core_release();
        mSerializableExtras = builder.getMSerializableExtras$ria_data_core_release();
        mCtx = builder.getMCtx$ria_data_core_release();
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Starting activity
     */
    @Override
    public void run() {
        Intent mIntent;
        // Target choice goes class first, then a non-empty action; with no class and a null or ""
        // action, an IllegalArgumentException is thrown before anything is started.
        if (mTypeParameterClass != null)
            mIntent = new Intent(context, mTypeParameterClass);
        else if (!TextUtils.isEmpty(mAction)) {
            mIntent = new Intent(mAction);
        } else {
            throw new IllegalArgumentException("Unknown parameter of intent");
        }

        // Skipped for 0, so setFlags is called only when addFlag contributed non-zero bits.
        if (mFlag != 0) {
            mIntent.setFlags(mFlag);
        }
        // Extras are added in string, boolean, integer, serializable order; Intent extras are
        // keyed, so a key repeated across lists keeps the value from the later list, and within
        // one list the later pair wins.
        if (mStringExtras != null) {
            for (var pair : mStringExtras) {
                mIntent.putExtra(pair.first, pair.second);
            }
        }

        if (mBooleanExtras != null) {
            for (var pair : mBooleanExtras) {
                mIntent.putExtra(pair.first, pair.second.booleanValue());
            }
        }
        if (mIntegerExtras != null) {
            for (var pair : mIntegerExtras) {
                mIntent.putExtra(pair.first, pair.second.intValue());
            }
        }

        if (mSerializableExtras != null) {
            for (var pair : mSerializableExtras) {
                mIntent.putExtra(pair.first, pair.second);
            }
        }

        // Without addContext the application context launches the activity, and Android generally
        // requires a new-task flag, added through addFlag, when starting from a non-Activity
        // context.
        if (mCtx != null)
            mCtx.startActivity(mIntent);
        else
            context.startActivity(mIntent);
    }

    /**
     * Fluent builder whose add methods return this so calls chain; the two constructors decide
     * whether the target is explicit (a class) or implicit (an action).
     */
    public static final class StarterActivityBuilder {

        public static final int $stable = 8;

        private Class<?> mTypeParameterClass;
        private Context mCtx;
        private String mAction;
        private int mFlag;
        private ArrayList<Pair<String, String>> mStringExtras;
        private ArrayList<Pair<String, Boolean>> mBooleanExtras;
        private ArrayList<Pair<String, Integer>> mIntegerExtras;
        private ArrayList<Pair<String, Serializable>> mSerializableExtras;

        /**
         * Constructor
         *
         * @param pAction String
         */
        public StarterActivityBuilder(String pAction) {
            mAction = pAction;
        }

        /**
         * Constructor
         *
         * @param pTypeParameterClass Class<?>
         */
        public StarterActivityBuilder(Class<?> pTypeParameterClass) {
            mTypeParameterClass = pTypeParameterClass;
        }

        /**
         * Add String extra to Intent
         *
         * @param key   String
         * @param value String
         * @return StarterActivityBuilder
         */
        public final StarterActivityBuilder addStringExtra(String key, String value) {
            // Pairs with a null or empty key or value are dropped silently, so an empty string is
            // never sent as a string extra.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                return this;
            if (mStringExtras == null) mStringExtras = new ArrayList<Pair<String, String>>();
            mStringExtras.add(new Pair<String, String>(key, value));
            return this;
        }

        /**
         * Add Boolean extra to Intent
         *
         * @param key   String
         * @param value Boolean
         * @return StarterActivityBuilder
         */
        public final StarterActivityBuilder addBooleanExtra(String key, boolean value) {
            // Only the key is checked, and false is stored just like true.
            if (TextUtils.isEmpty(key))
                return this;
            if (mBooleanExtras == null) mBooleanExtras = new ArrayList<Pair<String, Boolean>>();
            mBooleanExtras.add(new Pair<>(key, value));
            return this;
        }

        /**
         * Add Integer extra to Intent
         *
         * @param key   String
         * @param value Integer
         * @return StarterActivityBuilder
         */
        public final StarterActivityBuilder addIntegerExtra(String key, int value) {
            if (TextUtils.isEmpty(key))
                return this;
            if (mIntegerExtras == null) mIntegerExtras = new ArrayList<Pair<String, Integer>>();
            mIntegerExtras.add(new Pair<>(key, value));
            return this;
        }

        /**
         * Add Serializable extra to Intent
         *
         * @param key   String
         * @param value Serializable
         * @return StarterActivityBuilder
         */
        public final StarterActivityBuilder addSerializableExtra(String key, Serializable value) {
            // Only the key is checked, so a null value is still stored and later passed to
            // putExtra.
            if (TextUtils.isEmpty(key))
                return this;
            if (mSerializableExtras == null)
                mSerializableExtras = new ArrayList<Pair<String, Serializable>>();
            mSerializableExtras.add(new Pair<>(key, value));
            return this;
        }

        public final StarterActivityBuilder addFlag(int flag) {
            // Bits accumulate by OR: addFlag(4) then addFlag(8) leaves 12, and addFlag(0) changes
            // nothing.
            if (mFlag == 0)
                mFlag = flag;
            else
                mFlag |= flag;

            return this;
        }

        /*
         * Add context to call supplied instead of provided by AppContextProvider
         *
         * @param context Context
         * @return StarterActivityBuilder
         */
        public final StarterActivityBuilder addContext(Context context) {
            // Passing null restores the fallback to the application context.
            mCtx = context;
            return this;
        }

        /**
         * Build StarterActivity
         *
         * @return StarterActivity
         */
        public final StarterActivity build() {
            // May be called more than once, and every resulting instance shares this builder's
            // extras lists.
            return new StarterActivity(this);
        }

        /**
         * These accessors are read by the private StarterActivity constructor; the setters can
         * replace any field afterwards, including setting both a class and an action, in which
         * case the class wins in run.
         */
        public final Class<?> getMTypeParameterClass$ria_data_core_release() {
            return this.mTypeParameterClass;
        }

        public final void setMTypeParameterClass$ria_data_core_release(Class<?> mTypeParameterClass) {
            this.mTypeParameterClass = mTypeParameterClass;
        }

        public final Context getMCtx$ria_data_core_release() {
            return this.mCtx;
        }

        public final void setMCtx$ria_data_core_release(Context mCtx) {
            this.mCtx = mCtx;
        }

        public final String getMAction$ria_data_core_release() {
            return this.mAction;
        }

        public final void setMAction$ria_data_core_release(String mAction) {
            this.mAction = mAction;
        }

        public final int getMFlag$ria_data_core_release() {
            return this.mFlag;
        }

        public final void setMFlag$ria_data_core_release(int mFlag) {
            this.mFlag = mFlag;
        }

        public final ArrayList<Pair<String, String>> getMStringExtras$ria_data_core_release() {
            return this.mStringExtras;
        }

        public final void setMStringExtras$ria_data_core_release(ArrayList<Pair<String, String>> mStringExtras) {
            this.mStringExtras = mStringExtras;
        }

        public final ArrayList<Pair<String, Boolean>> getMBooleanExtras$ria_data_core_release() {
            return this.mBooleanExtras;
        }

        public final void setMBooleanExtras$ria_data_core_release(ArrayList<Pair<String, Boolean>> mBooleanExtras) {
            this.mBooleanExtras = mBooleanExtras;
        }

        public final ArrayList<Pair<String, Integer>> getMIntegerExtras$ria_data_core_release() {
            return this.mIntegerExtras;
        }

        public final void setMIntegerExtras$ria_data_core_release(ArrayList<Pair<String, Integer>> mIntegerExtras) {
            this.mIntegerExtras = mIntegerExtras;
        }

        public final ArrayList<Pair<String, Serializable>> getMSerializableExtras$ria_data_core_release() {
            return this.mSerializableExtras;
        }

        public final void setMSerializableExtras$ria_data_core_release(ArrayList<Pair<String, Serializable>> mSerializableExtras) {
            this.mSerializableExtras = mSerializableExtras;
        }
    }

    /**
     * Leaves every target field unset, so run on such an instance throws IllegalArgumentException.
     */
    private StarterActivity() {
    }
}
