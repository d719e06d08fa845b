package com;

/**
 * Common base of the app's helper objects that Koin hands out as view models (the permission
 * helper: BaseRiaActivity takes it `by viewModel()`).
 */
public abstract class HelperBase extends androidx.lifecycle.ViewModel {
}
