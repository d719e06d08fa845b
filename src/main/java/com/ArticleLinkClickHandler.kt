/*
 * Handles taps on links inside an article body by routing each href to an in-app article, a tag
 * list or an external opener. setArticle stores the article's XML and drops cached links. The
 * first click after that parses the deeplink elements of that XML into two maps keyed by external
 * URL, one for articles and one for lists. onLinkClicked looks up the href in those maps, then
 * falls back to a tag lookup in the local database, and finally hands the href to openUrl, which
 * uses the optional listener or the external opener.
 */
package com

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.data.tag.TagEntityDatabase
import ru.belrolia.reader5.data.tag.getTagItem
import ru.belrolia.reader5.util.linkmovement.OnLinkClickedListener

/**
 * linkedArticleAction receives chosen articles through selected(); list links reach tag selection
 * only if the same object also implements TagSelectionListener.
 */
class ArticleLinkClickHandler(private val linkedArticleAction: ArticleAction) :
    OnLinkClickedListener {
    /**
     * When set, openUrl forwards hrefs here instead of opening them externally.
     */
    private var reporLinklistener: OnLinkClickedListener? = null
    private var articleXml: String? = null
    /**
     * Used only to tag error reports built by reportError.
     */
    private var articleId: String? = null
    /**
     * Keyed by the deeplink's external-url value, so a later element with the same URL replaces an
     * earlier one.
     */
    private val linkedArticles: MutableMap<String, LinkedArticleItem> = mutableMapOf()
    private val tagItems: MutableMap<String, TagItem> = mutableMapOf()
    /**
     * Returns true on every path, even when nothing opens, such as a null href with no article
     * XML.
     */
    override fun onLinkClicked(href: String?): Boolean {
        // Without article XML there is nothing to match against, so the href goes straight to
        // openUrl.
        if (articleXml.isNullOrEmpty()) {
            openUrl(href)
            return true
        }
        // Article links are parsed once per setArticle call and cached by external-url. List links
        // are cached the same way in tagItems, so later clicks still find them.
        if (linkedArticles.isEmpty()) {
            val reader = StringReader(articleXml)
            val inputSource = InputSource(reader)
            var document: Document? = null
            try {
                val factory = DocumentBuilderFactory.newInstance()
                // внешние сущности в разметке статьи не подгружаются
                try {
                    // Both features share one try, so if the parser rejects the first one the
                    // second is skipped, but parsing still goes ahead.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                } catch (ignored: Exception) {
                }
                val documentBuilder = factory.newDocumentBuilder()
                document = documentBuilder.parse(inputSource)
            } catch (ignored: Exception) {
            }
            // Any parse failure leaves document null, so the click is handed to openUrl instead of
            // being matched.
            if (null == document) {
                openUrl(href)
                return true
            }
            var nodes: NodeList? = null
            try {
                nodes = document.getElementsByTagName("deeplink")
            } catch (e: Exception) {
            }
            if (nodes == null) {
                openUrl(href)
                return true
            }
            val nodeCount = nodes.length
            // For <deeplink issuer="x" external-url="u1" resource-type="article"
            // article-id="42"/>, linkedArticles gets key "u1" mapped to an item with id 42. An
            // element whose issuer, external-url, resource-type or id attribute is missing or
            // empty is skipped.
            for (i in 0 until nodeCount) {
                val node = nodes.item(i)
                if (node.hasAttributes()) {
                    val attributes = node.attributes
                    val issuerAttr =
                        attributes.getNamedItem("issuer") ?: continue
                    val issuer = issuerAttr.nodeValue
                    if (issuer.isEmpty()) {
                        continue
                    }
                    val urlAttr =
                        attributes.getNamedItem("external-url") ?: continue
                    val url = urlAttr.nodeValue
                    if (url.isEmpty()) {
                        continue
                    }
                    // Идентифицируем тип ссылки
                    val resourceTypeAttr =
                        attributes.getNamedItem("resource-type") ?: continue
                    if (urlAttr.nodeValue.isEmpty()) {
                        continue
                    }
                    // resource-type is compared ignoring case, so "Article" and "LIST" both match;
                    // any other value adds nothing to either map.
                    if ("article".equals(resourceTypeAttr.nodeValue, ignoreCase = true)) {
                        val idAttr =
                            attributes.getNamedItem("article-id") ?: continue
                        if (idAttr.nodeValue.isEmpty()) {
                            continue
                        }
                        val linked = LinkedArticleItem()
                        linked.setId(idAttr.nodeValue)
                        linked.setIssuer(issuerAttr.nodeValue)
                        linked.url = urlAttr.nodeValue
                        // The element's title is not read, so the title is set to an empty string.
                        linked.setTitle("")
                        linkedArticles[urlAttr.nodeValue] = linked
                    } else if ("list".equals(resourceTypeAttr.nodeValue, ignoreCase = true)) {
                        val idAttr =
                            attributes.getNamedItem("list-id") ?: continue
                        if (idAttr.nodeValue.isEmpty()) {
                            continue
                        }
                        // Arguments are passed in the order issuer, list id, an empty string, then
                        // the URL.
                        tagItems[urlAttr.nodeValue] =
                            TagItem(issuerAttr.nodeValue, idAttr.nodeValue, "", urlAttr.nodeValue)
                    }
                }
            }
            reader.close()
        }

        // This check comes after parsing, so an empty href still fills the caches but opens
        // nothing.
        if (href == null || href.isEmpty()) {
            return true
        }
        var article: LinkedArticleItem? = null
        if (linkedArticles.containsKey(href)) {
            article = linkedArticles[href]
        }
        if (article != null) {
            openLinkedArticle(article)
        } else {
            val tag = tagItems[href]
            // List links go to tag selection only when the action supports TagSelectionListener.
            // Otherwise they fall through to the database lookup and then to openUrl.
            if (tag != null && linkedArticleAction is TagSelectionListener) {
                // Analytics is logged only for a non-empty list id; the tag is selected either
                // way.
                if (tag.id.isNotEmpty()) {
                    val event = AnalyticsEvent.AnalyticsEventBuilder().put(
                        "DeepLink",
                        tag.id
                    ).build()
                    Analytics.getInstance()
                        .logEvent(ReaderApp.getInstance(), "ArticleScreen", event)
                }
                (linkedArticleAction as TagSelectionListener).selectTag(tag)
            } else {
                // ссылка на список тегов ищется в базе по url
                val entity =
                    TagEntityDatabase.getInstance(ReaderApp.getInstance())?.tagDataDao()
                        ?.findByUrl(href.replace("http:", "https:"))

                if (entity != null && linkedArticleAction is TagSelectionListener) {
                    val tagItem = entity.getTagItem()
                    tagItem?.let {
                        if (it.id.isNotEmpty()) {
                            val event =
                                AnalyticsEvent.AnalyticsEventBuilder().put(
                                    "DeepLink",
                                    it.id
                                )
                                    .build()
                            Analytics.getInstance().logEvent(ReaderApp.getInstance(),
                                "ArticleScreen", event)
                        }
                        (linkedArticleAction as TagSelectionListener).selectTag(it)
                    }
                } else {
                    openUrl(href)
                }
            }
        }
        return true
    }

    /**
     * Clears both caches so the next click parses the new XML. Without this call, links cached
     * from the previous article stay in use.
     */
    fun setArticle(xml: String?, id: String?) {
        articleXml = xml
        articleId = id
        linkedArticles.clear()
        tagItems.clear()
    }

    /**
     * A null href returns with no effect. Any exception from the listener or the opener is caught
     * and reported with the article id, so it never reaches the caller.
     */
    private fun openUrl(href: String?) {
        try {
            if (null == href) {
                return
            }
            if (null == reporLinklistener) {
                ExternalLinkOpener.open(ReaderApp.getInstance(), href)
            } else {
                reporLinklistener?.onLinkClicked(href)
            }
        } catch (e: Exception) {
            reportError(e)
        }
    }

    private fun openLinkedArticle(article: LinkedArticleItem) {
        val linkedArticleId = article.linkedArticleId
        // The event is logged only when the item reports a linked article id; selected() runs
        // regardless.
        if (linkedArticleId != null) {
            val event = AnalyticsEvent.AnalyticsEventBuilder().put("DeepLink", linkedArticleId)
                .build()
            Analytics.getInstance().logEvent(ReaderApp.getInstance(),
                "ArticleScreen", event)
        }
        try {
            linkedArticleAction.selected(article)
        } catch (e: Exception) {
            reportError(e)
        }
    }

    private fun reportError(e: Exception) {
        // Keeps the original exception as the cause and prefixes the current article id, giving
        // for example "article id:42, message:...".
        val wrapped = RuntimeException("article id:$articleId, message:" + e.message, e)
        ErrorLogger.log(wrapped)
    }

    /**
     * Passing null makes openUrl go back to ExternalLinkOpener.
     */
    fun setOnLinkClickedListener(listener: OnLinkClickedListener?) {
        reporLinklistener = listener
    }

    companion object
}
