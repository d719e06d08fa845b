/*
 * Static entry point that forwards getAriaModel for a TagItem to
 * TagItemExtention__TagItemExtentionKt and returns its result, which may be null.
 */
package ru.belrolia.reader5.util;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.JvmName;

import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader5.data.aria.AriaModel;

public final class TagItemExtention {

    @Nullable
    @JvmName(name = "getAriaModel")
    static public final AriaModel getAriaModel(@NotNull final TagItem aThis) {
        return TagItemExtention__TagItemExtentionKt.getAriaModel(aThis);
    }

}
