/*
 * Wraps an SQLException as the cause of an IOException, so database failures can travel through
 * I/O error paths.
 */
package com.yandex.mobile.ads.impl;

import android.database.SQLException;

import java.io.IOException;

public final class DatabaseIoException extends IOException {

  public DatabaseIoException(SQLException cause) {
    super(cause);
  }

}
