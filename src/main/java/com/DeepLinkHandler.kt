/*
 * Routes clicks on links in an article body to an in-app article, a tag list, or an external
 * opener. On a click, the XML passed to setXml is scanned for deeplink elements that carry issuer,
 * external-url and resource-type attributes. Article and list entries are cached by URL until the
 * next setXml. onLinkClicked then tries the cached article, the cached tag, and a tag found by URL
 * in the local tag database. If none matches,
 * it falls back to openLink. An analytics event is logged before an article or tag is selected.
 */
package com

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Node
import org.xml.sax.InputSource
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.data.tag.TagEntityDatabase
import ru.belrolia.reader5.data.tag.getTagItem
import ru.belrolia.reader5.util.linkmovement.OnLinkClickedListener

class DeepLinkHandler(private val linkedArticleAction: ArticleAction) : ClickableLinkMovementMethod.OnLinkClickedListener2 {
    companion object {
        const val DEEPLINK_TAG = "deeplink"
        const val ISSUER_ATTR = "issuer"
        const val RESOURCE_TYPE_ATTR = "resource-type"
        const val ARTICLE_TYPE = "article"
        const val LIST_TYPE = "list"
        const val ARTICLE_ID_ATTR = "article-id"
        const val LIST_ID_ATTR = "list-id"
        const val EXTERNAL_URL_ATTR = "external-url"
    }

    /**
     * Null or empty sends every click straight to openLink.
     */
    private var xml: String? = null

    private var listener: OnLinkClickedListener? = null

    fun setListener(listener: OnLinkClickedListener?) {
        this.listener = listener
    }

    fun getListener(): OnLinkClickedListener? {
        return listener
    }

    fun setXml(xml: String?) {
        this.xml = xml
        // Clearing the caches makes the next click reparse the new XML instead of serving links
        // from the previous one.
        linkedArticlesByUrl.clear()
        tagLinks.clear()
    }

    /**
     * Keys are the exact external-url values, so a clicked link must match one character for
     * character.
     */
    private val linkedArticlesByUrl = mutableMapOf<String, LinkedArticleItem>()

    private val tagLinks = hashMapOf<String, TagItem>()

    private fun openLink(link: String?) {
        if (link == null) return
        // A registered listener replaces the default opener entirely; only without one does
        // IntentUtils open the URL with the application context.
        if (listener != null) {
            listener?.onLinkClicked(link)
        } else {
            IntentUtils.openUrl(ReaderApp.getInstance(), link);
        }
    }

    private fun selectArticle(article: LinkedArticleItem) {
        article.linkedArticleId?.let { articleId ->

            AnalyticsEvent.Builder()
                .putExtra("DeepLink", articleId)
                .let { AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ArticleScreen", it.build()) }
        }

        // Selection happens even when linkedArticleId is null and no event was logged.
        linkedArticleAction.selected(article)
    }

    override fun onLinkClicked(link: String?): Boolean {
        // Every path returns true, marking the click as consumed.
        if (xml.isNullOrEmpty()) {
            openLink(link)
            return true
        }

        // Parsing runs only while both caches are empty, which includes every click when the XML
        // has no deeplinks.
        if (linkedArticlesByUrl.isEmpty() && tagLinks.isEmpty()) {
            val reader = StringReader(xml)
            val inputSource = InputSource(reader)

            val factory = DocumentBuilderFactory.newInstance()
            // Keep the parser from resolving external entities where the platform supports it
            for (feature in listOf(
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities"
            )) {
                // setFeature throws for a feature the parser does not recognise; swallowing that
                // lets parsing go on with the parser's defaults.
                try {
                    factory.setFeature(feature, false)
                } catch (ignore: Exception) {
                }
            }

            // Malformed XML makes parse throw; the null result falls back to opening the link.
            val docBuilder = try {
                factory.newDocumentBuilder().parse(inputSource)
            } catch (ignore: Exception) {
                null
            }

            if (docBuilder == null) {
                openLink(link)
                return true
            }

            val nList = try {
                docBuilder.getElementsByTagName(DEEPLINK_TAG)
            } catch (ignore: Exception) {
                null
            }

            if (nList == null) {
                openLink(link)
                return true
            }

            val len = nList.length
            for (i in 0 until len) {
                val nNode: Node = nList.item(i)
                // An element that lacks a required attribute or has an empty one is skipped, and
                // the scan continues.
                if (!nNode.hasAttributes()) continue

                val attributes = nNode.getAttributes()

                val issuer = attributes.getNamedItem(ISSUER_ATTR) ?: continue
                if (issuer.nodeValue.isEmpty()) continue

                val externalUrl = attributes.getNamedItem(EXTERNAL_URL_ATTR) ?: continue
                if (externalUrl.nodeValue.isEmpty()) continue

                val resourceType = attributes.getNamedItem(RESOURCE_TYPE_ATTR) ?: continue
                if (externalUrl.nodeValue.isEmpty()) continue

                when {
                    // Types compare case-insensitively, so "Article" or "LIST" also match; other
                    // types are ignored.
                    ARTICLE_TYPE.equals(resourceType.nodeValue, true) -> {
                        val articleId = attributes.getNamedItem(ARTICLE_ID_ATTR) ?: continue
                        if (articleId.nodeValue.isEmpty()) continue

                        val linkedArticleItem = LinkedArticleItem(articleId.nodeValue, issuer.nodeValue, "", externalUrl.nodeValue, 0)

                        // A later element with the same URL overwrites an earlier one.
                        linkedArticlesByUrl[externalUrl.nodeValue] = linkedArticleItem
                    }

                    LIST_TYPE.equals(resourceType.nodeValue, true) -> {
                        val articleId = attributes.getNamedItem(LIST_ID_ATTR) ?: continue
                        if (articleId.nodeValue.isEmpty()) continue

                        val tagItem = TagItem(issuer.nodeValue, articleId.nodeValue, "", externalUrl.nodeValue)

                        tagLinks[externalUrl.nodeValue] = tagItem
                    }
                }
            }

            reader.close()
        }


        // The parse above still ran, so the cache is ready for later clicks even when this link is
        // null or empty.
        if (link.isNullOrEmpty()) return true

        val linkedArticle = linkedArticlesByUrl[link]
        if (linkedArticle != null) {
            selectArticle(linkedArticle)
            return true
        }

        val tagLink = tagLinks[link]
        // Without TagSelectionListener the tag is not used, and the code goes on to the database
        // branch below, which has the same condition and so ends in openLink.
        if (tagLink != null && linkedArticleAction is TagSelectionListener) {
            if (tagLink.id.isNotEmpty()) {

                AnalyticsEvent.Builder()
                    .putExtra("DeepLink", tagLink.id)
                    .let { AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ArticleScreen", it.build()) }
            }

            linkedArticleAction.selectTag(tagLink)
            return true
        }

        val tag = TagEntityDatabase.getInstance(ReaderApp.getInstance())?.tagDataDao()
            ?.findByUrl(link.replace("http:", "https:"))

        if (tag != null && linkedArticleAction is TagSelectionListener) {
            val tagItem = tag.getTagItem()
            // If getTagItem returns null, nothing opens, yet the click is still reported as
            // handled.
            tagItem?.let {
                if (tagItem.id.isNotEmpty()) {
                    AnalyticsEvent.Builder()
                        .putExtra("DeepLink", tagItem.id)
                        .let { AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ArticleScreen", it.build()) }
                }

                linkedArticleAction.selectTag(it)
            }
        } else {
            openLink(link)
        }

        return true
    }
}
