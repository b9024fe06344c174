/*
 * Runtime exception that pairs an error message with an optional Restlet Status, so a failure can
 * carry both its HTTP status and its text to the client. Constructors taking an int convert it
 * with Status.valueOf, and those without a status leave it null.
 */
package com.torrerio.services.rest;

import org.restlet.data.Status;

/**
 * 运行时异常，用于向客户端传递错误信息<br/>
 * 抛出时使用：以处理操作失败为例，抛出HttpException的示例如下：<br/>
 * 1，指定HttpException错误代码：<br/>
 * 直接 throw new HttpException(statusCode, message);<br/>
 * <p>
 * 或者 throw new HttpException(Status.valueOf(statusCode), message);
 * </p>
 * 2，不指定HttpException错误代码：<br/>
 * throw new HttpException(message);
 */
public class HttpException extends RuntimeException {

	private static final long serialVersionUID = -3286032107078353210L;

	/**
	 * Stays null after the no-argument and message-only constructors unless setErrorStatus is
	 * called later, so readers must allow for null.
	 */
	private Status errorStatus;
	public HttpException() {
	}
	public HttpException(String errorMsg) {
		super(errorMsg);
	}

	public HttpException(Status errorStatus, String errorMsg) {
		super(errorMsg);
		this.errorStatus = errorStatus;
	}

	public HttpException(Status errorStatus, String errorMsg, Throwable e) {
		super(errorMsg, e);
		this.errorStatus = errorStatus;
	}

	/**
	 * Status.valueOf maps the number to a Status; for example, 404 gives
	 * Status.CLIENT_ERROR_NOT_FOUND.
	 */
	public HttpException(int statusCode, String errorMsg) {
		super(errorMsg);
		this.errorStatus = Status.valueOf(statusCode);
	}

	public HttpException(int statusCode, String errorMsg, Throwable e) {
		super(errorMsg, e);
		this.errorStatus = Status.valueOf(statusCode);
	}

	/**
	 * Returns exactly getMessage(), which is null after the no-argument constructor.
	 */
	public String getErrorMsg() {
		return this.getMessage();
	}

	public Status getErrorStatus() {
		return errorStatus;
	}

    public void setErrorStatus(Status errorStatus) {
	this.errorStatus = errorStatus;
}
}
