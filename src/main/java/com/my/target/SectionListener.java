/*
 * Callbacks for a banner view's sections being selected or closed, plus nested callbacks for
 * banner media events.
 */
package com.my.target;

import com.BaseBanner;
import com.NonNull3;

public interface SectionListener {

	void onSectionSelected(@NonNull3 BannerView banner, int size);

	void onSectionClosed(@NonNull3 BannerView banner);

	interface MediaListener {

		void onMediaFinished(@NonNull3 BaseBanner item);

		void onMediaEvent(@NonNull3 BaseBanner item, boolean withSound, int event);
	}

}
