/*
 * Empty package-private class with only a no-argument constructor and no state.
 */
package com.yandex.mobile.ads.impl;

class NoOpHolder
{

	public NoOpHolder()
	{
	}
}
