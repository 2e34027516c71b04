/*
 * Builds the Gson instance used for the app's network payloads. It sets a fixed date pattern, an
 * ApiCommand deserializer, two adapter factories, and exclusion rules driven by the Expose
 * annotation. Fields with no Expose at all are still included. A field is skipped in a direction
 * only when its Expose turns that direction off.
 */
package gr.bribenor.com.clickdelivery.serialization;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import app.api.command.ApiCommand;
import app.serialization.ActionDeserializer;
import app.serialization.ComponentAdapters;
import gr.bribenor.com.clickdelivery.core.network.ResponseEnvelopeFactory;

public final class GsonFactory {
    public static Gson build() {
        final GsonBuilder builder = new GsonBuilder();
        // Applies to Date values in both directions; text in another pattern fails to parse.
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        builder.registerTypeAdapter(ApiCommand.class, new ActionDeserializer());
        builder.registerTypeAdapterFactory(ComponentAdapters.typeAdapterFactory());
        builder.registerTypeAdapterFactory(new ResponseEnvelopeFactory());
        builder.addSerializationExclusionStrategy(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                final Expose annotation = f.getAnnotation(Expose.class);
                // UserProfile's first_name_in_vocative field, marked Expose(serialize = false), is
                // read from JSON but never written back.
                return annotation != null && !annotation.serialize();
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        builder.addDeserializationExclusionStrategy(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                final Expose annotation = f.getAnnotation(Expose.class);
                // A field with deserialize = false, such as UserProfile's hasBanDeletion, is left
                // untouched when JSON is read, so its value must come from code.
                return annotation != null && !annotation.deserialize();
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        return builder.create();
    }
}
