package ru.belrolia.radioSp21.obsolete.gallery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import de.greenrobot.event.EventBus
import ru.belrolia.reader.R
import ru.belrolia.reader5.ui.gallery.events.OnImageGalleryTapped

/**
 * The old radio app's full-screen gallery, opened by ActivityUtils2.openGallery with the pictures
 * ("mDatas") and the one to show first ("position"), which its GalleryFragment reads from this
 * screen's intent. A tap on the picture (its pages call this screen as their ImageClickListener)
 * shows or hides the captions, as the pager's own taps do.
 */
class GalleryActivity : AppCompatActivity(), GalleryViewPagerItemView.ImageClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_radio)
    }

    override fun onImageClick() {
        EventBus.getDefault().post(OnImageGalleryTapped())
    }
}
