/*
 * Shows an article image box whose height follows the view model's aspect ratio, with any bitmap
 * cropped to fill it. Laid over the image is either a download button calling onDownloadClick or a
 * loader whose tap runs the lambda returned by onContentClick.
 */
package ria.ui.views.buttons.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.ArticleImgWithDownloadBtnVm
import com.Drawables
import com.RiaIcLoaderView

@Composable
fun ArticleImgWithDownloadBtnCompose(
    vm: ArticleImgWithDownloadBtnVm
) {
    // Width fills the parent and height follows the ratio: 1.5 at 300 wide gives 200 high.
    // aspectRatio needs a ratio above zero.
    Box(
        modifier = Modifier.aspectRatio(vm.aspectRatio().value.toFloat()).fillMaxWidth()
    ) {
        val imgBitmap = vm.image().value
        // While the bitmap is null, only the overlay is drawn.
        imgBitmap?.let {
            Image(
                bitmap = it,
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        if (vm.showDownloadButton()) {
            Image(
                modifier = Modifier.fillMaxSize().clickable(onClick = { vm.onDownloadClick() }),
                painter = painterResource(Drawables.img_download_btn),
                contentDescription = "",
                contentScale = ContentScale.Fit
            )
        } else {
            RiaIcLoaderView(
                modifier = Modifier.fillMaxSize().clickable(onClick = { vm.onContentClick()?.invoke() })
            )
        }
    }
}
