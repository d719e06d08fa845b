package com;

/**
 * Event parameter keys.
 */
public @interface ParamKeys {
    // Имя экрана в приложении
    String SCREEN = "screen";

    // идентификатор статьи
    String ARTICLE_ID = "article_id";

    // тип статьи
    String ARTICLE_TYPE = "article_type";

    // идентификатор медиа
    String ISSUER_MEDIA_ID = "issuer_media_id";

    // название раздела
    String SECTION = "section";

    // название ленты
    String FEED = "feed";

    // запрос пользователя в поисковую строку
    String QUERY = "query";

    // метка
    String LABEL = "label";

    // редакция
    String EDITION = "edition";

    // модуль
    String MODULE = "module";
}
