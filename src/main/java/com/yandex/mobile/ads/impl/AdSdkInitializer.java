/*
 * Process-wide singleton that runs SDK initialization at most once at a time. The first call marks
 * the SDK initialized and runs an initialization task on the shared executor, while later calls
 * report completion at once. A failed run clears the flag so the next call tries again. Flag
 * changes and listener calls all happen under one static lock, which the inner callback also
 * takes.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.common.InitializationListener;

import java.util.concurrent.Executor;

public final class AdSdkInitializer
{

	private volatile boolean initialized;

	@NonNull
	private final Executor executor;

	private static final Object lock = new Object();

	private static volatile AdSdkInitializer instance;

	private AdSdkInitializer()
	{
		executor = ExecutorProvider.getInstance().getExecutor();
	}

	public static Object getLock()
	{
		return lock;
	}

	@NonNull
	public static AdSdkInitializer getInstance()
	{
		// Double-checked locking: the volatile field lets the unlocked first read see a fully
		// built instance.
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new AdSdkInitializer();
				}
			}
		}

		return instance;
	}

	public void initialize(
			@NonNull Context context,
			@Nullable AdInfo adInfo,
			@NonNull InitializationListener initializationListener
	)
	{

		synchronized (lock)
		{
			InitializationListenerWrapper listenerWrapper =
					new InitializationListenerWrapper(initializationListener);

			if (!initialized)
			{
				// The flag is set before the task runs, so calls that arrive while it is in flight
				// complete immediately instead of starting a second task.
				initialized = true;

				SdkInitializationTask task = new SdkInitializationTask(
						context,
						executor,
						adInfo,
						new InitializationCallback(listenerWrapper)
				);
				executor.execute(task);
			}
			else
			{
				// Completion is reported synchronously, on the caller's thread, while the lock is
				// held.
				listenerWrapper.onInitializationCompleted();
			}
		}
	}

	public class InitializationCallback
			implements IdentifierLoader.LoadCallback
	{

		@NonNull
		private final InitializationListener initializationListener;

		public InitializationCallback(@NonNull InitializationListener initializationListener)
		{
			this.initializationListener = initializationListener;
		}

		@Override
		public void onSuccess(@NonNull TwoSlotPlayerHolder buildConfigurationAd,
							  @NonNull CreativeInfo startupData)
		{
			synchronized (getLock())
			{
				// Success leaves the flag set, so every later initialize call completes at once.
				initializationListener.onInitializationCompleted();
			}
		}

		@Override
		public void onError(@NonNull AdError error)
		{
			synchronized (getLock())
			{
				// Listeners are told initialization completed even on error. Clearing the flag
				// afterwards lets a later initialize call start over.
				initializationListener.onInitializationCompleted();
				initialized = false;
			}
		}
	}
}
