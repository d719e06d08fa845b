/*
 * Opens an app's store listing through the market scheme first, falling back to the web listing.
 * The fallback runs when no activity resolves the market intent or its launch throws
 * ActivityNotFoundException. Both intents carry FLAG_ACTIVITY_NEW_TASK, so a non-activity context
 * can start them.
 */
package com

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object PlayStoreLauncher
{
	private fun openWebStore(context: Context, packageName: String)
	{
		val marketUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
		val marketIntent: Intent = Intent(Intent.ACTION_VIEW, marketUri)
		marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		if (canHandleIntent(context, marketIntent))
		{
			try
			{
				context.startActivity(marketIntent)
			}
			catch (e: Exception)
			{
				// Errors here are only printed, so if neither intent opens, the call does nothing
				// visible.
				e.printStackTrace()
			}
		}
	}

	fun openPlayStore(context: Context, packageName: String)
	{
		val marketUri = Uri.parse("market://details?id=$packageName")
		val marketIntent: Intent = Intent(Intent.ACTION_VIEW, marketUri)
		marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		var isStoreOpened = false
		if (canHandleIntent(context, marketIntent))
		{
			try
			{
				context.startActivity(marketIntent)
				isStoreOpened = true
			}
			catch (e: ActivityNotFoundException)
			{
				// Falls back to the web store below
			}
		}
		if (!isStoreOpened)
			openWebStore(context, packageName)
	}

	fun canHandleIntent(context: Context, intent: Intent?): Boolean
	{
		val packageManager = context.packageManager
		// The result is true when at least one activity matching the default category resolves the
		// intent.
		val list: List<*> = packageManager.queryIntentActivities(intent!!, PackageManager.MATCH_DEFAULT_ONLY)
		return if (list.size > 0)
		{
			true
		}
		else
		{
			false
		}
	}
}
