package com.torrerio.services.util.log;

import com.torrerio.services.util.ResourceManager;

import java.io.Serializable;
import java.util.Locale;

/**
 * 日志级别
 * <p>
 * 日志系统根据日志等级 {@code Level} 来决定日志的输出。<br>
 * 目前支持 DEBUG < INFO < WARN < ERROR < FATAL < OFF，ALL。DEBUG 优先级最底，OFF 使所有等级都不输出，ALL 与所有等级都输出。<br>
 * 只有当日志对象的等级小于当前消息的等级时，消息才输出。<br>
 *
 */
public final class Level implements Serializable {
    /**
     * Instances are compared by identity in this package, but deserialization creates new objects
     * and no readResolve maps them back to the constants.
     */
    private static final long serialVersionUID = 1L;

    /**关闭日志输出*/
    public static final Level OFF = new Level("OFF", Integer.MAX_VALUE);
    /**调试信息时输出，啰嗦却很有用*/
    public static final Level DEBUG = new Level("DEBUG", 100);
    /**输出一些日常信息*/
    public static final Level INFO = new Level("INFO", 200);
    /**对于警告信息，可以封装到异常中，也可以单独输出*/
    public static final Level WARN = new Level("WARN", 300);
    /**发生错误时输出，指出出错位置*/
    public static final Level ERROR = new Level("ERROR", 400);
    /**致命错误时才输出*/
    public static final Level FATAL = new Level("FATAL", 1000);
    /**打开所有日志输出*/
    public static final Level ALL = new Level("ALL", Integer.MIN_VALUE);

    /**
     * Higher priority means more severe; ALL uses Integer.MIN_VALUE and OFF uses Integer.MAX_VALUE
     * so they sort below and above every real level.
     */
    private int priority = 0; // level 具有一个优先级
    private String name; // 日志等级名称

    private Level(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    /**
     * 获取等级的优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 获取等级名称
     */
    public String getName() {
        return name;
    }

    /**
     * 通过给定的名称获取日志等级对象
     * @param name 等级名称{DEBUG, INFO, WARN, ERROR, FATAL, OFF, ALL}，不区分大小写
     */
    public static Level get(String name) {
        if (name == null) {
            String msg = ResourceManager.getCommontypesResource().getMessage("Level.get.name.null");
            throw new IllegalArgumentException(msg);
        }
        Level level;

        // Lower-casing makes "Info", "INFO" and "info" all match. It uses the root locale, so
        // the result does not depend on the default locale.
        name = name.toLowerCase(Locale.ROOT);

        if (name.equals("debug")) {
            level = DEBUG;
        } else if (name.equals("info")) {
            level = INFO;
        } else if (name.equals("warn")) {
            level = WARN;
        } else if (name.equals("error")) {
            level = ERROR;
        } else if (name.equals("fatal")) {
            level = FATAL;
        } else if (name.equals("off")) {
            level = OFF;
        } else if (name.equals("all")) {
            level = ALL;
        } else {
            // Any unknown name, including the empty string, is rejected rather than mapped to a
            // default level.
            String msg = ResourceManager.getCommontypesResource().getMessage("Level.get.name.illegal", name);
            throw new IllegalArgumentException(msg);
        }

        return level;
    }

}
