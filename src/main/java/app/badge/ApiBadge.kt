/*
 * Holds a badge parsed from JSON by Gson, with every field nullable, and maps it to the domain
 * Badge only when both title and tag are present; the colors and icon pass through unchanged and
 * may stay null.
 */
package app.badge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.models_from_main_project.Badge

data class ApiBadge(

    @Expose
    @SerializedName("title")
    val title: String? = null,

    @Expose
    @SerializedName("tag")
    val tag: String? = null,

    @Expose
    @SerializedName("background_color")
    val backgroundColor: String? = null,

    @Expose
    @SerializedName("font_color")
    val fontColor: String? = null,

    @Expose
    @SerializedName("icon")
    val icon: String? = null,

    ) {

    /**
     * Returns null if title or tag is null, so {"title":"New"} with no tag gives null, while an
     * empty string still counts as present.
     */
    fun toDomainModel(): Badge? = title?.let { t ->
        tag?.let { g ->
            Badge(
                title = t,
                tag = g,
                backgroundColor = backgroundColor,
                fontColor = fontColor,
                icon = icon,
            )
        }
    }

}
