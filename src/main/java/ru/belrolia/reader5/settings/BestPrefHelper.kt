/*
 * Keeps the app's settings in one private SharedPreferences file, reached through prefs(), and
 * reads or writes them by key. The reified get and the set operator choose the typed call from the
 * value's runtime type, and lists go through the int or string list helpers. Per-article settings
 * are keyed by a prefix constant followed by the article id. Changing the list/card layout also
 * hands the same numeric code to ApiEngineHelper.
 */
package ru.belrolia.reader5.settings

import android.content.Context
import android.content.SharedPreferences
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.data.search.getIntList
import ru.belrolia.reader5.data.search.getStringList
import ru.belrolia.reader5.data.search.putIntArrayList
import ru.belrolia.reader5.data.search.putStringArrayList

/**
 * Each call gets its own editor and ends with apply(), which saves asynchronously, so several set
 * calls are saved one by one rather than together.
 */
private inline fun edit(preferences: SharedPreferences, block: SharedPreferences.Editor.() -> Unit) {
    val editor = preferences.edit()
    editor.block()
    editor.apply()
}

fun prefs(): SharedPreferences =
        ReaderApp.getInstance().getSharedPreferences("simply_the_best", Context.MODE_PRIVATE)

/**
 * The branch is chosen by the static type T, and the default falls back to a fixed value when the
 * cast fails. For example, get(key, 0) reads through getInt.
 */
