/*
 * Receives the lists of strings that were added or removed.
 */
package com;

import java.util.List;
import androidx.annotation.NonNull;

public interface ListChangeListener {

    void onAdded(@NonNull List<String> items);

    void onRemoved(@NonNull List<String> items);
}
