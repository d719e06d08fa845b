/*
 * Groups property-based view animations: horizontal and vertical slides, panel swaps,
 * cross-slides, text fades and button press scaling. Most slide methods share one flag,
 * mAnimationEndedFlag, which a call clears on start and the last animation's end listener sets
 * again, so a guarded call made in the meantime returns without doing anything. expandViewX and
 * expandPanel store the view's offset before sliding it to 0 in mViewTranslatetionX, and
 * collapseViewX and collapsePanel later slide back to that stored offset, so an expand is expected
 * before the matching collapse. Callers learn of completion through AnimationHandler,
 * OnAnimationFinishedListener or their own AnimatorListenerAdapter.
 */
package ru.belrolia.reader5.ui.view.swipeableView

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

/**
 * Being an object, its state is one per process: an animation running on any view blocks every
 * guarded call on every other view until it ends.
 */
object AnimationUtils {
    /**
     * Анимация ухода представления на заданное смещение по X
     *
     * @param aAnimationHandler
     */
    fun collapseViewX(view: View, aAnimationHandler: AnimationHandler) {
        // A call made while another guarded animation runs is dropped silently, and the handler is
        // not called.
        if (!mAnimationEndedFlag) return
        mAnimationEndedFlag = false
        // Slides back to the offset saved by expandViewX or expandPanel; before either has run the
        // stored value is 0, so the view only returns to its resting position.
        view.animate()
            .translationX(mViewTranslatetionX)
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // GONE is applied only after the slide finishes, so the view stays visible
                    // while it moves out.
                    view.visibility = View.GONE
                    mAnimationEndedFlag = true
                    aAnimationHandler.AnimationFinished()
                }
            })
    }

    /**
     * Shared offset written by expandViewX and expandPanel and read by collapseViewX and
     * collapsePanel; e.g. a panel at -300 expanded to 0 is later collapsed back to -300.
     */
    private var mViewTranslatetionX = 0f
    private val mViewTranslatetionY = 0f

    val KButtonPressAnimationDuration = 200
    /**
     * Duration in milliseconds for all slide animations; the panel methods also derive their 133
     * ms stagger from it (400 / 3 in integer division).
     */
    val KAnimationDuration = 400

    val KTextAnimationDuration = 300 // Длина анимации плавной смены текста

    /**
     * Offset the secondary view in expandPanel and collapsePanel is slid to or from, applied as a
     * negative value, i.e. -400 to the left.
     */
    internal var mAnimationHorizControlShift = 400 // Контрольный горизонтальный сдвиг для анимации
    /**
     * True when no guarded animation is running; each guarded method returns early while it is
     * false and the final end listener sets it back to true.
     */
    internal var mAnimationEndedFlag = true // Флагок-признак окончания анимации

    /**
     * Проверочный callback по окончании анимации
     *
     */
    interface AnimationHandler {
        /**
         * Called from the end listener once the flag is already reset, so the handler may start
         * another guarded animation at once.
         */
        fun AnimationFinished()
    }

    /**
     * Общая анимация раскрытия вьюхи
     *
     * @param view              вью
     * @param translationKontrol смещение по Y
     * @param listener          слушатель окончания анимации, может быть null
     */
    fun expandViewY(
        view: View,
        translationKontrol: Int,
        listener: OnAnimationFinishedListener?
    ) {
        // Unlike the other slides there is no early return on the flag here: this call always
        // starts and clears the flag, and its end listener sets it again.
        mAnimationEndedFlag = false
        view.animate()
            .translationY(translationKontrol.toFloat())
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    mAnimationEndedFlag = true
                    listener?.onAnimationFinished()
                }
            })
    }

    /**
     * Анимация ухода представления на заданное смещение по Y
     *
     * @param aAnimationHandler Обработчик callback после завершения анимации.
     */
    fun collapseView(
        aView: View,
        translationKontrol: Int,
        aAnimationHandler: AnimationHandler
    ) {
        if (!mAnimationEndedFlag)
            return
        mAnimationEndedFlag = false
        aView.animate()
            .translationY(translationKontrol.toFloat())
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mAnimationEndedFlag = true
                    aAnimationHandler.AnimationFinished()
                }
            })
    }

    /**
     * Анимация раскрытия представления на 0 по X
     *
     * @param view Само представление
     */
    fun expandViewX(view: View) {
        // Returns if the view is already at 0, so a repeated expand does not overwrite the saved
        // offset with 0.
        if (!mAnimationEndedFlag || view.translationX == 0f) return
        mAnimationEndedFlag = false
        // Saved before animating so the collapse can later restore this exact offset.
        mViewTranslatetionX = view.translationX
        view.animate()
            .translationX(0f)
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    mAnimationEndedFlag = true
                }
            })
    }

    /**
     * Анимация раскрытия представления по Y
     *
     * @param aView             Само представление
     * @param translationKontrol Контрольное значение
     */
    fun expandView(
        aView: View,
        translationKontrol: Int
    ) {
        // Returns when the view already sits at 0 on Y; any other offset starts the slide to
        // translationKontrol.
        if (!mAnimationEndedFlag || aView.translationY == 0f) return
        mAnimationEndedFlag = false
        aView.animate()
            .translationY(translationKontrol.toFloat())
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mAnimationEndedFlag = true
                }
            })
    }

    /**
     * Анимация раскрытия панели
     *
     * @param aPanel      Само представление панели
     * @param aToHideView Что скрываем после анимации
     */
    fun expandPanel(aPanel: View, aToHideView: View) {
        // The same guard as expandViewX: a panel already at 0 is not expanded again and its saved
        // offset is kept.
        if (!mAnimationEndedFlag || aPanel.translationX == 0f) return
        mAnimationEndedFlag = false
        // collapsePanel later slides the panel back to this offset.
        mViewTranslatetionX = aPanel.translationX
        ////////////////////////////////////////////////////////////////////////////////
        aPanel.animate()
            .translationX(0f)
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {}
            })


        /////////////////////////////////////////////////////////////////////////////////
        aToHideView.postDelayed({
            // Posted 133 ms after the panel starts, so the hidden view begins moving left while
            // the panel is still in motion; the flag stays false until this second slide ends.
            aToHideView.animate()
                .translationX(-mAnimationHorizControlShift.toFloat())
                .setDuration(KAnimationDuration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The flag is reset here, not in the panel's listener, because this slide
                        // finishes last, about 533 ms after the call.
                        mAnimationEndedFlag = true
                        aToHideView.visibility = View.GONE
                    }
                })
        }, (KAnimationDuration / 3).toLong())
    }

    /**
     * Анимация сворачивания панели
     *
     * @param aPanel Само представление панели
     * @param aMakeVisibleView Что показываем после анимации
     */
    fun collapsePanel(aPanel: View, aMakeVisibleView: View) {
        // There is no check of the panel's current offset: the panel is reset to 0 first and then
        // slides out to the stored offset.
        if (!mAnimationEndedFlag) return
        mAnimationEndedFlag = false
        ////////////////////////////////////////////////////////////////////////////////
        aPanel.translationX = 0f
        // The target comes from the last expandViewX or expandPanel call, not from any argument.
        aPanel.animate()
            .translationX(mViewTranslatetionX)
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {

                }
            })
        /////////////////////////////////////////////////////////////////////////////////
        aMakeVisibleView.postDelayed({
            // Made visible and placed at -400 just before its slide, mirroring expandPanel, so it
            // enters from the left and ends at 0.
            aMakeVisibleView.visibility = View.VISIBLE
            aMakeVisibleView.translationX = -mAnimationHorizControlShift.toFloat()
            aMakeVisibleView.animate()
                .translationX(0f)
                .setDuration(KAnimationDuration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // As in expandPanel, the delayed slide ends last, so it alone restores the
                        // flag.
                        mAnimationEndedFlag = true
                    }
                })
        }, (KAnimationDuration / 3).toLong())
    }

    /**
     * Перекрестное плавное исчезновение/появление двух вьюшек
     *
     * @param aToMakeVisibleView
     * @param aToHideView
     */
    fun crossFade(aToMakeVisibleView: View, aToHideView: View) {
        if (!mAnimationEndedFlag) return
        mAnimationEndedFlag = false
        ////////////////////////////////////////////////////////////////////
        val lStartTranslation = aToHideView.width.toFloat()
        // The incoming view starts one width of the outgoing view to the right; e.g. with a width
        // of 1080 it moves from 1080 to 0 while the outgoing view moves to -1080.
        aToMakeVisibleView.translationX = lStartTranslation
        aToMakeVisibleView.visibility = View.VISIBLE

        // No listener is set, and a ViewPropertyAnimator reuses its listener for later animations,
        // so one left from an earlier call would fire here too.
        aToMakeVisibleView.animate()
            .translationX(0f)
            .setDuration(KAnimationDuration.toLong())
            .setListener(null)
        //////////////////////////////////////////////////////////
        aToHideView.animate()
            .translationX(-lStartTranslation)
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    aToHideView.visibility = View.GONE
                    // Both slides share the same duration, so the end of the outgoing view's slide
                    // also marks the end of the whole swap.
                    mAnimationEndedFlag = true
                }
            })
    }

    /**
     * Перекрестное плавное исчезновение/появление двух вьюшек по Y
     *
     * @param pToShowVisibleView
     * @param pToHideView
     */
    fun crossFadeY(pToShowVisibleView: View, pToHideView: View) {
        if (!mAnimationEndedFlag) return
        mAnimationEndedFlag = false
        ////////////////////////////////////////////////////////////////////
        val lMakeVisibleViewStartTranslation = pToHideView.height.toFloat()
        pToShowVisibleView.height
        // The incoming view starts one height of the outgoing view below; the outgoing view leaves
        // upward by the same distance, so both move up together.
        pToShowVisibleView.translationY = lMakeVisibleViewStartTranslation
        pToShowVisibleView.visibility = View.VISIBLE

        pToShowVisibleView.animate()
            .translationY(0f)
            .setDuration(KAnimationDuration.toLong())
            .setListener(null)
        //////////////////////////////////////////////////////////
        pToHideView.animate()
            .translationY(-lMakeVisibleViewStartTranslation)
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                // Only the outgoing view's end listener hides it and resets the flag, for the same
                // reason as in crossFade.
                override fun onAnimationEnd(animation: Animator) {
                    pToHideView.visibility = View.GONE
                    mAnimationEndedFlag = true
                }
            })
    }

    /**
     * Слушатель окончания анимации при разворачивании компонента
     */
    interface OnAnimationFinishedListener {
        fun onAnimationFinished()
    }

    /**
     * Плавное изменение текста вью
     *
     * @param aView
     * @param aText
     */
    fun changeText(aView: TextView, aText: String) {
        // Identical text skips the animation entirely. This method never reads or sets
        // mAnimationEndedFlag, so it can run alongside a slide.
        if (aView.text.toString().compareTo(aText) == 0) return
        aView.alpha = 1f
        aView.animate()
            .alpha(0f)
            .setDuration(KTextAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The text is swapped while the view is fully transparent, then faded back in;
                    // a change takes 600 ms in total.
                    aView.text = aText
                    aView.animate()
                        .alpha(1f)
                        .setDuration(KTextAnimationDuration.toLong())
                        .setListener(null)
                }
            })
    }

    /**
     * Исчезновение (появление) вью с заданной длительностью анимации
     *
     * @param aView
     * @param aAnimatorListenerAdapter слушатель событий анимации
     * @param delay длительность анимации
     */
    fun makeVisible(
        aView: View, aToShow: Boolean,
        aAnimatorListenerAdapter: AnimatorListenerAdapter, delay: Long
    ) {
        // clearAnimation removes only a legacy Animation attached to the view, such as one built
        // by fadeIn or fadeOut, so it does not fight the alpha animation started below.
        aView.clearAnimation()
        if (aToShow) {
            aView.alpha = 0f
            aView.visibility = View.VISIBLE
        }
        // When hiding, visibility is left as it is, and only the passed listener can set it to
        // GONE; the parameter named delay is used as the duration.
        aView.animate()
            .alpha(if (aToShow) 1f else 0f)
            .setDuration(delay)
            .setListener(aAnimatorListenerAdapter)
    }

    /**
     * Анимация кнопки
     *
     * @param aView
     */
    fun onButtonPressed(aView: View) {
        // Scales up to 150% in 200 ms; onButtonReleased returns the view to 100%.
        aView.animate()
            .scaleX(1.5f)
            .scaleY(1.5f)
            .setDuration(KButtonPressAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {}
            })
    }

    /**
     * Выход из анимации кнопки
     *
     * @param aView
     * @param aAnimatorListenerAdapter
     */
    fun onButtonReleased(
        aView: View,
        aAnimatorListenerAdapter: AnimatorListenerAdapter
    ) {
        // The caller's listener is attached so it can act once the button is back at normal size.
        aView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(KButtonPressAnimationDuration.toLong())
            .setListener(aAnimatorListenerAdapter)
    }

    /**
     * A new AlphaAnimation is built on every access; it goes from opaque to transparent, and
     * fillAfter keeps the final alpha once it ends.
     */
    val fadeIn: Animation
        get() {
            val fade_in: Animation =
                AlphaAnimation(1.0f, 0.0f)
            fade_in.duration = KAnimationDuration.toLong()
            fade_in.fillAfter = true
            return fade_in
        }
    /**
     * Goes from transparent to opaque over 400 ms; like fadeIn, each read returns a fresh instance
     * with fillAfter set.
     */
    val fadeOut: Animation
        get() {
            val fade_out: Animation =
                AlphaAnimation(0.0f, 1.0f)
            fade_out.duration = KAnimationDuration.toLong()
            fade_out.fillAfter = true
            return fade_out
        }
}
