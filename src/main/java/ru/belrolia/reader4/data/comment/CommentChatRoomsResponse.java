/*
 * Gson-mapped wrapper holding the list of comment chat rooms found under the JSON key "rooms".
 */
package ru.belrolia.reader4.data.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentChatRoomsResponse implements Serializable {

    private static final long serialVersionUID = -12193244811623995L;

    @SerializedName("rooms")
    @Expose
    private List<CommentChatRoomResponse> mRooms;

    public List<CommentChatRoomResponse> getRooms() {
        return mRooms;
    }

    /**
     * Delegates to the list's hashCode, so rooms must be present and each room needs a non-null
     * articleId.
     */
    @Override
    public int hashCode() {
        return mRooms.hashCode();
    }
}
