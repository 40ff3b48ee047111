/*
 * Carries three friendship flags that Gson reads from snake_case keys: a request received, a
 * request sent, and existing friendship.
 */
package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserFriendship implements Serializable{
    /**
     * These are primitive booleans, so a key missing from the JSON leaves false and absence cannot
     * be told apart from an explicit false. The flags are independent, so nothing here stops more
     * than one from being true at once.
     */
    @SerializedName("friendship_request_received")
    private boolean friendshipRequestReceived;

    @SerializedName("friendship_request_sent")
    private boolean friendshipRequestSent;

    @SerializedName("friends")
    private boolean friends;

    public boolean isFriendshipRequestSent() {
        return friendshipRequestSent;
    }

    public void setFriendshipRequestSent(boolean friendshipRequestSent) {
        this.friendshipRequestSent = friendshipRequestSent;
    }

    public boolean isFriends() {
        return friends;
    }

    public void setFriends(boolean friends) {
        this.friends = friends;
    }

    public boolean isFriendshipRequestReceived() {
        return friendshipRequestReceived;
    }

    public void setFriendshipRequestReceived(boolean friendshipRequestReceived) {
        this.friendshipRequestReceived = friendshipRequestReceived;
    }
}
