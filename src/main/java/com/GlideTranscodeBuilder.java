/*
 * Static factories that each create a new GlideTranscodeBuilder and set its transition through the
 * inherited TransitionOptions methods. The transition comes from an int, a TransitionFactory or a
 * ViewPropertyTransition.Animator, or transitions are turned off. TranscodeType only ties the
 * options to the result type of the request they are applied to.
 */
package com;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import androidx.annotation.NonNull;

public final class GlideTranscodeBuilder<TranscodeType>
        extends TransitionOptions<GlideTranscodeBuilder<TranscodeType>, TranscodeType> {

    @NonNull
    public static <TranscodeType> GlideTranscodeBuilder<TranscodeType> withOverrideSize(int overrideVal) {
        // The int goes to TransitionOptions.transition(int), which in Glide takes an animation
        // resource ID.
        return new GlideTranscodeBuilder<TranscodeType>().transition(overrideVal);
    }

    @NonNull
    public static <TranscodeType> GlideTranscodeBuilder<TranscodeType> withTransitionOptions(@NonNull TransitionFactory<? super TranscodeType> transitionFactory) {
        return new GlideTranscodeBuilder<TranscodeType>().transition(transitionFactory);
    }

    @NonNull
    public static <TranscodeType> GlideTranscodeBuilder<TranscodeType> withTransitionFactory(@NonNull ViewPropertyTransition.Animator viewAnimationFactory) {
        return new GlideTranscodeBuilder<TranscodeType>().transition(viewAnimationFactory);
    }

    @NonNull
    public static <TranscodeType> GlideTranscodeBuilder<TranscodeType> withDefaults() {
        return new GlideTranscodeBuilder<TranscodeType>().dontTransition();
    }

}
