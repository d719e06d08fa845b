/*
 * Draws a circular user avatar by stacking three images in one Box: a local drawable taken from
 * UserState, the remote image at avatarUrl loaded through Coil and cropped to the box, and a
 * centred camera icon. Later children in a Box draw over earlier ones, so the order of the three
 * Image calls sets what covers what. The Coil request's success listener sets a remembered flag,
 * and the recomposition that follows removes the camera icon.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.UserState
import androidx.compose.ui.platform.LocalContext

import ru.ria.ria.R

@Composable
fun SettingsViewDetailedUserImage(
    modifier: Modifier = Modifier,
    vmInfo: UserState,
    avatarSizeDp: Dp = 70.dp
) {
    val userAvatarImageRes by vmInfo.userAvatarImageRes
    val avatarUrl by vmInfo.avatarUrl
    // The flag is remembered without keys and nothing sets it back to false, so once a load
    // succeeds it stays true while this composable stays in the composition, even if avatarUrl
    // changes later.
    var userAvatarHasLoaded by remember { mutableStateOf(false) }
    Box(modifier = modifier.clip(CircleShape)) {
        // This local image sits at the bottom and shows through wherever the remote painter draws
        // nothing, such as before the load finishes.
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
                    // Cancel, error and start leave the flag alone, so after a failed load the
                    // camera icon stays over the local image.
                    override fun onError(request: ImageRequest, result: ErrorResult) {}
                    override fun onStart(request: ImageRequest) {}
                    // The flag is Compose state, so this write triggers recomposition.
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        userAvatarHasLoaded = true
                    }
                }).build()
            ),
            contentDescription = "",
            contentScale = ContentScale.Crop)
        // Camera icon stays on top until the remote avatar has loaded
        if (!userAvatarHasLoaded) {
            // No size modifier is set, so the icon keeps its own size and is only centred, not
            // stretched to the avatar size.
            Image(
                modifier = Modifier
                    .align(Alignment.Center),
                painter = painterResource(R.drawable.camera_avatar),
                contentDescription = "")
        }
    }
}
