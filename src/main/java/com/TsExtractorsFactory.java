/*
 * Single shared ExoPlayer extractor factory created at class load. The no-argument
 * createExtractors returns the result of a TsExtractor static method, and the overload with a URI
 * and header map passes this factory to ExtractorHelper.
 */
package com;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.List;
import java.util.Map;

public final class TsExtractorsFactory implements ExtractorsFactory {
	public static final TsExtractorsFactory INSTANCE;

	@Override
	public final Extractor[] createExtractors() {
		return TsExtractor.FACTORY.createExtractors();
	}

	@Override
	public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
		return ExtractorHelper.createExtractors(this, uri, map);
	}

	static {
		INSTANCE = new TsExtractorsFactory();
	}
}
