/*
 * Runnable adapter that starts the wrapped DelayedTask when run.
 */
package com

class EventTask(private val mEvent: DelayedTask) : Runnable
{
	override fun run()
	{
		mEvent.start()
	}
}
