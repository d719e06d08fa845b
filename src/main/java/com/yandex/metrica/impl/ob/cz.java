/*
 * Keeps one bz state in step across an in-memory holder, a persistent store, a dispatcher and the
 * az storage. The constructors load the saved state, merge in clids taken from a ym response and a
 * uuid from k00, and push the result out through e(bz). Later, a(c00, kw, Map) rebuilds the state
 * from a fresh c00 and pushes it the same way. e() and a(List, Map) tell callers whether values
 * are still missing or stale. The cached l5 from a() is dropped whenever the state or the event
 * flow changes, so it is rebuilt from the current c().
 */
package com.yandex.metrica.impl.ob;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.List;
import java.util.Map;

public class cz implements o7 {
    @NonNull3
    private final Context a;
    @NonNull3
    private final h7 b_3;
    @NonNull3
    private final az c;
    @NonNull3
    private volatile ji<bz> d;
    @NonNull3
    private uy f;
    @NonNull3
    private final r60 g;
    @NonNull3
    private final t0 h;
    @Nullable2
    private volatile l5 e;
    @NonNull3
    private final ky i;
    @NonNull3
    private final s6 j;

    public cz(
            @NonNull3 Context context, 
            @NonNull3 String apikey, 
            @NonNull3 kw.b sessionInfo, 
            @NonNull3 az storage
    ) {
        this(
                context, 
                new d7(apikey), 
                sessionInfo, 
                storage, 
                ek.b.a(bz.class).a(context), 
                new x50(), 
                new q60(), 
                i2.i().f(),
                new ky(), 
                s6.a(), 
                i2.i().u()
        );
    }

    private cz(
            @NonNull3 Context context,
            @NonNull3 h7 identifiers,
            @NonNull3 kw.b sessionInfo,
            @NonNull3 az storage, 
            @NonNull3 ji<bz> stateStorage,
            @NonNull3 x50 extractor,
            @NonNull3 r60 clock, 
            @NonNull3 t0 eventSource,
            @NonNull3 ky clidsChecker, 
            @NonNull3 s6 dispatcher,
            @NonNull3 wm requestPolicy) {
        this(
                context,
                identifiers,
                sessionInfo,
                storage, 
                stateStorage,
                stateStorage.b(),
                extractor,
                clock,
                eventSource,
                clidsChecker,
                dispatcher,
                requestPolicy
        );
    }

    private cz(
            @NonNull3 Context context,
            @NonNull3 h7 identifiers,
            @NonNull3 kw.b sessionInfo, 
            @NonNull3 az storage,
            @NonNull3 ji<bz> stateStorage, 
            @NonNull3 bz state,
            @NonNull3 x50 extractor, 
            @NonNull3 r60 clock, 
            @NonNull3 t0 eventSource,
            @NonNull3 ky clidsChecker, 
            @NonNull3 s6 dispatcher,
            @NonNull3 wm requestPolicy) {
        this(context, identifiers, storage, stateStorage, state, extractor, 
                new uy(
                        new kw.c(context, identifiers.b()),
                        state,
                        sessionInfo
                ),
                clock,
                eventSource,
                clidsChecker,
                l00.a(context).a(
                        context, new p00(stateStorage)
                ),
                dispatcher, requestPolicy
        );
    }

    @VisibleForTesting
    public cz(@NonNull3 Context context, @NonNull3 h7 identifiers,
                             @NonNull3 az storage,
                             @NonNull3 ji<bz> stateStorage, @NonNull3 bz state,
                             @NonNull3 x50 extractor, @NonNull3 uy startupHolder,
                             @NonNull3 r60 clock, @NonNull3 t0 eventSource,
                             @NonNull3 ky clidsChecker, @NonNull3 k00 uuidResolver,
                             @NonNull3 s6 dispatcher, @NonNull3 wm requestPolicy) {
        this.a = context;
        this.b_3 = identifiers;
        this.c = storage;
        this.d = stateStorage;
        this.f = startupHolder;
        this.g = clock;
        this.h = eventSource;
        this.i = clidsChecker;
        this.j = dispatcher;
        // Runs last, after every field is set, because it ends in e(bz), which uses f, d, j and c.
        a(extractor, uuidResolver, state, requestPolicy);
    }

