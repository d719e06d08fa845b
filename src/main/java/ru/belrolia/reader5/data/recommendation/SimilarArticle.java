/*
 * Holds one recommended article and links it to another article through parentUrl and
 * parentArticleId, with title, description, type and image for display. Equality rests on five
 * fields: url, issuer, article id, parent url and parent article id. Description, thumbnail,
 * title, type and the recommendation ids are ignored, so two items that differ only in title count
 * as equal.
 */
package ru.belrolia.reader5.data.recommendation;

import java.io.Serializable;
import java.util.Objects;

public class SimilarArticle implements Serializable
{
  private static final long serialVersionUID = -5865945045128347458L;

  private String articleId;
  private String articleIssuer;
  private String description;
  private String parentArticleId;
  private String parentUrl;
  private String url;
  private String thumbUrl;
  private String title;
  private String type;

  /**
   * The method is final, so subclasses cannot change equality. instanceof makes a null argument
   * return false.
   */
  @Override
  public final boolean equals(final Object o)
  {
    if (o instanceof SimilarArticle)
    {
      if (Objects.equals(url, ((SimilarArticle) o).url) &&
          Objects.equals(articleIssuer, ((SimilarArticle) o).articleIssuer) &&
          Objects.equals(articleId, ((SimilarArticle) o).articleId) &&
          Objects.equals(parentUrl, ((SimilarArticle) o).parentUrl) &&
          Objects.equals(parentArticleId, ((SimilarArticle) o).parentArticleId)
      )
      {
        return true;
      }
    }
    return false;
  }

  public String getArticleId()
  {
    return articleId;
  }

  public String getArticleIssuer()
  {
    return articleIssuer;
  }

  public String getDescription()
  {
    return description;
  }

  /**
   * The image is stored in the thumbUrl field, and there is no other image field.
   */
  public String getImageUrl()
  {
    return thumbUrl;
  }

  public String getParentArticleId()
  {
    return parentArticleId;
  }

  public String getParentUrl()
  {
    return parentUrl;
  }

  public String getSimilarUrl()
  {
    return url;
  }

  public String getTitle()
  {
    return title;
  }

  public String getType()
  {
    return type;
  }

  @Override
  public int hashCode()
  {
    // Combines the same five fields as equals, in the same order, with the multiplier 31, so equal
    // objects hash equally. A null field contributes 0 through Objects.hashCode.
    return (((((((Objects.hashCode(url) * 31) + Objects.hashCode(articleIssuer)) * 31) + Objects.hashCode(
        articleId)) * 31) + Objects.hashCode(parentUrl)) * 31) + Objects.hashCode(parentArticleId);
  }

  public void setArticleId(String articleId)
  {
    this.articleId = articleId;
  }

  public void setArticleIssuer(String articleIssuer)
  {
    this.articleIssuer = articleIssuer;
  }

  public void setParentArticleId(String parentArticleId)
  {
    this.parentArticleId = parentArticleId;
  }

  public void setParentUrl(String parentUrl)
  {
    this.parentUrl = parentUrl;
  }

  /**
   * setUrl and setSimilarUrl both write the same url field, which getSimilarUrl reads back.
   */
  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setSimilarUrl(String url)
  {
    this.url = url;
  }

  /** The ids the recommendation service gave this article (its group and its own), for events. */
  private String rgid;
  private String rid;

  public String getRgid()
  {
    return rgid;
  }

  public String getRid()
  {
    return rid;
  }
}