inline fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T): T {
    val x: Any? = when (T::class) {
        String::class -> getString(key, (defaultValue as? String) ?: "")
        Int::class -> getInt(key, (defaultValue as? Int) ?: -1)
        Boolean::class -> getBoolean(key, (defaultValue as? Boolean) ?: false)
        Float::class -> getFloat(key, (defaultValue as? Float) ?: -1f)
        Long::class -> getLong(key, (defaultValue as? Long) ?: -1L)
        // Ints are read only if the default list is non-empty and its first element is an Int, so
        // an empty default list always reads as a string list.
        ArrayList::class ->
            if ((defaultValue as? ArrayList<*>)?.isNotEmpty() == true
                    && (defaultValue as? ArrayList<*>)?.get(0) is Int)
                @Suppress("UNCHECKED_CAST")
                getIntList(key, defaultValue as ArrayList<Int>)
            else {
                @Suppress("UNCHECKED_CAST")
                getStringList(key, defaultValue as? ArrayList<String>)
            }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
    // The cast is unchecked, so a stored value whose type differs from T fails here or later,
    // where it is used.
    return x as T
}

operator fun SharedPreferences.set(key: String, value: Any?) {
    when (value) {
        // null also lands here, and putString with null removes the key in SharedPreferences.
        null, is String? -> edit(this) { putString(key, value as String?) }
        is Int -> edit(this) { putInt(key, value) }
        is Boolean -> edit(this) { putBoolean(key, value) }
        is Float -> edit(this) { putFloat(key, value) }
        is Long -> edit(this) { putLong(key, value) }
        is List<*> ->
            edit(this) {
                // an empty list writes nothing
                if (value.size > 0) {
                    // The first element decides the element type for the whole list, so a mixed
                    // list goes to whichever helper matches that element.
                    if (value[0] is Int) {
                        @Suppress("UNCHECKED_CAST")
                        putIntArrayList(key, value as List<Int>)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        putStringArrayList(key, value as List<String>)
                    }
                }
            }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

/**
 * The key is the prefix followed by the article id, so each article has its own entry, and an
 * empty string means nothing is stored.
 */
fun getChatLastViewedCommentId(articleId: String): String {
    return prefs().get("$CHAT_LAST_VIEWED_COMMENT_ID$articleId", "")
}

fun setChatLastViewedCommentId(articleId: String, commentId: String) {
    prefs().set("$CHAT_LAST_VIEWED_COMMENT_ID$articleId", commentId)
}

fun getChatDraftMessageText(articleId: String): String {
    return prefs().get("$CHAT_DRAFT_MESSAGE_TEXT$articleId", "")
}

fun setChatDraftMessageText(articleId: String, text: String) {
    prefs().set("$CHAT_DRAFT_MESSAGE_TEXT$articleId", text)
}

/**
 * A result of -1 means no quiz result is stored for this article.
 */
fun getQuizResult(articleId: String): Int {
    return prefs().get("$QUIZ_RESULT$articleId", -1)
}

/** The same result, read on the quiz id. */
@JvmName("quizResultOf")
fun String.getQuizResult(): Int = getQuizResult(this)

fun setQuizResult(articleId: String, value: Int) {
    prefs().set("$QUIZ_RESULT$articleId", value)
}

/**
 * true maps to list (1), false to cards (2), and null to unknown (0). The same codes are sent to
 * ApiEngineHelper under its own key.
 */
fun setListModeUi(isList: Boolean?) {
    when (isList) {
        true -> {
            prefs().set(UI_MODE, UI_MODE_VALUE_LIST)
            ApiEngineHelper.getInstance().putIntValue("HomeScreenDispalyType", 1)
        }
        false -> {
            prefs().set(UI_MODE, UI_MODE_VALUE_CARDS)
            ApiEngineHelper.getInstance().putIntValue("HomeScreenDispalyType", 2)
        }
        else -> {
            prefs().set(UI_MODE, UI_MODE_VALUE_UNKNOWN)
            ApiEngineHelper.getInstance().putIntValue("HomeScreenDispalyType", 0)
        }
    }
    // Runs after the int value is put, so the value just stored is part of what gets committed.
    ApiEngineHelper.getInstance().commitIntDutyValues()
}

val isUiModeSelected: Boolean get() {
    // The default 0 equals UI_MODE_VALUE_UNKNOWN, so this is false until setListModeUi is called
    // with true or false.
    return prefs().get(UI_MODE, 0) != UI_MODE_VALUE_UNKNOWN
}

val isListUiMode: Boolean get() {
    return prefs().get(UI_MODE, 0) == UI_MODE_VALUE_LIST
}

/** The two UI-mode settings in the call form the view-mode screen uses. */
@JvmName("uiModeSelected")
fun isUiModeSelected(): Boolean = isUiModeSelected

@JvmName("listUiMode")
fun isListUiMode(): Boolean = isListUiMode

/** The feed runs in one column when the list mode is chosen (cards may fill several). */
val isOneColumnFeed: Boolean
    get() = isListUiMode

/**
 * Defaults to true when the key has never been written.
 */
val isLoadingImage: Boolean
    get() = prefs().get(LOADING_IMAGE_KEY, true)

/** The same setting in the call form some screens use. */
@JvmName("loadingImage")
fun isLoadingImage(): Boolean = isLoadingImage

/** Marks that the user changed the font size on the font screen. */
fun setRiaFontChangedFlag(changed: Boolean) {
    prefs()["ria_font_changed"] = changed
}

const val LOADING_IMAGE_KEY = "app_loading_image"

const val SOCIAL_NETWORK_ATTACH_REQUEST_FLAG = "social_netw_attach_req_flag"

const val PROVIDERS_MAX_NUM  = 4

/**
 * The three UI_MODE_VALUE_* codes are the same ints that setListModeUi passes to ApiEngineHelper.
 */
const val UI_MODE_VALUE_UNKNOWN = 0

const val UI_MODE_VALUE_LIST = 1

const val UI_MODE_VALUE_CARDS = 2

// Какой тип лайаута выбрал пользователь, список или карточки. см. UI_MODE_VALUE_*
const val UI_MODE = "ui_mode"

// сохраненные позции в списке каталога
const val SAVED_CATALOG_POSITION = "saved_catalog_position"

/**
 * Prefix keys that end in an underscore are completed by appending an article or other id.
 */
const val CHAT_LAST_VIEWED_COMMENT_ID = "chat_last_viewed_comment_id_"

const val ACCOUNT_USER_PLACEHOLDER = "place"

const val CHAT_DRAFT_MESSAGE_TEXT = "chat_message_text_"

const val HIDDEN_CHAT_IDS  = "hidden_chat_ids"

const val PINNED_CHAT_IDS = "pinned_chat_ids"

const val SAVED_CHAT_NOTIFICATION_STATES  = "saved_chat_notification_states"

const val CHAT_COMPLAIN_IDS = "complain_ids"

const val MODERATION_CHAT_MESSAGE_IDS = "moderation_chat_message_ids"

/**
 * Completed by the article id in getQuizResult and setQuizResult.
 */
const val QUIZ_RESULT  = "quiz_result_"

const val  NOTIFICATION_MAIN = "main_notify"

const val NOTIFICATION_URGENT = "urgent_notify"

const val CHAT_USER_AVATAR = "userAvatar_"

const val SHOW_CHAT_ROOM_SWIPE_TUTORIAL = "show_chat_room_swipe_tutorial"

const val FONT_SIZE = "font_size"

const val ACCOUNT_USER_PASS = "user_pass"

const val ACCOUNT_USER_EMAIL = "user_email"

const val ACCOUNT_USER_ID = "user_id"

const val  ACCOUNT_USER_PROVIDERS = "providers"

const val ACCOUNT_USER_FIRST_NAME = "first_user_name"

const val  ACCOUNT_USER_SECOND_NAME = "second_user_name"

const val ACCOUNT_USER_NAME = "user_name"

const val ACCOUNT_USER_AVATAR_URL = "user_avatar_url"

const val LOCAL_NETWORK = "https://127.0.0.1"
