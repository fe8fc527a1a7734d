package com.mapbox.maps;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;

/**
 * Stand-in for Mapbox Maps SDK v10's AsyncOperationResultCallback: the outcome of MapboxMap.clearData.
 */
public interface AsyncOperationResultCallback {

    void run(Expected<String, None> result);
}
