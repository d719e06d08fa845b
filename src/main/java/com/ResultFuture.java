/*
 * Combines Future and ImageTarget for one result type, adding no members.
 */
package com;

import java.util.concurrent.Future;

public interface ResultFuture<R> extends Future<R>, ImageTarget<R> {
}
