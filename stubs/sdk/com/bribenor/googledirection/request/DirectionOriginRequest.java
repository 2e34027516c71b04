// Stand-in for GoogleDirectionLibrary (akexorcist, 1.2.x; not served), the copy built on org.norvevik.g.maps.model: DirectionOriginRequest.
package com.bribenor.googledirection.request;

import org.norvevik.g.maps.model.LatLng;

public class DirectionOriginRequest {
    public DirectionDestinationRequest from(LatLng origin) {
        return new DirectionDestinationRequest();
    }
}
