/*
 * Mutable, serializable record of one REST method's outcome. It holds a success flag, an optional
 * HttpError, the ID and location of a newly created resource, a free-form custom result and a
 * PostResultType. It has no logic, and every field keeps its Java default (false or null) until
 * its setter runs.
 */
package com.torrerio.services.rest;

import java.io.Serializable;

public class MethodResult implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Starts as false, so a result reports failure unless setSucceed(true) is called.
     */
    private boolean isSucceed;
    private HttpError error;
    private String newResourceID;
    public String getNewResourceID() {
        return newResourceID;
    }

    public void setNewResourceID(String newResourceID) {
        this.newResourceID = newResourceID;
    }

    private String newResourceLocation;
    /**
     * Typed as Object, so callers must cast it to whatever type the producer stored.
     */
    private Object customResult;
    private PostResultType postResultType;

    /**
	 * @return the customResult
	 */
	public Object getCustomResult() {
		return customResult;
	}

	/**
	 * @param customResult the customResult to set
	 */
	public void setCustomResult(Object customResult) {
		this.customResult = customResult;
	}

	/**
     * @return the postResultType
     */
    public PostResultType getPostResultType() {
        return postResultType;
    }

    /**
     * @param postResultType
     *            the postResultType to set
     */
    public void setPostResultType(PostResultType postResultType) {
        this.postResultType = postResultType;
    }

    public MethodResult() {
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setSucceed(boolean isSucceed) {
        this.isSucceed = isSucceed;
    }

    public String getNewResourceLocation() {
        return newResourceLocation;
    }

    public void setNewResourceLocation(String newResourceLocation) {
        this.newResourceLocation = newResourceLocation;
    }

    public HttpError getError() {
        return error;
    }

    public void setError(HttpError error) {
        this.error = error;
    }
}
