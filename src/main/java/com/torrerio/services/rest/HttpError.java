package com.torrerio.services.rest;

import java.io.Serializable;

/**
 * HTTP error carried by a failed MethodResult: the status code and the error message.
 */
public class HttpError implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;

    private String errorMsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
