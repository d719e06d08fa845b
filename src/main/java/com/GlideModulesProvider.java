/*
 * Single-method provider of a set of Glide RequestManager instances, exposed only through the Set
 * interface.
 */
package com;

import java.util.Set;

import com.bumptech.glide.RequestManager;
import androidx.annotation.NonNull;

public interface GlideModulesProvider {
    /**
     * @return not null set
     */
    @NonNull
    Set<RequestManager> getGlideModules();
}
