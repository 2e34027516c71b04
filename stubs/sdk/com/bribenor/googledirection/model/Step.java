// Stand-in for GoogleDirectionLibrary (akexorcist, 1.2.x; not served), the copy built on org.norvevik.g.maps.model: Step, with nothing of its own.
package com.bribenor.googledirection.model;

public class Step {
}
