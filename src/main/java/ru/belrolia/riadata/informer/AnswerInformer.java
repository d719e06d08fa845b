/*
 * Gson model for a response whose "informer" object is parsed into InformerIncomeData.
 */
package ru.belrolia.riadata.informer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AnswerInformer {
    public static final int $stable = 8;
    /**
     * Stays null when the JSON lacks an "informer" key.
     */
    @SerializedName("informer")
    @Expose
    private InformerIncomeData informer;

    public final InformerIncomeData getInformer() {
        return this.informer;
    }

    public final void setInformer(InformerIncomeData informer) {
        this.informer = informer;
    }
}