    private void a(
            @NonNull3 x50 extractor,
            @NonNull3 k00 uuidResolver,
            @NonNull3 bz state,
            @NonNull3 wm requestPolicy
    )
    {
        bz.b builder = state.a();
        // The policy result offers up to three sm candidates, and a(ym) picks the first usable
        // one.
        ym startupData = requestPolicy.a(a, new dn(5, 500));
        sm responseData = a(startupData);
        String clids = "";
        // With a response, clids come from responseData.b and are written only when they differ
        // from state.c; with no response, the clids are cleared so no stale value survives.
        if (responseData != null) {
            clids = extractor.a(responseData.b);
            if (!TextUtils.equals(state.c, clids)) {
                builder = builder.d(clids);
            }
        } else {
            builder = builder.d(clids);
        }
        // An empty uuid at state.a is filled from the resolver, and a non-empty one is kept.
        if (!e(state.a)) {
            builder = builder.n(uuidResolver.a().a);
        }
        // When state.b_3 is empty, two more builder fields are overwritten before the state is
        // built.
        if (!b(state.b_3)) {
            builder = builder.c("").e("");
        }
        // The built state is published even when nothing changed, so every sink starts from the
        // same values.
        e(builder.a());
    }

    private void e(@NonNull3 bz state) {
        // d(bz) runs under the lock, and the az write in a(bz) happens after it, outside the lock.
        d(state);
        a(state);
    }

    /**
     * Order matters: the holder gets the state first, so anything that reads back through d()
     * after b(bz) dispatches sees the new value. Then the state is persisted, handed to i2 and
     * sent as a y6 event.
     */
    private synchronized void d(@NonNull3 bz state) {
        f.a(state);
        c(state);
        i2.i().a(state);
        b(state);
    }

    @VisibleForTesting
    public void c(@NonNull3 bz state) {
        d.a(state);
    }

    @VisibleForTesting
    public void b(bz state) {
        j.b(new y6(b_3.b(), state));
    }

    @VisibleForTesting
    @Nullable2
    public sm a(@NonNull3 ym response) {
        // Checks c(), then a(), then b(), and returns the first whose a() is true. When none is,
        // it returns null, which the initializer treats as no response.
        if (response.c().a()) {
            return response.c().a;
        } else if (response.a().a()) {
            return response.a().a;
        } else if (response.b().a()) {
            return response.b().a;
        }
        return null;
    }

    /**
     * True unless three things all hold: d().L is false, a(lastSentSeconds) finds the value at
     * d().x within the past day, and the ky check on the current clids passes. For example, with
     * now at 100000 and x at 20000, diff is 80000, the window holds, and the answer depends only
     * on i.a.
     */
    public synchronized boolean e() {
        boolean result = d().L;
        if (!result) {
            long lastSentSeconds = v60.a(d().x, 0L);
            result = !a(lastSentSeconds);

            if (!result &&
                    !i.a(f.a().H(),
                            d(), h)) {
                result = true;
            }
        }
        return result;
    }

    @Nullable2
    public synchronized l5 a() {
        if (e()) {
            if (e == null) {
                e = new l5(this, c());
            }
            return e;
        } else {
            return null;
        }
    }

