// Stand-in for GoogleDirectionLibrary (akexorcist, 1.2.x; not served), the copy built on org.norvevik.g.maps.model: DirectionRequest. The Directions web service can't be reached here, so execute reports a failure.
package com.bribenor.googledirection.request;

import com.bribenor.googledirection.DirectionCallback;

import java.io.IOException;

public class DirectionRequest {
    public DirectionRequest transportMode(String transportMode) {
        return this;
    }

    public void execute(DirectionCallback callback) {
        callback.onDirectionFailure(new IOException("Google Directions API not reachable"));
    }
}
