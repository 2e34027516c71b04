// Stand-in for GoogleDirectionLibrary (akexorcist, 1.2.x; not served), the copy built on org.norvevik.g.maps.model: Leg.
package com.bribenor.googledirection.model;

import java.util.List;

public class Leg {
    private List<Step> stepList;

    public List<Step> getStepList() {
        return stepList;
    }
}
