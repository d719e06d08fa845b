/*
 * Fills a z00.a builder from an Android CellInfo. A generic handler always runs first, then the
 * handler for the cell's concrete type. The same type handlers receive every ly update through
 * a(ly). The WCDMA handler is i10 when t5.a(18) holds and f10 otherwise.
 */
package com.yandex.metrica.impl.ob;

import android.annotation.TargetApi;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

public class d10 implements c1 {

    public d10() {
        this(new f10());
    }

    private d10(@NonNull3 v00<CellInfo> wcdmaHandler) {
        this(
                new k10(),
                new g10(),
                new e10(),
                new h10(),
                t5.a(18) ? new i10() : wcdmaHandler
        );
    }

    // Only for testing
    @VisibleForTesting
    public d10(
            @NonNull3 k10 genericHandler,
            @NonNull3 v00<CellInfoGsm> gsmHandler,
            @NonNull3 v00<CellInfoCdma> cdmaHandler,
            @NonNull3 v00<CellInfoLte> lteHandler,
            @NonNull3 v00<CellInfo> wcdmaHandler)
    {
        this.a = genericHandler;
        this.b = gsmHandler;
        this.c = cdmaHandler;
        this.d = lteHandler;
        this.e = wcdmaHandler;
        // The ly fan-out covers only the four type handlers; the generic k10 is left out.
        this.f = new c1[] {
            gsmHandler, cdmaHandler, wcdmaHandler, lteHandler
        };
    }

    @NonNull3
    private final k10 a;

    @NonNull3
    private final v00<CellInfoGsm> b;

    @NonNull3
    private final v00<CellInfoCdma> c;

    @NonNull3
    private final v00<CellInfoLte> d;

    @NonNull3
    private final v00<CellInfo> e;

    @Override
    public void a(@NonNull3 ly flags) {
        for (c1 listener : f) {
            listener.a(flags);
        }
    }

    @NonNull3
    private final c1[] f;

    @TargetApi(17)
    public void a(CellInfo cellInfo, z00.a builder) {
        // The generic handler runs for every cell, including types that match no branch below.
        a.a(cellInfo, builder);
        if (cellInfo instanceof CellInfoGsm) {
            b.a((CellInfoGsm) cellInfo, builder);
        } else if (cellInfo instanceof CellInfoCdma) {
            c.a((CellInfoCdma) cellInfo, builder);
        } else if (cellInfo instanceof CellInfoLte) {
            d.a((CellInfoLte) cellInfo, builder);
        } else if (t5.a(18) && cellInfo instanceof CellInfoWcdma) {
            e.a((CellInfoWcdma) cellInfo, builder);
        }
    }
}
