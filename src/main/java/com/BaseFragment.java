package com;

import ru.belrolia.reader4.fragment.ActiveTrackingFragment;

/**
 * Common base of the app's fragments; it knows whether the fragment is resumed.
 */
public abstract class BaseFragment extends ActiveTrackingFragment {
}
