/*
 * Runs short view animations through ViewPropertyAnimator or AlphaAnimation: sliding panels,
 * swapping two views horizontally or vertically, fading alpha, changing text and scaling buttons.
 * Most of these methods check the static mAnimationEndedFlag, clear it when they start and set it
 * again in an end listener, so a call made while such an animation runs is ignored. expandPanel
 * and expandViewX store the view's current X offset in mViewTranslatetionX. collapsePanel and
 * collapseViewX slide back to that stored offset, so an expand must come before the matching
 * collapse.
 */
package ru.belrolia.reader5.ui.view.swipeableView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public final class AnimationUtils {
   public static final AnimationUtils INSTANCE = new AnimationUtils();
   private static final int KButtonPressAnimationDuration = 200;
   private static final int KAnimationDuration = 400;
   private static final int KTextAnimationDuration = 300;
   /**
    * Horizontal distance in pixels that the companion view travels in the panel methods. Its
    * setter can change it.
    */
   private static int mAnimationHorizControlShift = 400;
   /**
    * Starts at 0, so a collapse made before any expand slides the view to translation 0.
    */
   private static float mViewTranslatetionX = 0.0F;
   private static final float mViewTranslatetionY = 0.0F;
   // Cleared while a guarded animation runs so that a new one is not started on top of it.
   private static boolean mAnimationEndedFlag = true;

   private AnimationUtils() {
   }

   public final void changeText(final TextView aView, final String aText) {
      // Matching text does nothing. Otherwise the view fades out over 300 ms, the text is swapped
      // when that ends, and the view fades back in over 300 ms.
      if(aView.getText().toString().compareTo(aText) != 0) {
         aView.setAlpha(1.0F);
         aView.animate().alpha(0.0F).setDuration(KTextAnimationDuration).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
               aView.setText(aText);
               // The listener is cleared so that the end of this fade-in does not run the text
               // swap again.
               aView.animate().alpha(1.0F).setDuration(AnimationUtils.KTextAnimationDuration).setListener(null);
            }
         });
      }

   }

   public final void collapsePanel(final View aPanel, final View aMakeVisibleView) {
      if(mAnimationEndedFlag) {
         mAnimationEndedFlag = false;
         // The panel snaps to 0 first and then slides to the offset saved by the last expand.
         aPanel.setTranslationX(0.0F);
         aPanel.animate().translationX(mViewTranslatetionX).setDuration(KAnimationDuration).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
            }
         });
         // After 400/3 = 133 ms the other view appears at -400 px and slides to 0. Only this
         // second animation sets the flag again.
         aMakeVisibleView.postDelayed(new Runnable() {
            public final void run() {
               aMakeVisibleView.setVisibility(0);
               aMakeVisibleView.setTranslationX(-AnimationUtils.INSTANCE.getMAnimationHorizControlShift$reader_bestRelease());
               aMakeVisibleView.animate().translationX(0.0F).setDuration(AnimationUtils.INSTANCE.getKAnimationDuration()).setListener(new AnimatorListenerAdapter() {
                  public void onAnimationEnd(Animator animation) {
                     AnimationUtils.INSTANCE.setMAnimationEndedFlag$reader_bestRelease(true);
                  }
               });
            }
         }, KAnimationDuration / 3);
      }

   }

   public final void collapseView(View aView, int aTranslationY, final AnimationUtils.AnimationHandler aAnimationHandler) {
      if(mAnimationEndedFlag) {
         mAnimationEndedFlag = false;
         // The target is an absolute translation, not a delta. The handler runs after the flag is
         // set again, so it can start another guarded animation.
         aView.animate().translationY(aTranslationY).setDuration(KAnimationDuration).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
               AnimationUtils.INSTANCE.setMAnimationEndedFlag$reader_bestRelease(true);
               aAnimationHandler.AnimationFinished();
            }
         });
      }

   }

   public final void collapseViewX(final View view, final AnimationUtils.AnimationHandler aAnimationHandler) {
      if(mAnimationEndedFlag) {
         mAnimationEndedFlag = false;
         // Slides back to the offset saved by expandPanel or expandViewX. When that ends, the view
         // becomes GONE (8) before the handler is told.
         view.animate().translationX(mViewTranslatetionX).setDuration(KAnimationDuration).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
               view.setVisibility(8);
               AnimationUtils.INSTANCE.setMAnimationEndedFlag$reader_bestRelease(true);
               aAnimationHandler.AnimationFinished();
            }
         });
      }

   }

   public final void crossFade(final View aToMakeVisibleView, final View aToHideView) {
      if(mAnimationEndedFlag) {
         mAnimationEndedFlag = false;
         // The offset is the width of the view being hidden. With width 720, the incoming view
         // starts at +720 and the outgoing one ends at -720, both moving over 400 ms.
         float offset = aToHideView.getWidth();
         aToMakeVisibleView.setTranslationX(offset);
         aToMakeVisibleView.setVisibility(0);
         aToMakeVisibleView.animate().translationX(0.0F).setDuration(KAnimationDuration).setListener(null);
         // Only the outgoing animation carries the listener that sets the flag again.
         aToHideView.animate().translationX(-offset).setDuration(KAnimationDuration).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
               aToHideView.setVisibility(8);
               AnimationUtils.INSTANCE.setMAnimationEndedFlag$reader_bestRelease(true);
            }
         });
      }

   }

   public final void crossFadeY(final View pToShowVisibleView, final View pToHideView) {
      if(mAnimationEndedFlag) {
         mAnimationEndedFlag = false;
         // Works like crossFade but vertically, using the height of the view being hidden.
         int height = pToHideView.getHeight();
         pToShowVisibleView.getHeight();
         pToShowVisibleView.setTranslationY(height);
         pToShowVisibleView.setVisibility(0);
         pToShowVisibleView.animate().translationY(0.0F).setDuration(KAnimationDuration).setListener(null);
         pToHideView.animate().translationY(-height).setDuration(KAnimationDuration).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
               pToHideView.setVisibility(8);
               AnimationUtils.INSTANCE.setMAnimationEndedFlag$reader_bestRelease(true);
            }
         });
      }

   }

   public final void expandPanel(final View aPanel, final View aToHideView) {
      if(mAnimationEndedFlag) {
         // A panel already at 0 counts as expanded, so the method returns without clearing the
         // flag.
         if(aPanel.getTranslationX() == 0.0F) {
            return;
         }

         mAnimationEndedFlag = false;
         // Saved so that a later collapsePanel or collapseViewX can slide back to this offset.
         mViewTranslatetionX = aPanel.getTranslationX();
         aPanel.animate().translationX(0.0F).setDuration(KAnimationDuration).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
            }
         });
         // 133 ms after the panel starts, the other view slides left by the shift. It becomes GONE
         // when done, which is also when the flag is set again.
         aToHideView.postDelayed(new Runnable() {
            public final void run() {
               aToHideView.animate().translationX(-AnimationUtils.INSTANCE.getMAnimationHorizControlShift$reader_bestRelease()).setDuration(AnimationUtils.INSTANCE.getKAnimationDuration()).setListener(new AnimatorListenerAdapter() {
                  public void onAnimationEnd(Animator animation) {
                     AnimationUtils.INSTANCE.setMAnimationEndedFlag$reader_bestRelease(true);
                     aToHideView.setVisibility(8);
                  }
               });
            }
         }, KAnimationDuration / 3);
      }

   }

   public final void expandView(View aView, int aTranslationY) {
      if(mAnimationEndedFlag) {
         // The method returns when translationY is already 0, even if aTranslationY is not 0.
         // Otherwise the view moves to aTranslationY.
         if(aView.getTranslationY() == 0.0F) {
            return;
         }

         mAnimationEndedFlag = false;
         aView.animate().translationY(aTranslationY).setDuration(KAnimationDuration).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
               AnimationUtils.INSTANCE.setMAnimationEndedFlag$reader_bestRelease(true);
            }
         });
      }

   }

   public final void expandViewX(final View view) {
      if(mAnimationEndedFlag) {
         if(view.getTranslationX() == 0.0F) {
            return;
         }

         mAnimationEndedFlag = false;
         mViewTranslatetionX = view.getTranslationX();
         view.animate().translationX(0.0F).setDuration(KAnimationDuration).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
               AnimationUtils.INSTANCE.setMAnimationEndedFlag$reader_bestRelease(true);
            }

            // The view is made visible when the slide from the saved offset to 0 begins, so it
            // shows while moving.
            public void onAnimationStart(Animator animation) {
               view.setVisibility(0);
            }
         });
      }

   }

   public final void expandViewY(final View view, final int translationY, final AnimationUtils.OnAnimationFinishedListener listener) {
      // Clears the flag without checking it, so this runs even while a guarded animation is
      // active. A null listener is allowed.
      mAnimationEndedFlag = false;
      view.animate().translationY(translationY).setDuration(KAnimationDuration).setListener(new AnimatorListenerAdapter() {
         public void onAnimationEnd(Animator animation) {
            AnimationUtils.INSTANCE.setMAnimationEndedFlag$reader_bestRelease(true);
            if(listener != null) {
               listener.onAnimationFinished();
            }

         }

         public void onAnimationStart(Animator animation) {
         }
      });
   }

   public final Animation getFadeIn() {
      // Alpha goes from 1 to 0 over 400 ms. Fill-after keeps the final alpha once the animation
      // ends.
      AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
      animation.setDuration(KAnimationDuration);
      animation.setFillAfter(true);
      return animation;
   }

   public final Animation getFadeOut() {
      // Alpha goes from 0 to 1. Everything else matches getFadeIn.
      AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
      animation.setDuration(KAnimationDuration);
      animation.setFillAfter(true);
      return animation;
   }

   public final int getKAnimationDuration() {
      return KAnimationDuration;
   }

   public final int getKButtonPressAnimationDuration() {
      return KButtonPressAnimationDuration;
   }

   public final int getKTextAnimationDuration() {
      return KTextAnimationDuration;
   }

   public final boolean getMAnimationEndedFlag$reader_bestRelease() {
      return mAnimationEndedFlag;
   }

   public final int getMAnimationHorizControlShift$reader_bestRelease() {
      return mAnimationHorizControlShift;
   }

   public final void makeVisible(View aView, boolean aVisible, AnimatorListenerAdapter aAnimatorListenerAdapter, long aDuration) {
      // Any pending view Animation is cleared first. Showing starts at alpha 0 and VISIBLE so the
      // view fades in. Hiding only fades alpha to 0 and leaves visibility as it is.
      aView.clearAnimation();
      if(aVisible) {
         aView.setAlpha(0.0F);
         aView.setVisibility(0);
      }

      float alpha = 0.0F;
      if(aVisible) {
         alpha = 1.0F;
      }

      // The caller's listener, which may be null, replaces any listener left on the view's
      // animator.
      aView.animate().alpha(alpha).setDuration(aDuration).setListener(aAnimatorListenerAdapter);
   }

   public final void onButtonPressed(View aView) {
      // The view grows to 1.5x over 200 ms. The empty listener replaces any earlier one, so a
      // previous release callback does not fire again.
      aView.animate().scaleX(1.5F).scaleY(1.5F).setDuration(KButtonPressAnimationDuration).setListener(new AnimatorListenerAdapter() {
         public void onAnimationEnd(Animator animation) {
         }
      });
   }

   public final void onButtonReleased(View aView, AnimatorListenerAdapter aAnimatorListenerAdapter) {
      // The view returns to scale 1 over 200 ms, and completion goes to the caller's listener.
      aView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(KButtonPressAnimationDuration).setListener(aAnimatorListenerAdapter);
   }

   public final void setMAnimationEndedFlag$reader_bestRelease(boolean aAnimationEndedFlag) {
      mAnimationEndedFlag = aAnimationEndedFlag;
   }

   public final void setMAnimationHorizControlShift$reader_bestRelease(int aAnimationHorizControlShift) {
      mAnimationHorizControlShift = aAnimationHorizControlShift;
   }

   /**
    * Callback for collapseView and collapseViewX. It runs after the flag has been set again.
    */
   public interface AnimationHandler {
      void AnimationFinished();
   }

   /**
    * Optional callback for expandViewY. It runs after the flag has been set again.
    */
   public interface OnAnimationFinishedListener {
      void onAnimationFinished();
   }
}
