/*
 * Builds article metadata, calls prepare on it, and checks the query string that
 * AriaModelExtention.getParams produces from it together with the agent and OS versions. Values
 * are form-encoded: a space becomes a plus (Article+title), and reserved characters and brackets
 * are percent-escaped. The device id is replaced by its CRC32. Fields that are null or empty are
 * left out without leaving a doubled separator behind.
 */
package ru.belrolia.reader5.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.belrolia.reader5.data.aria.AriaModel
import ru.belrolia.reader5.data.aria.MetaArticleInfo
import ru.belrolia.reader5.data.aria.Version
import java.util.zip.CRC32

/** The query string of an article hit, as MobileHitManager sends it to the hit counter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AriaHitParamsTest {

    @Test
    fun hitQueryEncodesValuesHashesTheIdAndLeavesOutEmptyFields() {
        val meta = MetaArticleInfo(
            idsite = "2", _id = "device-1", _idts = "1700000000", action_name = "Article title", ltime = "5",
            url = "https://news.example/a?b=1", ulref = null, meta_page_type = "article", agent_device_family = "phone",
            meta_title_ = "Title", meta_article_id_ = "123", meta_url_ = null, meta_p_ts_ = "1700", mLists = null,
            meta_author = "", meta_site_domain_ = null
        )
        meta.prepare()
        val params = AriaModelExtention.getParams(AriaModel(Version.Agent("1.10.7"), Version.Os("14"), meta))

        // The expected _id is the CRC32 of the bytes of "device-1" in the default charset, and
        // crc32() on the last line must return the same number.
        val crc = CRC32().apply { update("device-1".toByteArray()) }.value
        assertTrue(params, params.startsWith("idsite=2&_id=$crc&_idts=1700000000&action_name=Article+title&ltime=5"))
        assertTrue(params, params.contains("&url=https%3A%2F%2Fnews.example%2Fa%3Fb%3D1"))
        assertTrue(params, params.contains("agent%5Bversion%5D=1.10.7"))
        assertTrue(params, params.contains("meta%5Barticle_id%5D=123"))
        assertTrue(params, params.endsWith("meta%5Bpagetype%5D=article"))
        // meta_url_ is null and meta_author is an empty string, and both are missing from the
        // output, so an empty value counts as absent just like null.
        assertFalse(params, params.contains("meta%5Burl%5D"))
        assertFalse(params, params.contains("meta%5Bauthor%5D"))
        assertFalse(params, params.contains("meta%5Bkeyw%5D"))
        assertFalse(params, params.contains("&&"))
        assertEquals(crc, AriaModelExtention.crc32("device-1"))
    }
}
