package com

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.belrolia.radioSp21.audio.ui.player.PlayerPage0
import ru.belrolia.radioSp21.audio.ui.player.PlayerPage1
import ru.belrolia.radioSp21.audio.ui.player.PlayerPage2

/**
 * The player screen's pages: the media image, its description, the podcast's episodes; count says
 * how many of them the current media has.
 */
class PlayerViewPagerAdapter(
    private var count: Int,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    fun updateCount(count: Int) {
        this.count = count
    }

    override fun getItemCount(): Int = count

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> PlayerPage0()
        1 -> PlayerPage1()
        else -> PlayerPage2()
    }
}
