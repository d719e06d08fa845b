/*
 * Shows a full-screen dimmed overlay with a centred popup that holds the swipe hint image and one
 * dismiss button, but only while vm.isVisible holds true. Taps on the button and dismiss requests
 * from the popup both go to vm.onDismiss. The view model owns the visibility, so this composable
 * keeps no state of its own.
 */
package ru.belrolia.reader5.dialog.swipeArticleHint

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.DialogShowHandlerViewModel
import com.PreviewDialogShowHandlerViewModel
import com.TextButton
import com.dialogShape

import ru.belrolia.reader.R

@Composable
fun ArticleSwipeHintDialog(vm: DialogShowHandlerViewModel) {
    // The comparison with true makes a null value count as hidden, as false does.
    if (vm.isVisible.value == true) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.black_semitransparent))
        ) {
            // Back presses and outside taps are both set not to dismiss, so in this code the
            // button is the way to reach vm.onDismiss. Being focusable lets the popup take key
            // input away from the screen underneath.
            Popup(
                alignment = Alignment.Center,
                onDismissRequest = {
                    vm.onDismiss()
                },
                properties = PopupProperties(
                    focusable = true,
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                )
            ) {
                Column(
                    // Aligned inside the enclosing Box
                    modifier = Modifier
                        .align(Alignment.Center)
                        .background(colorResource(R.color.bg_secondary), dialogShape),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.hint_swipe_article),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    )
                    TextButton(
                        text = stringResource(R.string.will_know),
                        color = R.color.tint_primary,
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable {
                                // Closing depends on the view model, presumably by changing
                                // isVisible; this call does not hide the overlay itself.
                                vm.onDismiss()
                            }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun PreviewDialog() {
    ArticleSwipeHintDialog(vm = PreviewDialogShowHandlerViewModel())
}
