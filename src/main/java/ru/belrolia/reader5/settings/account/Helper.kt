/*
 * Fills an account header's name, email, initials and avatar views, either from a server response
 * or from values cached in preferences. It also looks up string and drawable resource ids by name
 * through reflection. Both fill paths end in setupAccountUserImage, which loads the avatar
 * asynchronously and shows or hides the initials depending on the outcome. The placeholder index
 * is stored under "place", so later calls reuse the same placeholder.
 */
package ru.belrolia.reader5.settings.account

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.random.Random
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.settings.data.model.UserResp
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

/**
 * Reads the static int field with this name from the R.string class and returns -1 when the field
 * is missing or cannot be read.
 */
fun <T : Class<R.string>> T.getStrId(resourceName: String): Int {
    var id = -1
    try {
        val field = getDeclaredField(resourceName)
        // For a static field, getInt ignores its argument, so passing the field itself works.
        id = field.getInt(field)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return id
}
fun getStringById(resId: String): String {
    return getStringById(R.string::class.java.getStrId(resId))
}
/**
 * The -1 sentinel from the lookup becomes an empty string instead of a resource exception.
 */
fun getStringById(resId: Int): String {
    var strRes: String
    if (resId != -1) {
        strRes = ReaderApp.getInstance().resources.getString(resId)
    } else strRes = ""
    return strRes
}
/**
 * Takes the first letter of each space-separated word, uppercases it and adds a dot, so "ivan
 * petrov" gives "I.P.".
 */
fun getInitials(firstLastUserName: String): String {
    val sb = StringBuilder()
    val parts = firstLastUserName.split(" ")
    for (part in parts) {
        // repeated or trailing spaces give empty parts without an initial
        if (part.isEmpty()) continue
        sb.append(part[0].uppercaseChar()).append('.')
    }
    return sb.toString()
}
/**
 * Same reflective lookup as getStrId, but over R.drawable, with -1 when no field matches.
 */
fun <T : Class<R.drawable>> T.getId(resourceName: String): Int {
    var id = -1
    try {
        val field = getDeclaredField(resourceName)
        id = field.getInt(field)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return id
}
// Picks a random placeholder once and keeps its index in the preferences
fun getAvatarUserPlaceHolder(): Int {
    // An index of 0 means no placeholder has been chosen yet.
    var index = prefs().getInt("place", 0)
    if (index == 0) {
        index = Random.nextInt(1, 21)
        prefs().set("place", index)
    }
    // For example, index 7 gives "rectangle_7", and a missing drawable yields -1.
    val resourceName = "rectangle_$index"
    return R.drawable::class.java.getId(resourceName)
}
fun setupBaseUserInfoFromServer(account: UserResp, initialsTextView: TextView,
                                userFirstLastName: TextView, userEmail: TextView, avatarImageView: ImageView) {
    userFirstLastName.text = account.user.displayName
    userEmail.text = account.user.email
    setupAccountUserImage(account.user.avatarUrl, avatarImageView, initialsTextView)
}
fun setupBaseUserInfoFromCache(initialsTextView: TextView, userFirstLastName: TextView,
                               userEmail: TextView, avatarImageView: ImageView): Boolean {
    // Stays false and leaves every view untouched when no name is cached.
    var result = false
    val name = prefs().getString("user_name", "") as String
    if (name.isNotEmpty()) {
        result = true
        // The placeholder and initials are set first, so something is visible while the avatar
        // loads or if no URL is cached.
        avatarImageView.setImageResource(getAvatarUserPlaceHolder())
        initialsTextView.text = getInitials(name)
        initialsTextView.visibility = View.VISIBLE
        userFirstLastName.text = name
        val email = prefs().getString("user_email", "") as String
        userEmail.text = email
        val avatarUrl = prefs().getString("user_avatar_url", "") as String
        setupAccountUserImage(avatarUrl, avatarImageView, initialsTextView)
    }
    return result
}
fun setupAccountUserImage(url: String?, avatarImageView: ImageView, initialsTextView: TextView) {
    // With a null or empty URL nothing is loaded, and the views keep whatever they currently show.
    if (!url.isNullOrEmpty()) {
        ImageLoader.getInstance().displayImage(url, avatarImageView,
            ImageLoaderHelper.getInstance().roundedAvatarImage,
            object : ImageLoadingListener {
                override fun onLoadingStarted(s: String?, v: View?) {}
                override fun onLoadingFailed(s: String?, v: View?, r: FailReason?) {
                    // On failure, the initials are shown over the placeholder again.
                    initialsTextView.visibility = View.VISIBLE
                    avatarImageView.setImageResource(getAvatarUserPlaceHolder())
                }

                override fun onLoadingComplete(s: String?, v: View?, loadedImage: Bitmap?) {
                    // INVISIBLE hides the initials over the loaded picture but keeps their layout
                    // space.
                    initialsTextView.visibility = View.INVISIBLE
                }

                override fun onLoadingCancelled(s: String?, v: View?) {}
            })
    }
}
