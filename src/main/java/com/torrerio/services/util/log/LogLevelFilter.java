/*
 * Rejects a record whose level priority is below the configured one; a null level means ALL, and a
 * record without a level is always kept. Example: under WARN (300), an INFO record (200) is
 * rejected.
 */
package com.torrerio.services.util.log;

/**
 * 日志等级过滤器
 * <p>
 *    过滤并显示大于等于当前指定等级的日志
 * </p>
 *
 */
public class LogLevelFilter implements LogFilter {
	private Level level = null;
	
	/**
	 * 构造函数
	 * 
	 * @param level	设置显示的日志等级
	 */
	public LogLevelFilter(Level level){
		if(level == null){
			this.level = Level.ALL;
		}else {
			this.level = level;
		}
	}

	@Override
	public boolean filter(LogRecord record) {
		boolean result = false;	// 默认不需要过滤
		if (record != null && record.logLevel != null) {
			int index1 = record.logLevel.getPriority();
			int index2 = this.level.getPriority();
			if (index1 < index2) {
				result = true;
			}
		}
		return result;
	}
}
