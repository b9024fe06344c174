/*
 * Holds the property keys that LogConfigReader looks up, plus the log type name it converts.
 */
package com.torrerio.services.util.log;

/**
 * 配置文件的关键字
 * <p>
 * 配置文件的关键字,解析配置文件的过程需要使用
 * </p>
 *
 */
public class LogConfigParam {
    public String logType;
    public String consoleThreadshold;
    public String logThreadshold;
    public String logFilePath;
    public String logMaxFileSize;
}
