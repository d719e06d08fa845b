/*
 * Draws a small circular avatar whose content depends on the login state in SettingsViewModel.
 * When the user is logged in, it stacks the local drawable from UserState under the remote
 * avatarUrl image loaded by Coil. A generic avatar is drawn over both until a load succeeds. When
 * the user is logged out, only the generic avatar is composed.
 */
package ru.belrolia.composable.settings.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import androidx.compose.ui.platform.LocalContext
import coil.request.SuccessResult

import com.SettingsViewModel
import com.UserState

import ru.ria.ria.R

@Composable
fun SettingsViewMainUserImage(
    modifier: Modifier = Modifier,
    vmInfo: UserState,
    vmMain: SettingsViewModel,
    avatarSizeDp: Dp = 40.dp
) {
    val userLoggedIn by vmMain.loggedIn
    val userAvatarImageRes by vmInfo.userAvatarImageRes
    val avatarUrl by vmInfo.avatarUrl
    // Because userLoggedIn is the key, every flip creates a fresh false flag. For example, logging
    // out and then back in shows the generic avatar again until the new request succeeds.
    var userAvatarHasLoaded by remember(userLoggedIn) { mutableStateOf(false) }
    Box(modifier = modifier.clip(CircleShape)) {
        // When logged out, neither the local nor the remote image is composed and no request is
        // built, so the flag cannot become true and the generic image is the only content.
        if (userLoggedIn) {
            Image(
                modifier = Modifier
                    .size(avatarSizeDp),
                painter = painterResource(userAvatarImageRes),
                contentDescription = "")
            Image(
                modifier = Modifier
                    .size(avatarSizeDp),
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current).data(avatarUrl).listener(object : ImageRequest.Listener {
                        override fun onCancel(request: ImageRequest) {}
                        // A failed load leaves the flag false, so the generic avatar keeps hiding
                        // both images underneath.
                        override fun onError(request: ImageRequest, result: ErrorResult) {}
                        override fun onStart(request: ImageRequest) {}
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            // Only success sets the flag; it is reset whenever the login state
                            // changes.
                            userAvatarHasLoaded = true
                        }
                    }).build()
                ),
                contentDescription = "",
                contentScale = ContentScale.Crop)
        }
        // Generic avatar covers the box until a remote avatar has loaded
        if (!userAvatarHasLoaded) {
            // This image gets the full avatar size, so it covers the whole circle instead of
            // sitting as a centred icon.
            Image(
                modifier = Modifier
                    .size(avatarSizeDp),
                painter = painterResource(R.drawable.avatar_universal),
                contentDescription = "")
        }
    }
}
