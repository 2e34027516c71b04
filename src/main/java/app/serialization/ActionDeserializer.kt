/*
 * Gson deserializer that turns a command object into a typed ApiCommand. The first key of the
 * object names the command, and its value is delegated back to Gson as the matching command class.
 * "$navigate" takes a second dispatch on the inner "type" field. Unknown names become a no-op
 * command instead of failing.
 */
package app.serialization

import app.api.command.ApiCartClearOffersCommand
import app.api.command.ApiCartSetCouponCommand
import app.api.command.ApiCartUnsetCouponCommand
import app.api.command.ApiCartValidateCommand
import app.api.command.ApiCatalogHideOffersCommand
import app.api.command.ApiCatalogShowOffersCommand
import app.api.command.ApiCommand
import app.api.command.ApiDismissCommand
import app.api.command.ApiInvokeComponentCommand
import app.api.command.ApiNoopCommand
import app.api.command.ApiProductDetailsNavigateCommand
import app.api.command.ApiShopProfileNavigateCommand
import app.api.command.ApiTrackEventCommand
import app.api.command.ApiTriggerCommand
import app.api.command.ApiUrlFetchCommand
import app.api.command.ApiWebPageNavigateCommand
import app.api.command.ApiSetCommand as SetCommand
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ActionDeserializer : JsonDeserializer<ApiCommand> {

    /**
     * Picks the navigation command class from the inner object's "type" string. Unknown types, a
     * missing "type" or a non-object value all give ApiNoopCommand, because any exception is
     * caught.
     */
    private fun deserializeNavigateCommand(context: JsonDeserializationContext, json: JsonElement): ApiCommand {
        return try {
            when (json.asJsonObject.get("type").asString) {
                "shop_profile:item" -> context.deserialize(json, ApiProductDetailsNavigateCommand::class.java)
                "shop_profile" -> context.deserialize(json, ApiShopProfileNavigateCommand::class.java)
                "webview" -> context.deserialize(json, ApiWebPageNavigateCommand::class.java)
                else -> ApiNoopCommand()
            }
        } catch (e: java.lang.Exception) {
            // For example, {"url": "..."} with no "type" makes the get return null, asString then
            // throws, and the caller receives a no-op.
            ApiNoopCommand()
        }
    }

    /**
     * Expects input like {"$dismiss": {...}}, where the inner value is deserialized as
     * ApiDismissCommand. Only the first key is read and any later keys are ignored. Nothing
     * outside the navigate helper is caught, so a non-object element lets asJsonObject's exception
     * reach Gson's caller.
     */
    override fun deserialize(element: JsonElement, type: Type, context: JsonDeserializationContext): ApiCommand? {
        element.asJsonObject.run {
            // the command name is the object's first key
            val key = keySet().firstOrNull()
            key?.let {
                val command = this.get(key)
                // The backslash stops Kotlin string templating, so each key starts with a literal
                // dollar sign. Any unlisted name returns ApiNoopCommand, not null.
                return when (key) {
                    "\$set" -> context.deserialize(command, SetCommand::class.java)
                    "\$navigate" -> deserializeNavigateCommand(context, command)
                    "\$catalog_hide_offers" -> context.deserialize(command, ApiCatalogHideOffersCommand::class.java)
                    "\$catalog_show_offers" -> context.deserialize(command, ApiCatalogShowOffersCommand::class.java)
                    "\$cart_validate" -> context.deserialize(command, ApiCartValidateCommand::class.java)
                    "\$cart_clear_offers" -> context.deserialize(command, ApiCartClearOffersCommand::class.java)
                    "\$cart_set_coupon" -> context.deserialize(command, ApiCartSetCouponCommand::class.java)
                    "\$cart_unset_coupon" -> context.deserialize(command, ApiCartUnsetCouponCommand::class.java)
                    "\$dismiss" -> context.deserialize(command, ApiDismissCommand::class.java)
                    "\$url_fetch" -> context.deserialize(command, ApiUrlFetchCommand::class.java)
                    "\$invoke_component" -> context.deserialize(command, ApiInvokeComponentCommand::class.java)
                    "\$track_ga" -> context.deserialize(command, ApiTrackEventCommand::class.java)
                    "\$trigger" -> context.deserialize(command, ApiTriggerCommand::class.java)
                    else -> ApiNoopCommand()
                }
            }
        }

        // Reached only when the object has no keys at all.
        return null
    }
}
