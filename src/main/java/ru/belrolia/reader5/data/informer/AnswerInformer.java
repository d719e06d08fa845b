/*
 * Wraps a top-level response whose only field, mapped by Gson from the JSON key informer, holds
 * the informer payload.
 */
package ru.belrolia.reader5.data.informer;

import org.jetbrains.annotations.Nullable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AnswerInformer {
    /**
     * Gson leaves this null when the JSON has no informer key, so callers of the getter must
     * handle null.
     */
    @SerializedName("informer")
    @Expose
    @Nullable
    private InformerIncomeData informer;

    @Nullable
    public final InformerIncomeData getInformer() {
        return this.informer;
    }

    public final void setInformer(@Nullable InformerIncomeData informer) {
        this.informer = informer;
    }

}
