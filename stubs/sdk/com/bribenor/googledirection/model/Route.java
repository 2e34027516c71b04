// Stand-in for GoogleDirectionLibrary (akexorcist, 1.2.x; not served), the copy built on org.norvevik.g.maps.model: Route.
package com.bribenor.googledirection.model;

import java.util.List;

public class Route {
    private List<Leg> legList;

    public List<Leg> getLegList() {
        return legList;
    }
}
