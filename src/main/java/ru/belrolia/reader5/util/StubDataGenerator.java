/*
 * Builds lists of stub article items shown in place of real news, shaped differently for tablets,
 * for phones and for list mode. A single instance is reached through Companion.getInstance, which
 * reads it from InstanceHolder; the JVM creates that instance when InstanceHolder is first
 * initialized. Each call to generate or generateListMode builds new stub objects, so no list is
 * shared between callers.
 */
package ru.belrolia.reader5.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.DeviceUtils;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem;
import ru.belrolia.reader5.data.CardBlockItem;
import ru.belrolia.reader5.data.StubItemTitle;
import ru.belrolia.reader5.data.news.StubBigItemNewsList;
import ru.belrolia.reader5.data.news.StubItemNewsList;
import ru.belrolia.riadata.core.model.IArticle;

public final class StubDataGenerator {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion(null);

    private StubDataGenerator() {
    }

    public /* synthetic */ StubDataGenerator(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
        private static final StubDataGenerator instance = new StubDataGenerator(null);

        private InstanceHolder() {
        }

        public final StubDataGenerator getINSTANCE() {
            return instance;
        }
    }

    public final ArrayList<IArticle> generate() {
        boolean tablet = DeviceUtils.isTablet();
        int i = 0;
        // Tablet: one horizontal block of 6 stubs, then a card block of 11 stubs whose first item
        // shows its date, 2 top-level entries in all.
        if (tablet) {
            ArrayList<IArticle> articles = new ArrayList<>();

            NewsHorizontalBlockItem horizontalBlockItem = new NewsHorizontalBlockItem(null);

            for (int j = 0; j < 6; j++) {
                horizontalBlockItem.getList().add(new StubItemNewsList());
            }
            articles.add(horizontalBlockItem);

            ArrayList<IArticle> cardNews = new ArrayList<>();
            StubItemNewsList stubFirstItem = new StubItemNewsList();
            stubFirstItem.setShowDate(true);
            cardNews.add(stubFirstItem);
            for (int j = 0; j < 10; j++) {
                cardNews.add(new StubItemNewsList());
            }
            articles.add(new CardBlockItem(cardNews));

            return articles;
        } else {
            // Phone: a title, a horizontal block of 6 stubs, another title, then 11 stubs, 14
            // top-level entries in all.
            ArrayList<IArticle> list = new ArrayList<>();
            list.add(new StubItemTitle());


            NewsHorizontalBlockItem horizontalBlockItem2 = new NewsHorizontalBlockItem(null);

            for (int j = 0; j < 6; j++) {
                horizontalBlockItem2.getList().add(new StubItemNewsList());
            }
            list.add(horizontalBlockItem2);

            list.add(new StubItemTitle());

            // i starts at 0 and is used only here, so the loop adds exactly 11 items.
            while (i < 11) {
                list.add(new StubItemNewsList());
                i++;
            }

            return list;
        }
    }

    public final ArrayList<IArticle> generateListMode() {
        ArrayList<IArticle> arrayList = new ArrayList<>();
        // One big stub leads, followed by 16 regular ones, 17 entries in all.
        arrayList.add(new StubBigItemNewsList());

        for (int i = 0; i < 16; i++) {
            arrayList.add(new StubItemNewsList());
        }

        return arrayList;
    }

    public static final class Companion {


        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final StubDataGenerator getInstance() {
            return InstanceHolder.INSTANCE.getINSTANCE();
        }
    }
}
