package com.torrerio.services.util.log;

/**
 * 日志过滤器接口
 * <p>
 *    接口, 根据 {@link LogRecord} 中的属性信息, 过滤日志条目
 * </p>
 *
 */
public interface LogFilter {
	/**
	 * 日志过滤, 根据{@link LogRecord} 各成员判断其是否需要去掉
	 * 
	 * 
	 * @param record	记录
	 * 
	 * @return 要去掉返回 true
	 */
	public abstract boolean filter(LogRecord record);
}
