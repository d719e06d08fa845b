/*
 * A Koin logger built at Level.NONE; its display method null-checks both arguments and then
 * discards the message.
 */
package com;

import org.koin.core.logger.Level;
import kotlin.jvm.internal.Intrinsics;

public final class SilentKoinLogger extends BaseKoinLogger {
	public SilentKoinLogger() {
		super(Level.NONE);
	}

	@Override
	public void display(Level level, String msg) {
		Intrinsics.checkNotNullParameter(level, "level");
		Intrinsics.checkNotNullParameter(msg, "msg");
	}
}
