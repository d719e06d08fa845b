/*
 * Base for classes that supply a non-null AdapterView on request.
 */
package com;

import android.widget.AdapterView;
import androidx.annotation.NonNull;

public abstract class AdapterViewProvider {

  @NonNull
  public abstract AdapterView<?> getAdapterView();
}
