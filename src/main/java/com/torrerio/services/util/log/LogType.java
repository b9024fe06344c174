package com.torrerio.services.util.log;

/**
 * 
 * 日志类型枚举
 * <p>
 * 日志类型:系统日志、操作日志
 * </p>
 *
 */
public enum LogType {
	/**
	 * These constant names must match the LogConfigParam.logType strings, because they are
	 * resolved with valueOf.
	 */
	SYSTEM,
	OPERATION
}
