/*
 * Asks where the new avatar comes from: the gallery or the camera. The picker is started from the
 * host activity with the request codes that BestSettingsActivity.onActivityResult hands on to the
 * user view model.
 */
package ru.belrolia.reader5.settings.account

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.ria.ria.R
import ru.belrolia.reader5.settings.BestSettingsActivity

class DialogChoosePhotoAvatar : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val items = arrayOf(getString(R.string.settings_avatar_from_gallery), getString(R.string.settings_avatar_from_camera))
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.settings_avatar_title)
            .setItems(items) { _, which ->
                if (which == 0) {
                    val intent = Intent(Intent.ACTION_PICK).setType("image/*")
                    requireActivity().startActivityForResult(intent, BestSettingsActivity.GALLERY_REQUEST_CODE)
                } else {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    requireActivity().startActivityForResult(intent, BestSettingsActivity.REQUEST_CAPTURE_IMAGE)
                }
            }
            .create()
    }

    companion object {
        const val TAG = "DialogChoosePhotoAvatar"
    }
}
