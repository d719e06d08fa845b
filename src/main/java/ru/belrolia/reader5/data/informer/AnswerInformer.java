/*
 * Wraps a top-level response whose only field, mapped by Gson from the JSON key informer, holds
 * the informer payload.
 */
package ru.belrolia.reader5.data.informer;

import com.cl0;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AnswerInformer {
    /**
     * Gson leaves this null when the JSON has no informer key, so callers of the getter must
     * handle null.
     */
    @SerializedName("informer")
    @Expose
    @cl0
    private InformerIncomeData informer;

    @cl0
    public final InformerIncomeData getInformer() {
        return this.informer;
    }

    public final void setInformer(@cl0 InformerIncomeData informer) {
        this.informer = informer;
    }

}
