/*
 * Describes a source of type projections with an optional footer classifier and a flag for whether
 * more items follow.
 */
package com;

import java.util.List;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;
import kotlin.SinceKotlin;

public interface ItemsProvider extends AnnotatedElement {
    @NotNull
    List<TypeProjection> getItems();

    @Nullable
    Classifier getFooter();

    boolean hasMore();

    // Holders for annotations of the interface members.
    final class DefaultImpls {
        @SinceKotlin(version = "1.1")
        public static void getItemsAnnotations() {}

        @SinceKotlin(version = "1.1")
        public static void getFooterAnnotations() {}
    }
}
