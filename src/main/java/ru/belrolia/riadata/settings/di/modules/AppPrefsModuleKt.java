package ru.belrolia.riadata.settings.di.modules;

import com.ae5;
import com.d38;
import com.db3;
import com.f87;
import com.ls8;
import com.m56;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import com.w9;
import com.wt;
import com.zd5;

import java.util.List;

import kotlin.Pair;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.scope.Scope;

import ru.belrolia.riadata.core.di.external.AppContextProvider;
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider;
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs;
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs;
import ru.belrolia.riadata.settings.di.internal.RiaFeedPrefs;
import ru.belrolia.riadata.settings.di.internal.RiaRatingPrefs;
import ru.belrolia.riadata.settings.prefs.RiaBestPrefsImpl;
import ru.belrolia.riadata.settings.prefs.RiaCorePrefsImpl;
import ru.belrolia.riadata.settings.prefs.RiaFeedPrefsImpl;
import ru.belrolia.riadata.settings.prefs.RiaRatingPrefsImpl;

public final class AppPrefsModuleKt {
    /**
     * Five alternative modules bind the same prefs interfaces under the same keys, so loading more
     * than one of them into the same container gives duplicate definitions for one type. Pick
     * exactly one per build.
     */
    private static final zd5 userPrefsModule = ae5.ʼ(false, module -> userPrefsModule$lambda$0((zd5) module), 1, null);
    private static final zd5 inosmiUserPrefsModule = ae5.ʼ(false, module -> inosmiUserPrefsModule$lambda$0((zd5) module), 1, null);
    private static final zd5 sp21userPrefsModule = ae5.ʼ(false, module -> sp21userPrefsModule$lambda$0((zd5) module), 1, null);
    private static final zd5 sparfUserPrefsModule = ae5.ʼ(false, module -> sparfUserPrefsModule$lambda$0((zd5) module), 1, null);
    private static final zd5 spethUserPrefsModule = ae5.ʼ(false, module -> spethUserPrefsModule$lambda$0((zd5) module), 1, null);

    /**
     * Each getter returns the same module instance every time. The registration lambda is not
     * re-run on each call.
     */
    public static final zd5 getUserPrefsModule() {
        return userPrefsModule;
    }

    public static final zd5 getInosmiUserPrefsModule() {
        return inosmiUserPrefsModule;
    }

    public static final zd5 getSp21userPrefsModule() {
        return sp21userPrefsModule;
    }

    public static final zd5 getSparfUserPrefsModule() {
        return sparfUserPrefsModule;
    }

    public static final zd5 getSpethUserPrefsModule() {
        return spethUserPrefsModule;
    }