    /**
     * Returns true when at least one requested item is missing from the current state. A null list
     * gives false, as does an empty one. For ["yandex_mobile_metrica_uuid", "x"] with a uuid
     * present, the uuid is valid but the unknown name counts as missing, so the result is true.
     */
    public synchronized boolean a(
            @Nullable2 List<String> itemsList, 
            @NonNull3 Map<String, String> requestParameters
    )
    {
        boolean result;
        if (itemsList == null) {
            return false;
        }

        result = false;
        bz requestStartupState = f.c();
        for (String itemName : itemsList) {
            boolean valid;
            if (itemName.equals("yandex_mobile_metrica_uuid")) {
                valid = e(requestStartupState.a);
            } else if (itemName.equals("yandex_mobile_metrica_device_id")) {
                valid = b(requestStartupState.b_3);
            } else if (itemName.equals("appmetrica_device_id_hash")) {
                valid = a(requestStartupState.d);
            } else if (itemName.equals("yandex_mobile_metrica_get_ad_url")) {
                valid = c(requestStartupState.f);
            } else if (itemName.equals("yandex_mobile_metrica_report_ad_url")) {
                valid = d(requestStartupState.g);
            } else if (itemName.equals("yandex_mobile_metrica_clids")) {
                // Clids are judged by ky against the caller's request parameters rather than by
                // emptiness.
                valid = i.a(
                        requestParameters, requestStartupState, h
                );
            }
            else {
                // an unknown identifier always counts as missing
                valid = false;
            }

            // The result is built up with OR, so a single missing item makes it true; the loop
            // still visits every name.
            result |= !valid;
        }
        return result;
    }

    private boolean e(@Nullable2 String uuid) {
        return !TextUtils.isEmpty(uuid);
    }

    private boolean b(@Nullable2 String deviceId) {
        return !TextUtils.isEmpty(deviceId);
    }

    private boolean a(@Nullable2 String deviceIdHash) {
        return !TextUtils.isEmpty(deviceIdHash);
    }

    private boolean c(@Nullable2 String getAdUrl) {
        return !TextUtils.isEmpty(getAdUrl);
    }

    private boolean d(@Nullable2 String reportAdUrl) {
        return !TextUtils.isEmpty(reportAdUrl);
    }

    @VisibleForTesting
    public synchronized boolean a(long lastSentSeconds) {
        if (!f.a().C()) {
            return false;
        }

        long now = s60.b();
        long diff = now - lastSentSeconds;

        return diff <= 86400L && diff >= 0L;
    }

    @NonNull3
    public kw c() {
        return f.a();
    }

    @NonNull3
    public bz d() {
        return f.c();
    }

    /**
     * Applies a new startup result. Under the lock, the server time from the response headers is
     * recorded with the request id, the new state is built, the cached l5 is dropped and the state
     * is published. The az write follows outside the lock.
     */
    public void a(@NonNull3 c00 startupUpdate,
                               @NonNull3 kw startupConfig,
                               @Nullable2 Map<String, List<String>> responseHeaders) {
        bz state;
        synchronized (this) {
            Long serverTime = v60.a(
                    b00.a(responseHeaders),
                    0L
            );
            a(startupUpdate.J(), serverTime);
            state = a(startupUpdate, startupConfig, serverTime);
            f();
            d(state);
        }
        a(state);
    }

    private void a(@NonNull3 bz state) {
        c.a(b_3.b(), state);
    }

