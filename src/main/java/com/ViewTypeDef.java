/*
 * Defines a source-only annotation for view type codes, usable on classes, parameters and type
 * uses, and carries the integer codes themselves. The codes appear twice with equal values: as
 * VALUE_ constants on the annotation, and as CODE_ constants on ViewTypeConstants, whose single
 * instance DEFAULT_CONSTANTS points to. Both retentions are SOURCE, so the annotation is dropped
 * after compilation and only the constants remain.
 */
package com;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import org.jetbrains.annotations.NotNull;

/**
 * Java and Kotlin targets are declared separately and must stay in step: CLASS pairs with TYPE,
 * VALUE_PARAMETER with PARAMETER, and TYPE with TYPE_USE. The two SOURCE retentions pair the same
 * way.
 */
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE})
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.PARAMETER,  ElementType.TYPE_USE})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ViewTypeDef {
    // Codes step by ten with gaps, since 200 and 330 are absent and 301 is the one value off the
    // step. When a code is added or changed here, give the matching CODE_ constant in
    // ViewTypeConstants the same value so the two sets stay identical.
    int VALUE_0 = 0;
    int VALUE_10 = 10;
    int VALUE_20 = 20;
    int VALUE_30 = 30;
    int VALUE_40 = 40;
    int VALUE_50 = 50;
    int VALUE_60 = 60;
    int VALUE_70 = 70;
    int VALUE_80 = 80;
    int VALUE_90 = 90;
    int VALUE_100 = 100;
    int VALUE_110 = 110;
    int VALUE_120 = 120;
    int VALUE_130 = 130;
    int VALUE_140 = 140;
    int VALUE_150 = 150;
    int VALUE_160 = 160;
    int VALUE_170 = 170;
    int VALUE_180 = 180;
    int VALUE_190 = 190;
    int VALUE_210 = 210;
    int VALUE_220 = 220;
    int VALUE_230 = 230;
    int VALUE_240 = 240;
    int VALUE_250 = 250;
    int VALUE_260 = 260;
    int VALUE_270 = 270;
    int VALUE_280 = 280;
    int VALUE_290 = 290;
    int VALUE_300 = 300;
    int VALUE_301 = 301;
    int VALUE_310  = 310;
    int VALUE_320 = 320;
    int VALUE_340 = 340;
    int VALUE_350 = 350;
    int VALUE_360 = 360;
    int VALUE_370 = 370;
    int VALUE_380 = 380;
    int VALUE_390 = 390;
    int VALUE_400 = 400;
    int VALUE_410 = 410;

    // Fields of an annotation type are implicitly public static final, so this is a constant
    // reference to the one ViewTypeConstants object.
    @NotNull
    ViewTypeDef.ViewTypeConstants DEFAULT_CONSTANTS = ViewTypeDef.ViewTypeConstants.INSTANCE;

    public static final class ViewTypeConstants {
        /**
         * Being compile-time constants, these values are inlined wherever they are used. Code that
         * reads them must be recompiled to see a changed value.
         */
        public static final int CODE_0 = 0;
        public static final int CODE_10 = 10;
        public static final int CODE_20 = 20;
        public static final int CODE_30 = 30;
        public static final int CODE_40 = 40;
        public static final int CODE_50 = 50;
        public static final int CODE_60 = 60;
        public static final int CODE_70 = 70;
        public static final int CODE_80 = 80;
        public static final int CODE_90 = 90;
        public static final int CODE_100 = 100;
        public static final int CODE_110 = 110;
        public static final int CODE_120 = 120;
        public static final int CODE_130 = 130;
        public static final int CODE_140 = 140;
        public static final int CODE_150 = 150;
        public static final int CODE_160 = 160;
        public static final int CODE_170 = 170;
        public static final int CODE_180 = 180;
        public static final int CODE_190 = 190;
        public static final int CODE_210 = 210;
        public static final int CODE_220 = 220;
        public static final int CODE_230 = 230;
        public static final int CODE_240 = 240;
        public static final int CODE_250 = 250;
        public static final int CODE_260 = 260;
        public static final int CODE_270 = 270;
        public static final int CODE_280 = 280;

        public static final int CODE_290 = 290;
        public static final int CODE_300 = 300;
        public static final int CODE_301 = 301;
        public static final int CODE_310 = 310;
        public static final int CODE_320 = 320;

        public static final int CODE_340 = 340;
        public static final int CODE_350 = 350;
        public static final int CODE_360 = 360;
        public static final int CODE_370 = 370;
        public static final int CODE_380 = 380;
        public static final int CODE_390 = 390;
        public static final int CODE_400 = 400;
        public static final int CODE_410 = 410;

        /**
         * The private constructor makes INSTANCE the only object. It carries no instance state,
         * because every value here is static.
         */
        public static final ViewTypeConstants INSTANCE = new ViewTypeConstants();

        private ViewTypeConstants() {
        }
    }
}
