/*
 * Ties one configuration file to its reader and writer, and reads records from the log file that
 * this configuration names. getRecords and getOperationRecords differ only in the fallback file
 * used when the configuration cannot be read. Filters set on the manager are handed to each new
 * parser on every read.
 */
package com.torrerio.services.util.log;

import com.torrerio.services.util.ResourceManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 日志管理类
 * <p>
 * 对配置文件进行读取写入操作<br>
 * 对日志文件进行解析获得符合要求的日志列表<br>
 * </p>
 *
 */
public final class LogManager {
	private static final String DEFAULT_LOG_FILE = "../logs/iserver.log";
	private static final String DEFAULT_OPERATION_LOG_FILE = "../logs/iserverOperation.log";
	
	// Reader and Writer
	private LogConfigReader configReader = null;
	private LogConfigWriter configWriter = null;
	
	// 日志过滤器集合
	private LogFilterCollection filterCollection = new LogFilterCollection();
	
	
	public static LogManager createInstance(String filePath){
		return new LogManager(filePath);
	}
	
	/**
	 * createInstance is the only way to build a manager; the file must exist, and the reader and
	 * writer constructors check this again.
	 */
	private LogManager(String filePath){
		File file = new File(filePath);
		if(!file.exists()){
			String message = ResourceManager.getCommontypesResource().getMessage("File.notFound", filePath);
			throw new IllegalArgumentException(message);
		}
		
		this.configReader = new LogConfigReader(filePath);
		this.configWriter = new LogConfigWriter(filePath);
	}
	
	/**
	 * 设置日志过滤器集合
	 * @param logFilterCollection 日志过滤器集合
	 */
	public void setLogFilters(LogFilterCollection logFilterCollection){
		this.filterCollection.clear();
		// The incoming collection is copied, so later changes to it do not affect this manager; a
		// null argument throws from the copy constructor.
		this.filterCollection = new LogFilterCollection(logFilterCollection);
	}
	
	/**
	 * 获取系统日志记录内容
	 * 
	 * @param param	配置文件的关键字
	 * @param start 日志记录开始项
	 * @param size 开始项起需要返回的条目数目
	 * 
	 * @return 日志结果列表
	 */
	public List<LogRecord> getRecords(LogConfigParam param,int start, int size) {
		List<LogRecord> result = null;
		String fileStr = DEFAULT_LOG_FILE;	// 默认设置
		
		try{
			LogConfig logConfig = getLogConfig(param);
			if(logConfig != null){
				// A config that was read wins even when its logFile is null; the parser
				// constructor then throws IllegalArgumentException, which is not caught here.
				fileStr = logConfig.logFile;
			}
			
			LogFileParser logParser = new LogFileParser(fileStr);
			if (filterCollection != null) {
				// The parser shares this manager's collection rather than a copy.
				logParser.setFilterCollection(filterCollection);
			}	
			// Any IOException, such as a missing log file, makes the method return null rather
			// than an empty list.
			result = logParser.getRecords(start, size);
		} catch(IOException e){
			// 读取失败时返回空值
		}
		return result;
	}
	
	/**
	 * 获取操作日志记录内容
	 * 
	 * @param param	配置文件的关键字
	 * @param start 日志记录开始项
	 * @param size 开始项起需要返回的条目数目
	 * 
	 * @return 日志结果列表
	 */
	public List<LogRecord> getOperationRecords(LogConfigParam param, int start, int size) {
		List<LogRecord> result = null;
		String fileStr = DEFAULT_OPERATION_LOG_FILE;	// 默认设置
		
		try{
			LogConfig logConfig = getLogConfig(param);
			if(logConfig != null){
				fileStr = logConfig.logFile;
			}
			
			LogFileParser logParser = new LogFileParser(fileStr);
			if (filterCollection != null) {
				logParser.setFilterCollection(filterCollection);
			}	
			result = logParser.getRecords(start, size);
		} catch(IOException e){
			// 读取失败时返回空值
		}
		return result;
	}

	
	/**
	 * 读取日志配置
	 */
	public LogConfig getLogConfig(LogConfigParam param) {
		LogConfig logConfig = null;
		if (this.configReader != null) {
			logConfig = this.configReader.readConfig(param);
		}
		return logConfig;
	}

	/**
	 * 更新日志配置
	 * 
	 * @param config	需要更新的的配置
	 */
	public void updateConfig(LogConfig config) {
		if (config == null) {
			String message = ResourceManager.getCommontypesResource().getMessage("CommonUtil.checkArgument.null", "config");
			throw new IllegalArgumentException(message);
		}
		
		if (this.configWriter != null) {
			this.configWriter.writeConfig(config);
		}
	}

}
