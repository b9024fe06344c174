/*
 * Plain mutable holder for one log output configuration, filled by LogConfigReader from a
 * properties file and consumed by LogConfigWriter. Equality and hashing cover the file path, size
 * and both thresholds but not logType, so a SYSTEM and an OPERATION config with the same values
 * compare equal.
 */
package com.torrerio.services.util.log;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 当前日志输出配置信息
 * <p>
 * 通过 {@link LogManager}#getLogConfig 获得 LogConfig，通过 LogConfig 来设置
 * 日志展示配置{@link LogManager}#updateConfig
 * </p>
 *
 */
public class LogConfig {

    /**
     * 日志输出的类别
     * <p>
     * SYSTEM(系统日志), OPERATION(用户访问日志)
     * </p>
     */
    public LogType logType;

    /** 日志控制台输出阈值 */
    public String consoleLevel;

    /** 日志文件输出阈值 */
    public String fileLevel;

    /**
     * 日志文件
     * <p>
     * 要输出到的日志文件路径
     * </p>
     */
    public String logFile;

    /**
     * 日志文件大小
     * <p>
     * 日志文件最大容量，默认单位为MB
     * </p>
     */
    public int maxFileSize;

    @Override
    public boolean equals(Object obj) {
        boolean areEqual = false;
        if (obj != null) {
            if (obj == this) {
                areEqual = true;
            } else if (obj instanceof LogConfig) {
                LogConfig logConfig = (LogConfig)obj;
                // EqualsBuilder compares the strings null-safely, so two configs that both leave a
                // level unset still compare equal on that field.
                areEqual = new EqualsBuilder().append(logFile, logConfig.logFile)
                        .append(maxFileSize, logConfig.maxFileSize)
                        .append(consoleLevel, logConfig.consoleLevel)
                        .append(fileLevel, logConfig.fileLevel).isEquals();
            }
        }
        return areEqual;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields that equals compares, so equal configs get equal hash
        // codes; HashCodeBuilder requires both seeds to be odd.
        return new HashCodeBuilder(5, 7)
                .append(logFile)
                .append(maxFileSize)
                .append(consoleLevel)
                .append(fileLevel).toHashCode();
    }

}
