/*
 * Builds five Koin modules that bind the same preference interfaces (RiaCorePrefs, RiaBestPrefs,
 * RiaFeedPrefs and, in three of them, RiaRatingPrefs) as root-scope singletons backed by the
 * matching Impl classes. Each static field calls ModuleDSLKt.module with createdAtStart false, and
 * that call runs the matching declare method at once, during class initialization. The declare
 * method builds one BeanDefinition per interface, wraps it in a SingleInstanceFactory and stores
 * it in the module under its index key. The factories stay idle until a scope first asks for the
 * interface; the create method then pulls AppContextProvider and/or AppPrefsProvider from that
 * scope. The variants differ only in RiaCorePrefsImpl's first two constructor arguments and in
 * whether RiaRatingPrefs is bound.
 */
package ru.belrolia.riadata.settings.di.modules;

import org.koin.dsl.ModuleDSLKt;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function2;
import org.koin.core.registry.ScopeRegistry;
import kotlin.Unit;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.definition.BeanDefinitionKt;
import kotlin.collections.CollectionsKt;
import org.koin.core.module.Module;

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
     * The false argument is createdAtStart, so every module here reports false from
     * get_createdAtStart() and none of its factories is put on the eager list. Koin's module()
     * creates the Module and applies the lambda to it straight away, so this declaration runs when
     * the class is first loaded, not when the module is later handed to Koin. This is the only
     * variant whose core prefs get 1.0F as the first constructor argument.
     */
    private static final Module userPrefsModule = ModuleDSLKt.module(false, module -> declareUserPrefsModule(module));
    /**
     * Binds all four interfaces, and its core prefs get (0.0F, true).
     */
    private static final Module inosmiUserPrefsModule = ModuleDSLKt.module(false, module -> declareInosmiUserPrefsModule(module));
    /**
     * Binds the same four interfaces with the same constructor arguments as inosmiUserPrefsModule.
     * Both still build separate Module objects with their own factories, so the instances they
     * create are not shared.
     */
    private static final Module sp21userPrefsModule = ModuleDSLKt.module(false, module -> declareSp21UserPrefsModule(module));
    /**
     * Binds three interfaces with no rating binding. It is the only variant whose core prefs get
     * false as the second argument.
     */
    private static final Module sparfUserPrefsModule = ModuleDSLKt.module(false, module -> declareSparfUserPrefsModule(module));
    /**
     * All five modules register every type under the same null qualifier in the root scope, so
     * their index keys are identical. If more than one of them is loaded into the same Koin
     * application, they collide on those keys.
     */
    private static final Module spethUserPrefsModule = ModuleDSLKt.module(false, module -> declareSpethUserPrefsModule(module));

    /**
     * Returns the instance built during class initialization, so each call yields the same Module,
     * and its definitions are never rebuilt.
     */
    public static final Module getUserPrefsModule() {
        return userPrefsModule;
    }

    /**
     * Same pattern as the other getters. The module is already fully declared by the time this can
     * be called.
     */
    public static final Module getInosmiUserPrefsModule() {
        return inosmiUserPrefsModule;
    }

    /**
     * The lower-case "user" in this getter and its field name is kept as it stands. Callers depend
     * on this exact getter name.
     */
    public static final Module getSp21userPrefsModule() {
        return sp21userPrefsModule;
    }

    /**
     * The module returned here cannot supply RiaRatingPrefs.
     */
    public static final Module getSparfUserPrefsModule() {
        return sparfUserPrefsModule;
    }

    /**
     * Like the sparf getter, this returns a module with three bindings.
     */
    public static final Module getSpethUserPrefsModule() {
        return spethUserPrefsModule;
    }

    // Each block registers one prefs binding as a singleton in the module.
    private static final Unit declareInosmiUserPrefsModule(Module module) {
        // Kotlin's parameter check throws NullPointerException when the receiver module is null.
        // The "$this$module" text is the name it reports.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Koin stores definitions as an untyped two-argument function of (Scope,
        // ParametersHolder). The lambda casts both arguments and forwards them to the typed
        // factory method. Koin invokes it only when RiaCorePrefs is first resolved.
        Function2 coreDefinition = (scope, params) -> createInosmiCorePrefs((Scope) scope, (ParametersHolder) params);
        // One Kind value is reused for all four definitions in this block, so each is a singleton:
        // one instance for the Koin application once created.
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion qualifiers = ScopeRegistry.Companion;
        // Root scope qualifier: the definition belongs to the root scope, so child scopes can also
        // resolve it through their link to the root.
        Qualifier coreScopeQualifier = qualifiers.getRootScopeQualifier();
        // With no secondary types, the binding answers only to the RiaCorePrefs interface. A
        // request for RiaCorePrefsImpl itself finds nothing.
        List coreSecondaryTypes = CollectionsKt.emptyList();
        // The third argument is the qualifier, and null means the binding is unnamed. Adding a
        // qualifier here would also require the same qualifier at every injection site and in
        // indexKey below.
        BeanDefinition coreBean = new BeanDefinition(coreScopeQualifier, Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, coreDefinition, kind, coreSecondaryTypes);
        // The key combines the primary type, the qualifier (null) and the scope qualifier. This is
        // the key Koin looks up on resolution, so it must be computed from the same three values
        // that the definition carries.
        String coreKey = BeanDefinitionKt.indexKey(coreBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        // SingleInstanceFactory creates the instance on its first get and returns that cached
        // object afterwards, which is what gives Kind.Singleton its effect.
        SingleInstanceFactory coreFactory = new SingleInstanceFactory(coreBean);
        // Registers the factory in this module under the key. Loading the module into Koin makes
        // it resolvable.
        module.saveMapping(coreKey, coreFactory);
        // Always false for the modules in this file because they are created with createdAtStart
        // false, so the factory is created lazily rather than at Koin start.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(coreFactory);
        }
        new Pair<>(module, coreFactory);
        // Same steps for RiaBestPrefs. The kind and the qualifiers object from the core block are
        // reused.
        Function2 bestDefinition = (scope, params) -> createInosmiBestPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier bestScopeQualifier = qualifiers.getRootScopeQualifier();
        List bestSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition bestBean = new BeanDefinition(bestScopeQualifier, Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, bestDefinition, kind, bestSecondaryTypes);
        String bestKey = BeanDefinitionKt.indexKey(bestBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory bestFactory = new SingleInstanceFactory(bestBean);
        module.saveMapping(bestKey, bestFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(bestFactory);
        }
        new Pair<>(module, bestFactory);
        // RiaRatingPrefs binding. It is present in this module, so consumers of rating prefs
        // resolve when inosmiUserPrefsModule is loaded.
        Function2 ratingDefinition = (scope, params) -> createInosmiRatingPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier ratingScopeQualifier = qualifiers.getRootScopeQualifier();
        List ratingSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition ratingBean = new BeanDefinition(ratingScopeQualifier, Reflection.getOrCreateKotlinClass(RiaRatingPrefs.class), null, ratingDefinition, kind, ratingSecondaryTypes);
        String ratingKey = BeanDefinitionKt.indexKey(ratingBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory ratingFactory = new SingleInstanceFactory(ratingBean);
        module.saveMapping(ratingKey, ratingFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(ratingFactory);
        }
        new Pair<>(module, ratingFactory);
        // Fourth and last binding, RiaFeedPrefs. The order of the four registrations has no effect
        // on resolution, because each factory resolves its own dependencies only when first asked.
        Function2 feedDefinition = (scope, params) -> createInosmiFeedPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier feedScopeQualifier = qualifiers.getRootScopeQualifier();
        List feedSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition feedBean = new BeanDefinition(feedScopeQualifier, Reflection.getOrCreateKotlinClass(RiaFeedPrefs.class), null, feedDefinition, kind, feedSecondaryTypes);
        String feedKey = BeanDefinitionKt.indexKey(feedBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory feedFactory = new SingleInstanceFactory(feedBean);
        module.saveMapping(feedKey, feedFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(feedFactory);
        }
        new Pair<>(module, feedFactory);
        // module() expects a function returning Unit, so the declare method returns the Unit
        // singleton.
        return Unit.INSTANCE;
    }

    /**
     * Called by the core factory on first resolution. It resolves AppContextProvider and
     * AppPrefsProvider from the requesting scope, in that order, with no qualifier and no
     * parameters, so both must be bound unqualified in a loaded module or scope.get throws. The
     * parameters passed by the caller are not read: constructor input comes only from the scope
     * and the literals below.
     */
    private static final RiaCorePrefs createInosmiCorePrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Literals for this variant are (0.0F, true). The user variant differs only in the float
        // (1.0F) and sparf only in the boolean (false).
        return new RiaCorePrefsImpl(0.0F, true,
                (AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Needs both providers from the scope. Every variant in this file builds RiaBestPrefsImpl the
     * same way.
     */
    private static final RiaBestPrefs createInosmiBestPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaBestPrefsImpl((AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Needs only AppPrefsProvider. Because the binding is a singleton, this runs at most once per
     * Koin application.
     */
    private static final RiaRatingPrefs createInosmiRatingPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaRatingPrefsImpl((AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Same single dependency as rating prefs, and identical across all five variants.
     */
    private static final RiaFeedPrefs createInosmiFeedPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaFeedPrefsImpl((AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * The sp21 declaration registers the same four types in the same order as the inosmi one. Each
     * type points at its own sp21 create method.
     */
    private static final Unit declareSp21UserPrefsModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // The core prefs for this variant also end up with (0.0F, true), so their construction
        // matches inosmi.
        Function2 coreDefinition = (scope, params) -> createSp21CorePrefs((Scope) scope, (ParametersHolder) params);
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion qualifiers = ScopeRegistry.Companion;
        Qualifier coreScopeQualifier = qualifiers.getRootScopeQualifier();
        List coreSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition coreBean = new BeanDefinition(coreScopeQualifier, Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, coreDefinition, kind, coreSecondaryTypes);
        String coreKey = BeanDefinitionKt.indexKey(coreBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory coreFactory = new SingleInstanceFactory(coreBean);
        module.saveMapping(coreKey, coreFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(coreFactory);
        }
        new Pair<>(module, coreFactory);
        Function2 bestDefinition = (scope, params) -> createSp21BestPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier bestScopeQualifier = qualifiers.getRootScopeQualifier();
        List bestSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition bestBean = new BeanDefinition(bestScopeQualifier, Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, bestDefinition, kind, bestSecondaryTypes);
        String bestKey = BeanDefinitionKt.indexKey(bestBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory bestFactory = new SingleInstanceFactory(bestBean);
        module.saveMapping(bestKey, bestFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(bestFactory);
        }
        new Pair<>(module, bestFactory);
        // Rating prefs are bound here, unlike in sparf and speth.
        Function2 ratingDefinition = (scope, params) -> createSp21RatingPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier ratingScopeQualifier = qualifiers.getRootScopeQualifier();
        List ratingSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition ratingBean = new BeanDefinition(ratingScopeQualifier, Reflection.getOrCreateKotlinClass(RiaRatingPrefs.class), null, ratingDefinition, kind, ratingSecondaryTypes);
        String ratingKey = BeanDefinitionKt.indexKey(ratingBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory ratingFactory = new SingleInstanceFactory(ratingBean);
        module.saveMapping(ratingKey, ratingFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(ratingFactory);
        }
        new Pair<>(module, ratingFactory);
        Function2 feedDefinition = (scope, params) -> createSp21FeedPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier feedScopeQualifier = qualifiers.getRootScopeQualifier();
        List feedSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition feedBean = new BeanDefinition(feedScopeQualifier, Reflection.getOrCreateKotlinClass(RiaFeedPrefs.class), null, feedDefinition, kind, feedSecondaryTypes);
        String feedKey = BeanDefinitionKt.indexKey(feedBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory feedFactory = new SingleInstanceFactory(feedBean);
        module.saveMapping(feedKey, feedFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(feedFactory);
        }
        new Pair<>(module, feedFactory);
        // Unit return value for the module() lambda, as in every declare method.
        return Unit.INSTANCE;
    }

    /**
     * Resolves both providers from the requesting scope. A scope missing either binding makes
     * scope.get throw before the constructor runs.
     */
    private static final RiaCorePrefs createSp21CorePrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaCorePrefsImpl(0.0F, true,
                (AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Same dependencies as the other best-prefs factories.
     */
    private static final RiaBestPrefs createSp21BestPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaBestPrefsImpl((AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Only AppPrefsProvider is needed.
     */
    private static final RiaRatingPrefs createSp21RatingPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaRatingPrefsImpl((AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Only AppPrefsProvider is needed, as in every feed factory here.
     */
    private static final RiaFeedPrefs createSp21FeedPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaFeedPrefsImpl((AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Registers only core, best and feed. No RiaRatingPrefs binding exists here, so anything that
     * injects RiaRatingPrefs fails to resolve while this module is the one loaded.
     */
    private static final Unit declareSparfUserPrefsModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Sparf core definition. Apart from the missing rating block, the module-building steps
        // are the same as in the four-binding variants.
        Function2 coreDefinition = (scope, params) -> createSparfCorePrefs((Scope) scope, (ParametersHolder) params);
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion qualifiers = ScopeRegistry.Companion;
        Qualifier coreScopeQualifier = qualifiers.getRootScopeQualifier();
        List coreSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition coreBean = new BeanDefinition(coreScopeQualifier, Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, coreDefinition, kind, coreSecondaryTypes);
        String coreKey = BeanDefinitionKt.indexKey(coreBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory coreFactory = new SingleInstanceFactory(coreBean);
        module.saveMapping(coreKey, coreFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(coreFactory);
        }
        new Pair<>(module, coreFactory);
        Function2 bestDefinition = (scope, params) -> createSparfBestPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier bestScopeQualifier = qualifiers.getRootScopeQualifier();
        List bestSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition bestBean = new BeanDefinition(bestScopeQualifier, Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, bestDefinition, kind, bestSecondaryTypes);
        String bestKey = BeanDefinitionKt.indexKey(bestBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory bestFactory = new SingleInstanceFactory(bestBean);
        module.saveMapping(bestKey, bestFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(bestFactory);
        }
        new Pair<>(module, bestFactory);
        // Feed comes directly after best here, because this declaration has no rating block.
        Function2 feedDefinition = (scope, params) -> createSparfFeedPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier feedScopeQualifier = qualifiers.getRootScopeQualifier();
        List feedSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition feedBean = new BeanDefinition(feedScopeQualifier, Reflection.getOrCreateKotlinClass(RiaFeedPrefs.class), null, feedDefinition, kind, feedSecondaryTypes);
        String feedKey = BeanDefinitionKt.indexKey(feedBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory feedFactory = new SingleInstanceFactory(feedBean);
        module.saveMapping(feedKey, feedFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(feedFactory);
        }
        new Pair<>(module, feedFactory);
        return Unit.INSTANCE;
    }

    /**
     * The only core factory that passes false as the second argument. The float is 0.0F, as in
     * inosmi, sp21 and speth.
     */
    private static final RiaCorePrefs createSparfCorePrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaCorePrefsImpl(0.0F, false,
                (AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Built exactly as in the other variants, with both providers taken from the scope.
     */
    private static final RiaBestPrefs createSparfBestPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaBestPrefsImpl((AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * AppPrefsProvider is the only dependency.
     */
    private static final RiaFeedPrefs createSparfFeedPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaFeedPrefsImpl((AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Like sparfUserPrefsModule, this has no RiaRatingPrefs binding. Unlike sparf, core gets
     * (0.0F, true).
     */
    private static final Unit declareSpethUserPrefsModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // The core binding for speth leads to createSpethCorePrefs. Its steps match the sparf
        // declaration one for one.
        Function2 coreDefinition = (scope, params) -> createSpethCorePrefs((Scope) scope, (ParametersHolder) params);
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion qualifiers = ScopeRegistry.Companion;
        Qualifier coreScopeQualifier = qualifiers.getRootScopeQualifier();
        List coreSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition coreBean = new BeanDefinition(coreScopeQualifier, Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, coreDefinition, kind, coreSecondaryTypes);
        String coreKey = BeanDefinitionKt.indexKey(coreBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory coreFactory = new SingleInstanceFactory(coreBean);
        module.saveMapping(coreKey, coreFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(coreFactory);
        }
        new Pair<>(module, coreFactory);
        Function2 bestDefinition = (scope, params) -> createSpethBestPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier bestScopeQualifier = qualifiers.getRootScopeQualifier();
        List bestSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition bestBean = new BeanDefinition(bestScopeQualifier, Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, bestDefinition, kind, bestSecondaryTypes);
        String bestKey = BeanDefinitionKt.indexKey(bestBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory bestFactory = new SingleInstanceFactory(bestBean);
        module.saveMapping(bestKey, bestFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(bestFactory);
        }
        new Pair<>(module, bestFactory);
        // Feed is the third and last binding in this module.
        Function2 feedDefinition = (scope, params) -> createSpethFeedPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier feedScopeQualifier = qualifiers.getRootScopeQualifier();
        List feedSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition feedBean = new BeanDefinition(feedScopeQualifier, Reflection.getOrCreateKotlinClass(RiaFeedPrefs.class), null, feedDefinition, kind, feedSecondaryTypes);
        String feedKey = BeanDefinitionKt.indexKey(feedBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory feedFactory = new SingleInstanceFactory(feedBean);
        module.saveMapping(feedKey, feedFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(feedFactory);
        }
        new Pair<>(module, feedFactory);
        // With three definitions saved, the module's mapping holds three keys and no eager
        // instances.
        return Unit.INSTANCE;
    }

    /**
     * The constructor arguments match inosmi and sp21. Only the lookup scope differs at runtime.
     */
    private static final RiaCorePrefs createSpethCorePrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaCorePrefsImpl(0.0F, true,
                (AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * The usual two provider lookups.
     */
    private static final RiaBestPrefs createSpethBestPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaBestPrefsImpl((AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * A single AppPrefsProvider lookup.
     */
    private static final RiaFeedPrefs createSpethFeedPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaFeedPrefsImpl((AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    private static final Unit declareUserPrefsModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // The user module declares all four bindings, in the same order as inosmi and sp21.
        Function2 coreDefinition = (scope, params) -> createUserCorePrefs((Scope) scope, (ParametersHolder) params);
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion qualifiers = ScopeRegistry.Companion;
        Qualifier coreScopeQualifier = qualifiers.getRootScopeQualifier();
        List coreSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition coreBean = new BeanDefinition(coreScopeQualifier, Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, coreDefinition, kind, coreSecondaryTypes);
        String coreKey = BeanDefinitionKt.indexKey(coreBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory coreFactory = new SingleInstanceFactory(coreBean);
        module.saveMapping(coreKey, coreFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(coreFactory);
        }
        new Pair<>(module, coreFactory);
        Function2 bestDefinition = (scope, params) -> createUserBestPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier bestScopeQualifier = qualifiers.getRootScopeQualifier();
        List bestSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition bestBean = new BeanDefinition(bestScopeQualifier, Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, bestDefinition, kind, bestSecondaryTypes);
        String bestKey = BeanDefinitionKt.indexKey(bestBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory bestFactory = new SingleInstanceFactory(bestBean);
        module.saveMapping(bestKey, bestFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(bestFactory);
        }
        new Pair<>(module, bestFactory);
        // Rating prefs are bound, so this module, like inosmi and sp21, can satisfy RiaRatingPrefs
        // consumers.
        Function2 ratingDefinition = (scope, params) -> createUserRatingPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier ratingScopeQualifier = qualifiers.getRootScopeQualifier();
        List ratingSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition ratingBean = new BeanDefinition(ratingScopeQualifier, Reflection.getOrCreateKotlinClass(RiaRatingPrefs.class), null, ratingDefinition, kind, ratingSecondaryTypes);
        String ratingKey = BeanDefinitionKt.indexKey(ratingBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory ratingFactory = new SingleInstanceFactory(ratingBean);
        module.saveMapping(ratingKey, ratingFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(ratingFactory);
        }
        new Pair<>(module, ratingFactory);
        Function2 feedDefinition = (scope, params) -> createUserFeedPrefs((Scope) scope, (ParametersHolder) params);
        Qualifier feedScopeQualifier = qualifiers.getRootScopeQualifier();
        List feedSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition feedBean = new BeanDefinition(feedScopeQualifier, Reflection.getOrCreateKotlinClass(RiaFeedPrefs.class), null, feedDefinition, kind, feedSecondaryTypes);
        String feedKey = BeanDefinitionKt.indexKey(feedBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
        SingleInstanceFactory feedFactory = new SingleInstanceFactory(feedBean);
        module.saveMapping(feedKey, feedFactory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(feedFactory);
        }
        new Pair<>(module, feedFactory);
        // Returns Unit after four mappings have been saved.
        return Unit.INSTANCE;
    }

    /**
     * The only core factory passing 1.0F. The boolean is true, so the user variant's arguments
     * read (1.0F, true), compared with (0.0F, true) in inosmi, sp21 and speth.
     */
    private static final RiaCorePrefs createUserCorePrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaCorePrefsImpl(1.0F, true,
                (AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * Built the same way as in every other variant.
     */
    private static final RiaBestPrefs createUserBestPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaBestPrefsImpl((AppContextProvider) scope.get(Reflection.getOrCreateKotlinClass(AppContextProvider.class), null, null),
                (AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * A single AppPrefsProvider lookup, created at most once.
     */
    private static final RiaRatingPrefs createUserRatingPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaRatingPrefsImpl((AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }

    /**
     * AppPrefsProvider only, resolved the first time RiaFeedPrefs is requested.
     */
    private static final RiaFeedPrefs createUserFeedPrefs(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RiaFeedPrefsImpl((AppPrefsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppPrefsProvider.class), null, null));
    }
}
