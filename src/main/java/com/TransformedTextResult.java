/*
 * Immutable pair of styled text and its offset mapping. equals, hashCode and toString all work on
 * both fields, so two results are equal exactly when both their texts and their mappings are
 * equal.
 */
package com;
import kotlin.jvm.internal.Intrinsics;

/*
Результат визуального преобразования текста в TextField:
1. text — отображаемый текст;
2. offsetMapping — соответствие offset-ов между исходным и преобразованным текстом
   (нужно для позиционирования курсора и выделения).
*/


public final class TransformedTextResult {
    public final IntTransform offsetMapping;
    public final androidx.compose.ui.text.AnnotatedString text;

    public TransformedTextResult(androidx.compose.ui.text.AnnotatedString text, IntTransform offsetMapping) {
        this.text = text;
        this.offsetMapping = offsetMapping;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransformedTextResult)) {
            return false;
        }
        TransformedTextResult transformedTextResult = (TransformedTextResult) other;
        // The text is compared first, then the mapping; a difference in either makes the results
        // unequal.
        if (!Intrinsics.areEqual(text, transformedTextResult.text)) {
            return false;
        }

        if (!Intrinsics.areEqual(offsetMapping, transformedTextResult.offsetMapping)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as text hash times 31 plus mapping hash. This matches equals,
        // which also uses both fields.
        return text.hashCode() * 31 + offsetMapping.hashCode();
    }

    public String toString() {
        // The printed label is TransformedText, not the class name.
        return "TransformedText(text=" + text + ", offsetMapping=" + offsetMapping + ")";
    }

    public final IntTransform getOffsetMapping() {
        return offsetMapping;
    }


    public final androidx.compose.ui.text.AnnotatedString getText() {
        return text;
    }
}
