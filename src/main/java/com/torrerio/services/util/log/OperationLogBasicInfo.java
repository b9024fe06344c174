/*
 * Holds the user name, client address and requested URL of one operation, and formats them as
 * "(userName:x; clientAddress:y; requestURL:z )", with null fields printed as "null".
 */
package com.torrerio.services.util.log;

/**
 * 操作日志基本信息封装类
 * <p> 用户名 客户端IP 请求的URL
 * </p>
 *
 */
public class OperationLogBasicInfo {
	/** 用户名  */
	public String userName;
	
	/** 客户端IP */
	public String clientAddress;
	
	/** 请求的URL */
	public String requestURL;
	
	@Override
	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append("(userName:").append(this.userName).append("; ");
		builder.append("clientAddress:").append(this.clientAddress).append("; ");
		builder.append("requestURL:").append(this.requestURL).append(" )");
		return builder.toString();
	}
}
