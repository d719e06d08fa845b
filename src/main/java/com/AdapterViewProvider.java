/*
 * Base for classes that supply a non-null AdapterView on request.
 */
package com;

import android.widget.AdapterView;

public abstract class AdapterViewProvider {

  @NonNull
  public abstract AdapterView<?> getAdapterView();
}
