// Stand-in for GoogleDirectionLibrary (akexorcist, 1.2.x; not served), the copy built on org.norvevik.g.maps.model: DirectionCallback.
package com.bribenor.googledirection;

import com.bribenor.googledirection.model.Direction;

public interface DirectionCallback {
    void onDirectionSuccess(Direction direction);

    void onDirectionFailure(Throwable t);
}
