/*
 * SetProvider whose getEntries returns an immutable empty set.
 */
package com;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider implements SetProvider {

    @Override
    public Set getEntries() {
        return Collections.emptySet();
    }
}
