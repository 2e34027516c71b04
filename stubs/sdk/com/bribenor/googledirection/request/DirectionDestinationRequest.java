// Stand-in for GoogleDirectionLibrary (akexorcist, 1.2.x; not served), the copy built on org.norvevik.g.maps.model: DirectionDestinationRequest.
package com.bribenor.googledirection.request;

import org.norvevik.g.maps.model.LatLng;

public class DirectionDestinationRequest {
    public DirectionRequest to(LatLng destination) {
        return new DirectionRequest();
    }
}
