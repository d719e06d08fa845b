/*
 * Turns a JSON object into a LinkedArticleItem, or returns null when the data can't make one. The
 * article may sit under an "article" key or be the object itself. The id, issuer, title and url
 * keys are required and each must be a non-empty primitive. publishedAt and cover are optional.
 * The synthetic $default bridge fills in the third argument and then calls parseArticle on the
 * shared INSTANCE-style parser it is given.
 */
package com;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.riadata.core.model.Media;
import kotlin.jvm.internal.Intrinsics;

/**
 * Парсинг JSON статьи (либо содержащего ключ "article", либо без него).
 */
public final class LinkedArticleParser
{
    /**
     * Single shared parser; parseArticle is synchronized on it, so concurrent callers run one at a
     * time.
     */
    public static final LinkedArticleParser INSTANCE = new LinkedArticleParser();

    public static /* synthetic */ LinkedArticleItem parseArticle$default( LinkedArticleParser parser, JsonObject json, boolean showTopMargin,
            boolean ignoredFlag, int mask, Object marker )
    {
        // Bit 4 of mask means the third argument was left out, so ignoredFlag falls back to false;
        // for example, mask 4 with ignoredFlag true still passes false.
        if ( ( mask & 4 ) != 0 )
        {
            ignoredFlag = false;
        }
        return parser.parseArticle( json, showTopMargin, ignoredFlag );
    }

    public final synchronized LinkedArticleItem parseArticle( JsonObject json, boolean showTopMargin, boolean ignoredFlag )
    {
        JsonElement jsonElement;
        // Throws if json is null, before any key is read.
        Intrinsics.checkNotNullParameter( json, "json" );
        JsonObject articleJson = json;
        // showReadAlso is true only for the wrapped form, and it is later copied onto the item.
        boolean showReadAlso = json.has( "article" );
        if ( showReadAlso )
        {
            jsonElement = json.get( "article" );
            // A wrapped value that is not an object, such as "article": 5, rejects the whole
            // input.
            if ( !jsonElement.isJsonObject() )
            {
                return null;
            }
            articleJson = jsonElement.getAsJsonObject();
            Intrinsics.checkNotNullExpressionValue( articleJson, "getAsJsonObject(...)" );
        }
        // If any of the four keys is missing, control falls through to the final return null.
        if ( articleJson.has( "id" ) && articleJson.has( "issuer" ) && articleJson.has( "title" ) && articleJson.has( "url" ) )
        {
            jsonElement = articleJson.get( "id" );
            // A key mapped to JSON null or to an array is not a primitive, so the result is null;
            // a number is accepted, and id 42 becomes "42".
            if ( !jsonElement.isJsonPrimitive() )
            {
                return null;
            }
            String id = jsonElement.getAsString();
            if ( !TextUtils.isEmpty( id ) )
            {
                jsonElement = articleJson.get( "issuer" );
                if ( !jsonElement.isJsonPrimitive() )
                {
                    return null;
                }
                String issuer = jsonElement.getAsString();
                if ( !TextUtils.isEmpty( issuer ) )
                {
                    jsonElement = articleJson.get( "title" );
                    if ( !jsonElement.isJsonPrimitive() )
                    {
                        return null;
                    }
                    String title = jsonElement.getAsString();
                    if ( TextUtils.isEmpty( title ) )
                    {
                        return null;
                    }
                    jsonElement = articleJson.get( "url" );
                    if ( !jsonElement.isJsonPrimitive() )
                    {
                        return null;
                    }
                    String url = jsonElement.getAsString();
                    if ( !TextUtils.isEmpty( url ) )
                    {
                        // Without a publishedAt key the item gets 0; with one, a string such as
                        // "1700" parses to 1700.
                        long publishedAt = 0L;
                        Media media = null;
                        if ( articleJson.has( "publishedAt" ) )
                        {
                            jsonElement = articleJson.get( "publishedAt" );
                            if ( !jsonElement.isJsonPrimitive() )
                            {
                                return null;
                            }
                            // A non-numeric string primitive rejects the article as well.
                            try
                            {
                                publishedAt = jsonElement.getAsLong();
                            }
                            catch ( NumberFormatException e )
                            {
                                return null;
                            }
                        }
                        if ( articleJson.has( "cover" ) )
                        {
                            jsonElement = articleJson.get( "cover" );
                            // A cover that is not an object is skipped rather than rejected, so
                            // the item still builds with a null cover.
                            if ( jsonElement.isJsonObject() )
                            {
                                MediaParser mediaParser = MediaParser.INSTANCE;
                                JsonObject coverJson = jsonElement.getAsJsonObject();
                                Intrinsics.checkNotNullExpressionValue( coverJson, "getAsJsonObject(...)" );
                                media = mediaParser.parseMedia( coverJson );
                            }
                        }
                        // Cover and both flags are set after construction, and setCover runs even
                        // when media is null.
                        LinkedArticleItem linkedArticleItem = new LinkedArticleItem( id, issuer, title, url, publishedAt );
                        linkedArticleItem.setCover( media );
                        linkedArticleItem.setShowReadAlso( showReadAlso );
                        linkedArticleItem.setShowTopMargin( showTopMargin );
                        return linkedArticleItem;
                    }
                }
            }
        }
        return null;
    }
}
