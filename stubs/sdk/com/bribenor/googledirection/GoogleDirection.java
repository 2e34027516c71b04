// Stand-in for GoogleDirectionLibrary (akexorcist, 1.2.x; not served), the copy built on org.norvevik.g.maps.model: GoogleDirection.
package com.bribenor.googledirection;

import com.bribenor.googledirection.request.DirectionOriginRequest;

public class GoogleDirection {
    public static DirectionOriginRequest withServerKey(String apiKey) {
        return new DirectionOriginRequest();
    }
}
