/*
 * Request body asking to add or remove a favorite. Gson writes the action under favorite_action,
 * using the lowercase value from each constant's SerializedName.
 */
package gr.bribenor.com.clickdelivery.data.model.request;

import com.google.gson.annotations.SerializedName;

public class FavoriteRequest {

    public enum FavoriteAction {
        @SerializedName("add")
        ADD,
        @SerializedName("remove")
        REMOVE
    }

    @SerializedName("favorite_action")
    FavoriteAction mAction;

    public FavoriteRequest(FavoriteAction action) {
        mAction = action;
    }

    public FavoriteAction getAction() {
        return mAction;
    }

    public void setAction(FavoriteAction action) {
        mAction = action;
    }
}
