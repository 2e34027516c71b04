// Stand-in for GoogleDirectionLibrary (akexorcist, 1.2.x; not served), the copy built on org.norvevik.g.maps.model: DirectionConverter. Its Step holds no points, so there is no line to build.
package com.bribenor.googledirection.util;

import android.content.Context;

import com.bribenor.googledirection.model.Step;

import java.util.ArrayList;
import java.util.List;

import org.norvevik.g.maps.model.PatternItem;
import org.norvevik.g.maps.model.PolylineOptions;

public class DirectionConverter {
    public static ArrayList<PolylineOptions> createTransitPolyline(Context context, List<Step> stepList, int transitWidth, int transitColor,
                                                                   int walkingWidth, int walkingColor, List<PatternItem> walkingPatternItemList) {
        return new ArrayList<>();
    }
}
