/*
 * Builds a PlacementSize from a factory and the largest count found among the tracking events.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.util.List;

class PlacementSizeResolver
{

	public PlacementSizeResolver()
	{
	}

	@NonNull
	public PlacementSize resolveMaxSize(
		@NonNull SomeViewFactory factory,
		@NonNull List<TrackingEvent> events)
	{
		// 50 is used only for an empty list. Otherwise the maximum count wins, so counts [3, 7, 5]
		// give 7 even though all are below 50.
		int countValue = 50;
		if (!events.isEmpty())
		{
			countValue = events.get(0).getCount();

			for (TrackingEvent event : events)
			{
				countValue = Math.max(countValue, event.getCount());
			}
		}

		return new PlacementSize(factory, countValue);
	}
}
