/*
 * Hooks into Gson so that reading any ApiResponse also saves the provisioning it carries. create
 * returns null for every other type, which lets Gson choose their adapter. For response types it
 * wraps the adapter Gson would otherwise have used, leaving writing unchanged.
 */
package gr.bribenor.com.clickdelivery.core.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse;
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings;

/**
 * Reads every response envelope (ApiResponse and its subclasses) as usual and keeps the
 * provisioning the server sends with it, so later requests carry its id.
 */
public final class ResponseEnvelopeFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (!ApiResponse.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        // getDelegateAdapter skips this factory, so the wrapper does not find itself again and
        // recurse.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                final T value = delegate.read(in);
                // A null result, or a response without provisioning, leaves AppSettings unchanged,
                // so an earlier provisioning stays in place.
                if (value != null && ((ApiResponse) value).getProvisioning() != null) {
                    AppSettings.getInstance().setProvisioning(((ApiResponse) value).getProvisioning());
                }
                return value;
            }
        };
    }
}
