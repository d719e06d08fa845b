/*
 * Opens a YouTube video whose id was set beforehand through setYoutubeVideoId. It picks one of two
 * in-app screens depending on whether any installed app resolves the vnd.youtube scheme.
 */
package ru.belrolia.reader5.listener

import android.content.Intent
import android.net.Uri
import android.view.View
import ru.belrolia.reader.activity.YoutubeActivity
import ru.belrolia.reader5.ui.activity.WebYoutubeActivity

class YoutubeOpenOnClickListener: View.OnClickListener {

  private var id: String? = null

  override fun onClick(view: View?) {
    // A null or empty id makes the click do nothing.
    if (id != null && !id!!.isEmpty()) {
      view?.let {
        val ctx = it.context

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$id"))

        // Fall back to the web player when no app handles the YouTube scheme
        if (intent.resolveActivity(ctx.packageManager) == null) {
          val youtubeIntent = Intent(ctx, WebYoutubeActivity::class.java)
          youtubeIntent.putExtra("YOUTUBE_ID", id)
          ctx.startActivity(youtubeIntent)
        } else {
          // Both screens receive the id under the same YOUTUBE_ID extra.
          val youtubeIntent = Intent(ctx, YoutubeActivity::class.java)
          youtubeIntent.putExtra("YOUTUBE_ID", id)
          ctx.startActivity(youtubeIntent)
        }
      }
    } else {
      return
    }
  }

  fun setYoutubeVideoId(id: String?) {
    this.id = id
  }
}
