/*
 * Reads the properties file at a path fixed at construction and copies the values named by a
 * LogConfigParam into a new LogConfig, converting the size text to megabytes. The constructor
 * rejects a null, empty or absent path. readConfig checks for the file again on each call, so a
 * file deleted later yields an empty LogConfig rather than an error. Any failure while loading or
 * parsing returns null instead of a config.
 */
package com.torrerio.services.util.log;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import com.torrerio.services.util.ResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;

/**
 * 日志配置文件读取类
 * 
 */
class LogConfigReader {
	// cal10n package
	private static IMessageConveyor messageConveyor = new MessageConveyor(Locale.getDefault()); // 默认语言环境
	private static LocLoggerFactory loggerFactory = new LocLoggerFactory(messageConveyor);
	private static LocLogger logger = loggerFactory.getLocLogger(LogConfigReader.class);
	
	
	private String filePath;

	LogConfigReader(String filePath){
		if(filePath == null || filePath.length() == 0){
			String message = ResourceManager.getCommontypesResource().getMessage("CommonUtil.checkArgument.null", "filePath");
			throw new IllegalArgumentException(message);
		}
		
		File file = new File(filePath);
		if(!file.exists()){
			String message = ResourceManager.getCommontypesResource().getMessage("File.notFound", filePath);
			throw new IllegalArgumentException(message);
		}
		this.filePath = filePath;
	}

	/**
	 * 读取log4j配置文件
	 * 
	 */
	LogConfig readConfig(LogConfigParam param) {
		LogConfig logConfig = null;
		if (param != null) {
			logConfig = new LogConfig();

			File file = new File(this.filePath);
			if (file.exists()) {
				FileInputStream fiStrm = null;
				try {
					Properties props = new Properties();
					fiStrm = new FileInputStream(file);
					props.load(fiStrm);

					Map<String, String> maps = new HashMap<String, String>();
					for (Map.Entry<Object, Object> entry : props.entrySet()) {
						maps.put(entry.getKey().toString(), entry.getValue().toString());
					}
					// valueOf throws for a null or unknown type name, and the catch turns that
					// into a null result.
					logConfig.logType = LogType.valueOf(param.logType);
					logConfig.consoleLevel = maps.get(param.consoleThreadshold);
					logConfig.fileLevel = maps.get(param.logThreadshold);
					logConfig.logFile = maps.get(param.logFilePath);
					// A missing size key passes null into parseFileSize, which then throws, so the
					// whole read returns null.
					logConfig.maxFileSize = parseFileSize(maps.get(param.logMaxFileSize));
				    
				} catch (Exception ex) {
					return null;
				} finally {
					IOUtils.closeQuietly(fiStrm);
				}
			}
		}
		return logConfig;
	}
	
	// 单位为KB或MB,结果以MB计
	private int parseFileSize(String size) {
		// Example: "1500KB" becomes 1 MB by integer division by 1000, "800kb" is raised to 1 MB,
		// and "10MB" stays 10. Any other suffix, or a non-numeric prefix, throws.
		size = size.toLowerCase(Locale.getDefault());
		if (!size.endsWith("kb") && !size.endsWith("mb")) {
			throw new NumberFormatException(size);
		}
		int fileSize = Integer.parseInt(size.substring(0, size.length() - 2));
		
		if (size.endsWith("kb")) {
			if (fileSize < 1000) {
				fileSize = 1;
			} else {
				fileSize = fileSize / 1000; // KB to MB
			}
		}
		return fileSize;
	}

}
