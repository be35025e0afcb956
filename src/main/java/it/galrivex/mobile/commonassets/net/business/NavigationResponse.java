package it.galrivex.mobile.commonassets.net.business;

import it.galrivex.mobile.commonassets.model.ISirenEntity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NavigationResponse implements ISirenUseCasesExecutor.ExecutionResult {

    private final ISirenUseCasesExecutor.INavigationRequest request;
    private final Object response;
    private final Map headers;

    /**
     * Without headers, an empty map is used so getHeaders never returns null on this path.
     */
    public NavigationResponse(ISirenUseCasesExecutor.INavigationRequest request, Object response) {
        this.request = request;
        this.response = response;
        this.headers = Collections.emptyMap();
    }

    public NavigationResponse(ISirenUseCasesExecutor.INavigationRequest request, Object response, Map<String, List<String>> headers) {
        this.request = request;
        this.response = response;
        // The headers map is stored as given, so it can be null or changed by the caller
        // afterwards.
        this.headers = headers;
    }

    @Override
    public ISirenUseCasesExecutor.INavigationRequest getRequest() {
        return request;
    }

    /**
     * The entity of a link or action response (a download's File is not read through this).
     */
    @Override
    public ISirenEntity getResponse() {
        return (ISirenEntity) response;
    }

    /**
     * The value as received: the entity of a link or action response, the File of a download.
     */
    public Object getValue() {
        return response;
    }

    @Override
    public Map getHeaders() {
        return headers;
    }
}
