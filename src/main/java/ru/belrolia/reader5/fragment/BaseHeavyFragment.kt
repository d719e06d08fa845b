/*
 * Base fragment that applies night mode before creation and on every resume, and records whether
 * it is between onResume and onPause.
 */
package ru.belrolia.reader5.fragment

import android.os.Bundle
import com.applyNightMode

/**
 * Базовый фрагмент, отслеживающий свою активность между onResume и onPause
 */
abstract class BaseHeavyFragment : BaseViewStubFragment() {

	private var mIsFragmentActive: Boolean = false

	/**
	 * Проверить активность текущего фрагмента
	 *
	 * @return <b>true</b> если активен текущий фрагмент
	 */
	val isFragmentActive: Boolean
		get() = mIsFragmentActive

	override fun onCreate(savedInstanceState: Bundle?) {
		applyNightMode(requireActivity())
		super.onCreate(savedInstanceState)
	}

	override fun onPause() {
		// Cleared before super, so pause handling already sees the fragment as inactive.
		mIsFragmentActive = false
		super.onPause()
	}

	override fun onResume() {
		applyNightMode(requireActivity())
		super.onResume()
		// Set only after super.onResume, which runs after night mode is applied.
		mIsFragmentActive = true
	}
}
