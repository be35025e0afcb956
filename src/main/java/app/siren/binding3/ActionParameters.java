/*
 * Contract for collecting an action's field values and reading them back as request parameters.
 */
package app.siren.binding3;

import it.galrivex.mobile.commonassets.model.ISirenActionField;

import java.util.Map;

public interface ActionParameters {
    void removeField(ISirenActionField field);

    void putField(ISirenActionField field, String value);

    Map getParameters();
}
