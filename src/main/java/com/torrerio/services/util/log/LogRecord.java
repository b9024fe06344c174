package com.torrerio.services.util.log;

/**
 * 日志记录,一条日志记录的信息
 * <p>
 *    记录了日志{包名 类名 行号 消息 等级} 日志的等级以及相关的栈信息
 * </p>
 *
 */
public class LogRecord {
	public String date;		// 日期
	public Level logLevel;	// 等级
	public String className;// 类名
	public String packageName;// 包名
	public String line;		// 行号
	public String message;	// 描述的信息
	
	/**
	 * stackTrace starts as empty so that appending never produces the text "null".
	 */
	public String stackTrace = "";	// 异常的栈信息列表

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("{");
		sb.append("'date':").append(date).append(",");
		// logLevel is null for ALL, OFF or
		// unknown level words.
		sb.append("'logLevel':").append(logLevel == null ? null : logLevel.getName()).append(",");
		sb.append("'packageName':").append(packageName).append(",");
		sb.append("'className':").append(className).append(",");
		sb.append("'line':").append(line).append(",");
		sb.append("'message':").append(message).append(",");
		sb.append("'stackTrace':").append(stackTrace).append("}");
		return sb.toString();
	}
}
