/*
 * Reads an entity's "deviceLogModels" property into a mode and a list of model names. The state
 * lives either in the lazily created shared instance from getInstance or in separately constructed
 * instances.
 */
package it.galrivex.mobile.commonassets.util;

import it.galrivex.mobile.commonassets.model.ISirenEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceLogFilter {

    private static DeviceLogFilter instance;

    /**
     * 0 when the property is absent or "*", 1 when it is "#", 2 when it names models.
     */
    private int mode;

    private List models;

    public DeviceLogFilter() {
        reset();
    }

    public static DeviceLogFilter getInstance() {
        if (instance == null) {
            instance = new DeviceLogFilter();
        }

        return instance;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    public void reset() {
        setMode(0);
        models = new ArrayList();
    }

    public void updateFromEntity(ISirenEntity entity) {
        // A null entity leaves mode and models as they were.
        if (entity != null) {
            if (entity.getPropertiesAsMap().get("deviceLogModels") != null && !entity.getPropertiesAsMap().get("deviceLogModels").equals("*")) {
                if (entity.getPropertiesAsMap().get("deviceLogModels").equals("#")) {
                    setMode(1);
                } else {
                    setMode(2);
                    String devices = entity.getPropertiesAsMap().get("deviceLogModels");
                    if (devices != null) {
                        // A single name is appended to the current list, while "A;B" replaces the
                        // list with [A, B].
                        if (!devices.contains(";")) {
                            models.add(devices);
                        } else {
                            models = new ArrayList(Arrays.asList(devices.split(";")));
                        }
                    }
                }
            } else {
                setMode(0);
            }
        }
    }
}
