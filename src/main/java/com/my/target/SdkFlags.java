/*
 * Keeps a process-wide bit set in a static int. Bits 0x1 and 0x2 are set when the class loads,
 * from a runtime probe and from EnvironmentCheck; the rest are set by the setters. syncFlags
 * writes the current value to SdkPreferences on a background task. getFlags and getFlagsValue both
 * return the same field.
 */
package com.my.target;

import android.content.Context;

import com.EnvironmentCheck;
import com.NonNull3;
import com.SdkPreferences;

public class SdkFlags {
    private static int flags;

    static {
        if (EnvironmentCheck.isDetected()) {
            flags |= 0x2;
        }
        if (isUnityPresent()) {
            flags |= 1;
        }
    }

    /**
     * This setter and setFlagBit16 can clear their bits as well as set them; the other setters
     * only set, and only 0x2 has its own clear method.
     */
    public static void setFlagBit32(boolean isTest) {
        if (isTest) flags |= 0x20;
        else flags &= ~0x20;
    }

    /**
     * The value is read when the task runs, not when syncFlags is called, so setter calls made in
     * between are included.
     */
    public static void syncFlags(final @NonNull3 Context context) {
        BackgroundTasks.execute(new Runnable() {
            @Override
            public void run() {
                SdkPreferences.getInstance(context).setFlags(getFlagsValue());
            }
        });
    }

    public static int getFlags() {
        return flags;
    }

    public static void setFlagBit4() {
        flags |= 0x4;
    }

    public static void setFlagBit16(boolean isTest) {
        if (isTest) flags |= 0x10;
        else flags &= ~0x10;
    }

    public static void setFlagBit8() {
        flags |= 0x8;
    }

    public static void setFlagBit64() {
        flags |= 0x40;
    }

    public static void setFlagBit128() {
        flags |= 0x80;
    }

    public static void clearFlagBit2() {
        flags &= ~0x2;
    }

    /**
     * First tries to load a class by name, then a native library; any Throwable from either
     * attempt counts as absent, so a missing class or library gives false instead of an exception.
     */
    private static boolean isUnityPresent() {
        try {
            Class.forName("com.unity3d.player.UnityPlayerActivity");
            return true;
        } catch (Throwable ignored) {

        }

        try {
            Runtime.getRuntime().loadLibrary("unity");
            return true;
        } catch (Throwable ignored) {

        }

        return false;
    }

    public static int getFlagsValue() {
        return flags;
    }
}
