/*
 * Abstract runtime-permission helper built on HelperBase. callWithPermissionCheck hands a Boolean
 * to its Function1 callback. Callback registration and the permission check take an
 * AppCompatActivity, while the rationale check and the settings launch need only an Activity. Koin
 * builds a new PermissionHelperImpl for each request.
 */
package ru.belrolia.riadata.core.di.internal;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import com.HelperBase;

import ru.belrolia.riadata.core.permissionHelper.PermissionRequestCode;

/**
 * Each request is keyed by a PermissionRequestCode; AppCompatActivity is the activity type used to register
 * callbacks.
 */
public abstract class PermissionHelper extends HelperBase {
    public static final int $stable = 8;

    public abstract void callWithPermissionCheck(AppCompatActivity activity, PermissionRequestCode permissionRequestCode, Function1<? super Boolean, Unit> callback);

    public abstract void launchPermissionSettings(Activity activity);

    public abstract void registerCallbackIfNeeded(AppCompatActivity activity, PermissionRequestCode permissionRequestCode);

    public abstract boolean shouldShowRequestPermissionRationale(Activity activity, PermissionRequestCode permissionRequestCode);
}
