/*
 * Completable that, on each subscribe, asks the supplier for a Throwable and at once sends it to
 * the subscriber as an error through EmptyDisposable.error.
 */
package com;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class ErrorCompletable extends CompletableBase {

	public final SupplierOfObservable supplier;

	public ErrorCompletable(SupplierOfObservable supplier) {
		this.supplier = supplier;
	}

	@Override
	public void subscribeActual(SetIterator sp) {
		Throwable error;
		try {
			error = (Throwable) ExceptionHelper.nullCheck(
					supplier.get(), "Supplier returned a null Throwable."
			);
		} catch (Throwable e) {
			// If the supplier throws, or returns null so that nullCheck throws, that exception is
			// logged and sent as the error.
			error = e;
			Logger.handleError(e);
		}

		EmptyDisposable.error(error, sp);

	}
}