    // Each block registers one prefs binding as a singleton in the module.
    private static final ls8 inosmiUserPrefsModule$lambda$0(zd5 $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        // Koin calls the definition when the instance is first needed, and reuses that instance
        // afterwards. The constructor arguments below are therefore read once per container.
        db3 coreDefinition = (scope, params) -> inosmiUserPrefsModule$lambda$0$0((Scope) scope, (m56) params);
        Kind kind = Kind.Singleton;
        f87.u2bb qualifiers = f87.ʿ;
        d38 coreScopeQualifier = qualifiers.ʻ();
        // The list of secondary types is empty, so each bean is found only by its interface class.
        // It is not found by the Impl class or by any supertype.
        List coreSecondaryTypes = wt.י();
        BeanDefinition coreBean = new BeanDefinition(coreScopeQualifier, Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, coreDefinition, kind, coreSecondaryTypes);
        // The key is built from the bound class and the qualifier. Two registrations of the same
        // interface in one module share a key.
        String coreKey = w9.ʻ(coreBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory coreFactory = new SingleInstanceFactory(coreBean);
        zd5.ˆ($this$module, coreKey, coreFactory, false, 4, null);
        // The factory is also added to the module's own collection when this flag is set. The same
        // steps repeat after every registration below.
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(coreFactory);
        }
        // The pair is built and then dropped. Registration already took effect through the call
        // above.
        new Pair<>($this$module, coreFactory);
        db3 bestDefinition = (scope, params) -> inosmiUserPrefsModule$lambda$0$1((Scope) scope, (m56) params);
        d38 bestScopeQualifier = qualifiers.ʻ();
        List bestSecondaryTypes = wt.י();
        BeanDefinition bestBean = new BeanDefinition(bestScopeQualifier, Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, bestDefinition, kind, bestSecondaryTypes);
        String bestKey = w9.ʻ(bestBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory bestFactory = new SingleInstanceFactory(bestBean);
        zd5.ˆ($this$module, bestKey, bestFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(bestFactory);
        }
        new Pair<>($this$module, bestFactory);
        db3 ratingDefinition = (scope, params) -> inosmiUserPrefsModule$lambda$0$2((Scope) scope, (m56) params);
        d38 ratingScopeQualifier = qualifiers.ʻ();
        List ratingSecondaryTypes = wt.י();
        BeanDefinition ratingBean = new BeanDefinition(ratingScopeQualifier, Reflection.getOrCreateKotlinClass(RiaRatingPrefs.class), null, ratingDefinition, kind, ratingSecondaryTypes);
        String ratingKey = w9.ʻ(ratingBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory ratingFactory = new SingleInstanceFactory(ratingBean);
        zd5.ˆ($this$module, ratingKey, ratingFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(ratingFactory);
        }
        new Pair<>($this$module, ratingFactory);
        db3 feedDefinition = (scope, params) -> inosmiUserPrefsModule$lambda$0$3((Scope) scope, (m56) params);
        d38 feedScopeQualifier = qualifiers.ʻ();
        List feedSecondaryTypes = wt.י();
        BeanDefinition feedBean = new BeanDefinition(feedScopeQualifier, Reflection.getOrCreateKotlinClass(RiaFeedPrefs.class), null, feedDefinition, kind, feedSecondaryTypes);
        String feedKey = w9.ʻ(feedBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory feedFactory = new SingleInstanceFactory(feedBean);
        zd5.ˆ($this$module, feedKey, feedFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(feedFactory);
        }
        new Pair<>($this$module, feedFactory);
        return ls8.ʻ;
    }

    /**
     * The first two arguments (0.0F, true) are fixed per module. Compare userPrefsModule (1.0F,
     * true) and sparfUserPrefsModule (0.0F, false) before changing them. AppContextProvider and
     * AppPrefsProvider must be bound in some loaded module, or resolution fails when this
     * singleton is first created.
     */
    private static final RiaCorePrefs inosmiUserPrefsModule$lambda$0$0(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        // The parameters holder is checked for null but never read. Values passed at injection
        // time have no effect on this bean.
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaCorePrefsImpl(0.0F, true,
                (AppContextProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaBestPrefs inosmiUserPrefsModule$lambda$0$1(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaBestPrefsImpl((AppContextProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaRatingPrefs inosmiUserPrefsModule$lambda$0$2(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Only AppPrefsProvider is needed here. AppContextProvider does not have to be bound for
        // RiaRatingPrefs.
        return new RiaRatingPrefsImpl((AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaFeedPrefs inosmiUserPrefsModule$lambda$0$3(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaFeedPrefsImpl((AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Same registrations and arguments as inosmiUserPrefsModule: core gets (0.0F, true), plus
     * best, rating and feed.
     */
    private static final ls8 sp21userPrefsModule$lambda$0(zd5 $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        db3 coreDefinition = (scope, params) -> sp21userPrefsModule$lambda$0$0((Scope) scope, (m56) params);
        Kind kind = Kind.Singleton;
        f87.u2bb qualifiers = f87.ʿ;
        d38 coreScopeQualifier = qualifiers.ʻ();
        List coreSecondaryTypes = wt.י();
        BeanDefinition coreBean = new BeanDefinition(coreScopeQualifier, Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, coreDefinition, kind, coreSecondaryTypes);
        String coreKey = w9.ʻ(coreBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory coreFactory = new SingleInstanceFactory(coreBean);
        zd5.ˆ($this$module, coreKey, coreFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(coreFactory);
        }
        new Pair<>($this$module, coreFactory);
        db3 bestDefinition = (scope, params) -> sp21userPrefsModule$lambda$0$1((Scope) scope, (m56) params);
        d38 bestScopeQualifier = qualifiers.ʻ();
        List bestSecondaryTypes = wt.י();
        BeanDefinition bestBean = new BeanDefinition(bestScopeQualifier, Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, bestDefinition, kind, bestSecondaryTypes);
        String bestKey = w9.ʻ(bestBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory bestFactory = new SingleInstanceFactory(bestBean);
        zd5.ˆ($this$module, bestKey, bestFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(bestFactory);
        }
        new Pair<>($this$module, bestFactory);
        db3 ratingDefinition = (scope, params) -> sp21userPrefsModule$lambda$0$2((Scope) scope, (m56) params);
        d38 ratingScopeQualifier = qualifiers.ʻ();
        List ratingSecondaryTypes = wt.י();
        BeanDefinition ratingBean = new BeanDefinition(ratingScopeQualifier, Reflection.getOrCreateKotlinClass(RiaRatingPrefs.class), null, ratingDefinition, kind, ratingSecondaryTypes);
        String ratingKey = w9.ʻ(ratingBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory ratingFactory = new SingleInstanceFactory(ratingBean);
        zd5.ˆ($this$module, ratingKey, ratingFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(ratingFactory);
        }
        new Pair<>($this$module, ratingFactory);
        db3 feedDefinition = (scope, params) -> sp21userPrefsModule$lambda$0$3((Scope) scope, (m56) params);
        d38 feedScopeQualifier = qualifiers.ʻ();
        List feedSecondaryTypes = wt.י();
        BeanDefinition feedBean = new BeanDefinition(feedScopeQualifier, Reflection.getOrCreateKotlinClass(RiaFeedPrefs.class), null, feedDefinition, kind, feedSecondaryTypes);
        String feedKey = w9.ʻ(feedBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory feedFactory = new SingleInstanceFactory(feedBean);
        zd5.ˆ($this$module, feedKey, feedFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(feedFactory);
        }
        new Pair<>($this$module, feedFactory);
        return ls8.ʻ;
    }

    private static final RiaCorePrefs sp21userPrefsModule$lambda$0$0(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaCorePrefsImpl(0.0F, true,
                (AppContextProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaBestPrefs sp21userPrefsModule$lambda$0$1(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaBestPrefsImpl((AppContextProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaRatingPrefs sp21userPrefsModule$lambda$0$2(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaRatingPrefsImpl((AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaFeedPrefs sp21userPrefsModule$lambda$0$3(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaFeedPrefsImpl((AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Registers only core, best and feed. No RiaRatingPrefs binding exists here, so anything that
     * injects RiaRatingPrefs fails to resolve while this module is the one loaded. Factory $2 is
     * feed in this module, not rating.
     */
    private static final ls8 sparfUserPrefsModule$lambda$0(zd5 $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        db3 coreDefinition = (scope, params) -> sparfUserPrefsModule$lambda$0$0((Scope) scope, (m56) params);
        Kind kind = Kind.Singleton;
        f87.u2bb qualifiers = f87.ʿ;
        d38 coreScopeQualifier = qualifiers.ʻ();
        List coreSecondaryTypes = wt.י();
        BeanDefinition coreBean = new BeanDefinition(coreScopeQualifier, Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, coreDefinition, kind, coreSecondaryTypes);
        String coreKey = w9.ʻ(coreBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory coreFactory = new SingleInstanceFactory(coreBean);
        zd5.ˆ($this$module, coreKey, coreFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(coreFactory);
        }
        new Pair<>($this$module, coreFactory);
        db3 bestDefinition = (scope, params) -> sparfUserPrefsModule$lambda$0$1((Scope) scope, (m56) params);
        d38 bestScopeQualifier = qualifiers.ʻ();
        List bestSecondaryTypes = wt.י();
        BeanDefinition bestBean = new BeanDefinition(bestScopeQualifier, Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, bestDefinition, kind, bestSecondaryTypes);
        String bestKey = w9.ʻ(bestBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory bestFactory = new SingleInstanceFactory(bestBean);
        zd5.ˆ($this$module, bestKey, bestFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(bestFactory);
        }
        new Pair<>($this$module, bestFactory);
        // Feed takes index $2 here because rating is not registered. The lambda numbering differs
        // from the four-binding modules.
        db3 feedDefinition = (scope, params) -> sparfUserPrefsModule$lambda$0$2((Scope) scope, (m56) params);
        d38 feedScopeQualifier = qualifiers.ʻ();
        List feedSecondaryTypes = wt.י();
        BeanDefinition feedBean = new BeanDefinition(feedScopeQualifier, Reflection.getOrCreateKotlinClass(RiaFeedPrefs.class), null, feedDefinition, kind, feedSecondaryTypes);
        String feedKey = w9.ʻ(feedBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory feedFactory = new SingleInstanceFactory(feedBean);
        zd5.ˆ($this$module, feedKey, feedFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(feedFactory);
        }
        new Pair<>($this$module, feedFactory);
        return ls8.ʻ;
    }

    private static final RiaCorePrefs sparfUserPrefsModule$lambda$0$0(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // This is the only module that passes false as the second argument. Every other module
        // passes true.
        return new RiaCorePrefsImpl(0.0F, false,
                (AppContextProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaBestPrefs sparfUserPrefsModule$lambda$0$1(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaBestPrefsImpl((AppContextProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaFeedPrefs sparfUserPrefsModule$lambda$0$2(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaFeedPrefsImpl((AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Like sparfUserPrefsModule, this has no RiaRatingPrefs binding and its $2 is feed. Unlike
     * sparf, core gets (0.0F, true).
     */
    private static final ls8 spethUserPrefsModule$lambda$0(zd5 $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        db3 coreDefinition = (scope, params) -> spethUserPrefsModule$lambda$0$0((Scope) scope, (m56) params);
        Kind kind = Kind.Singleton;
        f87.u2bb qualifiers = f87.ʿ;
        d38 coreScopeQualifier = qualifiers.ʻ();
        List coreSecondaryTypes = wt.י();
        BeanDefinition coreBean = new BeanDefinition(coreScopeQualifier, Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, coreDefinition, kind, coreSecondaryTypes);
        String coreKey = w9.ʻ(coreBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory coreFactory = new SingleInstanceFactory(coreBean);
        zd5.ˆ($this$module, coreKey, coreFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(coreFactory);
        }
        new Pair<>($this$module, coreFactory);
        db3 bestDefinition = (scope, params) -> spethUserPrefsModule$lambda$0$1((Scope) scope, (m56) params);
        d38 bestScopeQualifier = qualifiers.ʻ();
        List bestSecondaryTypes = wt.י();
        BeanDefinition bestBean = new BeanDefinition(bestScopeQualifier, Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, bestDefinition, kind, bestSecondaryTypes);
        String bestKey = w9.ʻ(bestBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory bestFactory = new SingleInstanceFactory(bestBean);
        zd5.ˆ($this$module, bestKey, bestFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(bestFactory);
        }
        new Pair<>($this$module, bestFactory);
        // Feed takes index $2 here because rating is not registered.
        db3 feedDefinition = (scope, params) -> spethUserPrefsModule$lambda$0$2((Scope) scope, (m56) params);
        d38 feedScopeQualifier = qualifiers.ʻ();
        List feedSecondaryTypes = wt.י();
        BeanDefinition feedBean = new BeanDefinition(feedScopeQualifier, Reflection.getOrCreateKotlinClass(RiaFeedPrefs.class), null, feedDefinition, kind, feedSecondaryTypes);
        String feedKey = w9.ʻ(feedBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory feedFactory = new SingleInstanceFactory(feedBean);
        zd5.ˆ($this$module, feedKey, feedFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(feedFactory);
        }
        new Pair<>($this$module, feedFactory);
        return ls8.ʻ;
    }

    private static final RiaCorePrefs spethUserPrefsModule$lambda$0$0(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaCorePrefsImpl(0.0F, true,
                (AppContextProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaBestPrefs spethUserPrefsModule$lambda$0$1(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaBestPrefsImpl((AppContextProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaFeedPrefs spethUserPrefsModule$lambda$0$2(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaFeedPrefsImpl((AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * This is the module with all four bindings where core differs: it gets 1.0F as the first
     * argument, while every other module passes 0.0F.
     */
    private static final ls8 userPrefsModule$lambda$0(zd5 $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        db3 coreDefinition = (scope, params) -> userPrefsModule$lambda$0$0((Scope) scope, (m56) params);
        Kind kind = Kind.Singleton;
        f87.u2bb qualifiers = f87.ʿ;
        d38 coreScopeQualifier = qualifiers.ʻ();
        List coreSecondaryTypes = wt.י();
        BeanDefinition coreBean = new BeanDefinition(coreScopeQualifier, Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, coreDefinition, kind, coreSecondaryTypes);
        String coreKey = w9.ʻ(coreBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory coreFactory = new SingleInstanceFactory(coreBean);
        zd5.ˆ($this$module, coreKey, coreFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(coreFactory);
        }
        new Pair<>($this$module, coreFactory);
        db3 bestDefinition = (scope, params) -> userPrefsModule$lambda$0$1((Scope) scope, (m56) params);
        d38 bestScopeQualifier = qualifiers.ʻ();
        List bestSecondaryTypes = wt.י();
        BeanDefinition bestBean = new BeanDefinition(bestScopeQualifier, Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, bestDefinition, kind, bestSecondaryTypes);
        String bestKey = w9.ʻ(bestBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory bestFactory = new SingleInstanceFactory(bestBean);
        zd5.ˆ($this$module, bestKey, bestFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(bestFactory);
        }
        new Pair<>($this$module, bestFactory);
        db3 ratingDefinition = (scope, params) -> userPrefsModule$lambda$0$2((Scope) scope, (m56) params);
        d38 ratingScopeQualifier = qualifiers.ʻ();
        List ratingSecondaryTypes = wt.י();
        BeanDefinition ratingBean = new BeanDefinition(ratingScopeQualifier, Reflection.getOrCreateKotlinClass(RiaRatingPrefs.class), null, ratingDefinition, kind, ratingSecondaryTypes);
        String ratingKey = w9.ʻ(ratingBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory ratingFactory = new SingleInstanceFactory(ratingBean);
        zd5.ˆ($this$module, ratingKey, ratingFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(ratingFactory);
        }
        new Pair<>($this$module, ratingFactory);
        db3 feedDefinition = (scope, params) -> userPrefsModule$lambda$0$3((Scope) scope, (m56) params);
        d38 feedScopeQualifier = qualifiers.ʻ();
        List feedSecondaryTypes = wt.י();
        BeanDefinition feedBean = new BeanDefinition(feedScopeQualifier, Reflection.getOrCreateKotlinClass(RiaFeedPrefs.class), null, feedDefinition, kind, feedSecondaryTypes);
        String feedKey = w9.ʻ(feedBean.getPrimaryType(), null, qualifiers.ʻ());
        SingleInstanceFactory feedFactory = new SingleInstanceFactory(feedBean);
        zd5.ˆ($this$module, feedKey, feedFactory, false, 4, null);
        if ($this$module.ʻ()) {
            $this$module.ʼ().add(feedFactory);
        }
        new Pair<>($this$module, feedFactory);
        return ls8.ʻ;
    }

    private static final RiaCorePrefs userPrefsModule$lambda$0$0(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // 1.0F here versus 0.0F in every other module. This is the only difference between this
        // module and inosmiUserPrefsModule.
        return new RiaCorePrefsImpl(1.0F, true,
                (AppContextProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaBestPrefs userPrefsModule$lambda$0$1(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaBestPrefsImpl((AppContextProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaRatingPrefs userPrefsModule$lambda$0$2(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaRatingPrefsImpl((AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final RiaFeedPrefs userPrefsModule$lambda$0$3(Scope $this$single, m56 it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaFeedPrefsImpl((AppPrefsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }
}
