/*
 * Extractor factory shared through INSTANCE; the no-argument form returns PsExtractor.FACTORY.createExtractors()
 * directly, while the URI and map form passes itself to ExtractorHelper.createExtractorsFor.
 */
package com;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;

import java.util.Map;

public final class PsExtractorsFactory implements ExtractorsFactory {
    public static final PsExtractorsFactory INSTANCE = new PsExtractorsFactory();

    @Override
    public final Extractor[] createExtractors() {
        return PsExtractor.FACTORY.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorHelper.createExtractorsFor(this, uri, map);
    }
}