    @VisibleForTesting
    @NonNull3
    public bz a(@NonNull3 c00 startupUpdate,
                                  @NonNull3 kw startupConfig,
                                  @Nullable2 Long extractReceiveTime) {
        String clidsLastChanged = o60.a(startupConfig.H());
        // These config clids feed both ky's combination with locationClids and the string form
        // stored through o60.a(clids).
        Map<String, String> clids = startupConfig.G().a;
        // The update's value wins, and the stored d().o is the fallback; see a(String, String).
        String locationClids = a(startupUpdate.k(), d().o);
        String deviceId = d().b_3;
        // A device id already in the state is kept, and the update supplies one only when the
        // stored value is empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = startupUpdate.h();
        }
        long currentTimeSeconds = g.b();
        bz currentState = d();
        // Starts from startupUpdate.e() and carries the current clids (c) and uuid (a) over
        // unchanged, so a startup update never replaces them. Almost every other field comes from
        // the update or the config.
        bz state = (new bz.b(startupUpdate.e()))
                .c(currentTimeSeconds)
                .c(deviceId)
                .d(currentState.c)
                .e(startupUpdate.g())
                .n(currentState.a)
                .h(startupUpdate.l())
                .c(startupUpdate.C())
                .b(startupConfig.P())
                .i(startupUpdate.v())
                .e(startupUpdate.o())
                .l(startupUpdate.u())
                .m(startupUpdate.A())
                .a(startupUpdate.d())
                .a(startupUpdate.i())
                .g(startupUpdate.q())
                .g(locationClids)
                .j(clidsLastChanged)
                .c(i.a(clids, locationClids))
                .i(o60.a(clids))
                .a(startupUpdate.B())
                .d(startupUpdate.n())
                .a(startupUpdate.K())
                .j(startupUpdate.w())
                .b(startupUpdate.f())
                .a(startupUpdate.t())
                .h(startupUpdate.s())
                .a(startupUpdate.z())
                .a(startupUpdate.D())
                .a(true)
                .b(v60.a(
                        extractReceiveTime,
                        s60.b() * 1000L
                ))
                .a(f.a().a(
                        extractReceiveTime))
                .b(false)
                .a(startupUpdate.m())
                .a(startupUpdate.y())
                .a(startupUpdate.H())
                .b(startupUpdate.G())
                .c(startupUpdate.I())
                .a(startupUpdate.F())
                .a(startupUpdate.E())
                .a(startupUpdate.c())
                .a(startupUpdate.j())
                .f(startupUpdate.p())
                .a(startupUpdate.b())
                .a(startupUpdate.r())
                .a(startupUpdate.a())
                .a();
        return state;
    }

    private void a(@Nullable2 Long extractRequestId, @NonNull3 Long extractReceiveTime) {
        n60.c().a(extractReceiveTime, extractRequestId);
    }

    /**
     * Returns first when o60.d accepts it, else second when o60.d accepts that, else null. For
     * example, a rejected first and an accepted second gives second.
     */
    @Nullable2
    private static String a(@Nullable2 String first, @Nullable2 String second) {
        String result = first;
        if (!o60.d(result)) {
            result = o60.d(second) ?
                    second : null;
        }
        return result;
    }

    /**
     * Drops the cached l5 before handing the event and the current state to az, so the next a()
     * call builds a new one.
     */
    public void a(@NonNull3 vy event) {
        f();
        c.a(b().b(), event, d());
    }

    @NonNull3
    @Override
    public h7 b() {
        return b_3;
    }

    /**
     * After the holder takes the new session info, its kw is checked against the state's clids
     * list.
     */
    public synchronized void a(@NonNull3 kw.b sessionInfo) {
        f.a(sessionInfo);
        a(f.a());
    }

    private synchronized void f() {
        e = null;
    }

    /**
     * Acts only when session.Q() holds. The two branches exclude each other, since one needs
     * t5.b(M()) and the other needs its negation, so at most one rebuilds the state. The first
     * clears the state's list when t5.b holds for M() but not for P(). The second copies M() in
     * when t5.a says it differs from P().
     */
    private void a(kw session) {
        if (session.Q()) {
           bz.b builder;
           boolean shouldNotify = false;

            List<String> clidsFromConfig = session.M();
            builder = null;
            if (t5.b(clidsFromConfig)
                    && !t5.b(session.P())) {
                shouldNotify = true;
                builder = d().a();
                builder = builder.b((List<String>) null);
            }
            if (!t5.b(clidsFromConfig)
                    && !t5.a(clidsFromConfig, session.P())) {
                shouldNotify = true;
                builder = d().a();
                builder = builder.b(clidsFromConfig);
            }

            // builder is non-null here because shouldNotify is set only right after builder is
            // assigned.
            if (shouldNotify) {
               e(builder.a());
            }
        }
    }
}
