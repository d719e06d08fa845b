/*
 * Reports mediation adapter outcomes for a placement. Each call builds a fresh parameter map
 * holding a status plus, when an adapter is given, the adapter's info, then sends it through the
 * event reporter.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.mediation.base.AdapterInfoMapper;
import com.yandex.mobile.ads.mediation.base.BaseMediatedAdapter;

import java.util.HashMap;
import java.util.Map;

class TrackingReporter
{
	@NonNull
	private final MediationEventReporter eventSender;

	@NonNull
	private final AdapterInfoMapper adapterInfoMapper;

	public TrackingReporter(@NonNull final MediationEventReporter eventSender)
	{
		this.eventSender = eventSender;
		this.adapterInfoMapper = new AdapterInfoMapper();
	}

	public void reportFailure(
			@NonNull Context context,
			@NonNull Item placement,
			@Nullable BaseMediatedAdapter adapter,
			@NonNull String reason,
			@Nullable Long time
	)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("failure_reason", reason);
		parameters.put("status", "error");
		// Response time is optional; when it is null the key is omitted rather than sent as null.
		if (time != null)
		{
			parameters.put("response_time", time);
		}
		if (adapter != null)
		{
			// Adapter info is added after status and reason, so any key it shares with them
			// replaces those values.
			parameters.putAll(adapterInfoMapper.buildInfoMap(adapter));
		}
		eventSender.reportAdapterResult(context, placement, parameters);
	}

	public void reportSuccess(
			@NonNull Context context,
			@NonNull Item placement,
			@Nullable BaseMediatedAdapter adapter
	)
	{
		// Success reports carry only the status and any adapter info, with no failure reason or
		// response time.
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("status", "success");
		if (adapter != null)
		{
			parameters.putAll(adapterInfoMapper.buildInfoMap(adapter));
		}
		eventSender.reportAdapterResult(context, placement, parameters);
	}

}
