/*
 * Parses one chat socket message with a plain Gson and checks that its nested parent comment, its
 * reaction counts and its split date come through. It then writes the comment to a Parcel and
 * reads it back through CREATOR, so the parcel code must keep every field the parse filled.
 */
package ru.belrolia.reader4.data.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Messages of the chat socket, parsed as the comments cache parses them and handed on in parcels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatCommentTest {

    /**
     * The top-level avatar is null while parent_comment has one, so the round trip shows that a
     * null field stays null beside a filled nested object. The reactions get distinct counts (like
     * 3, angry 2, dislike 5), so a swapped field would fail.
     */
    private static final String MESSAGE = "{\"id\":\"m2\",\"type\":\"chat_message\",\"message_id\":\"m2\","
            + "\"article_id\":\"a1\",\"escaped_text\":\"Reply\",\"user_id\":\"u2\",\"avatar\":null,"
            + "\"nickname\":\"Bob\",\"date\":{\"sec\":1700,\"usec\":250},\"parent_id\":\"m1\","
            + "\"parent_comment\":{\"user_id\":\"u1\",\"nickname\":\"Ann\",\"avatar\":\"http://127.0.0.1/a.png\","
            + "\"escaped_text\":\"First\"},"
            + "\"emotions\":{\"like\":3,\"haha\":1,\"wow\":0,\"sad\":0,\"angry\":2,\"dislike\":5}}";

    @Test
    public void socketMessageKeepsParentAndReactionsThroughAParcel() {
        ChatComment parsed = new GsonBuilder().create().fromJson(MESSAGE, ChatComment.class);
        assertEquals("Ann", parsed.getParent().getNickname());
        assertEquals("First", parsed.getParent().getBody());
        assertEquals(5, parsed.getEmotions().getDislike());
        assertEquals(250, parsed.getDate().getUsec());

        Parcel parcel = Parcel.obtain();
        parsed.writeToParcel(parcel, 0);
        // After writeToParcel the position sits past the written data; without the rewind
        // createFromParcel would start reading there.
        parcel.setDataPosition(0);
        ChatComment back = ChatComment.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(parsed, back);
        // The null avatar must survive the parcel as null.
        assertNull(back.getAvatar());
        assertEquals("u1", back.getParent().getUserId());
        assertEquals(3, back.getEmotions().getLike());
        assertEquals(2, back.getEmotions().getAngry());
    }
}
