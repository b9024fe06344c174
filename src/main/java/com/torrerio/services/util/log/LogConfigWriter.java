/*
 * Rewrites a log4j properties file in place. The file is read line by line, keys of the system or
 * operation appenders are replaced with values from a LogConfig, and the whole text is written
 * back. Unset config fields are first filled with defaults, which changes the caller's object.
 * Comment lines and lines without '=' are copied unchanged, and every output line ends with "\n".
 * Failures are swallowed, so the caller cannot tell whether the update happened.
 */
package com.torrerio.services.util.log;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import com.torrerio.services.util.ResourceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;

/**
 * 日志配置文件写入类
 *
 */
class LogConfigWriter {
	// cal10n package
	private static IMessageConveyor messageConveyor = new MessageConveyor(Locale.getDefault()); // 默认语言环境
	private static LocLoggerFactory loggerFactory = new LocLoggerFactory(messageConveyor);
	private static LocLogger logger = loggerFactory.getLocLogger(LogConfigWriter.class);
	
	private String filePath;

	LogConfigWriter(String filePath){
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
	 * 更新log4j配置文件
	 * 
	 */
	void writeConfig(LogConfig logConfig) {
		FileOutputStream fos = null;
		File file = new File(this.filePath);
		if (file.exists()) {
			BufferedReader reader = null;
			try {
				StringBuffer buffer = new StringBuffer();

				// .properties 文件按 ISO-8859-1 读写，与 LogConfigReader 及 log4j 一致，未改动的字节原样保留
				InputStreamReader fileReader = new InputStreamReader(new FileInputStream(file), "ISO-8859-1");
				reader = new BufferedReader(fileReader);

				String line;
				Map<String, String> kvMap = new HashMap<String, String>();

				// Must run before the map is built and before the rootCategory check, which calls
				// equalsIgnoreCase on both levels and would fail on null.
				applyDefaults(logConfig);

				// 修改log4j.properties配置文件内容
				if (logConfig.logType.equals(LogType.SYSTEM)) {
					kvMap.put("log4j.appender.CONSOLE.Threshold", logConfig.consoleLevel);
					kvMap.put("log4j.appender.FFilter.Threshold", logConfig.fileLevel);
					kvMap.put("log4j.appender.FFilter.MaxFileSize", logConfig.maxFileSize + "MB");
					kvMap.put("log4j.appender.FFilter.File", logConfig.logFile);
				} else if (logConfig.logType.equals(LogType.OPERATION)) {
					kvMap.put("log4j.appender.OPFilter.Threshold", logConfig.fileLevel);
					kvMap.put("log4j.appender.OPFilter.MaxFileSize", logConfig.maxFileSize + "MB");
					kvMap.put("log4j.appender.OPFilter.File", logConfig.logFile);
				}
				while ((line = reader.readLine()) != null) {
					if (!line.startsWith("#") && line.contains("=")) {
						// The line is split on the first '=' only, so the value keeps any further
						// '=' and may be empty.
						String[] keyValue = line.split("=", 2);

						// Only the root category of a SYSTEM config is changed, and its appender
						// list after the first comma is kept. Example: "WARN, CONSOLE, FFilter"
						// with fileLevel "debug" becomes "DEBUG, CONSOLE, FFilter". A value with
						// no comma makes substring(-1) throw, and the whole update is dropped.
						if ("log4j.rootCategory".equals(keyValue[0]) && logConfig.logType.equals(LogType.SYSTEM)) {
							String threshold = keyValue[1];
							int index = threshold.indexOf(',');
							// 任一阈值为 debug 或 all 时根类别设为 DEBUG，否则设为 INFO
							if (logConfig.consoleLevel.equalsIgnoreCase("debug") || logConfig.consoleLevel.equalsIgnoreCase("all")
									|| logConfig.fileLevel.equalsIgnoreCase("debug") || logConfig.fileLevel.equalsIgnoreCase("all")) {
								keyValue[1] = "DEBUG" + threshold.substring(index);
							} else {
								keyValue[1] = "INFO" + threshold.substring(index);
							}
						}

						// Keys are matched exactly, so a line with spaces around '=' keeps its old
						// value.
						if (kvMap.containsKey(keyValue[0])) {
							keyValue[1] = kvMap.get(keyValue[0]);
						}
						buffer.append(keyValue[0]);
						buffer.append('=');
						buffer.append(keyValue[1]);

					} else {
						buffer.append(line);
					}

					buffer.append("\n");
				}

				// 覆盖写入
				fos = new FileOutputStream(file);
				fos.write(buffer.toString().getBytes("ISO-8859-1"));
			} catch (Exception ex) {
				// 写入失败时不更新配置
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						logger.warn(ResourceManager.getCommontypesResource().getMessage("Stream.close.failed"), e);
					}
				}

				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						logger.warn(ResourceManager.getCommontypesResource().getMessage("Stream.close.failed"), e);
					}
				}
			}

		}
	}

	private void applyDefaults(LogConfig logConfig) {
		if (logConfig.consoleLevel == null) {
			logConfig.consoleLevel = "WARN";
		}
		if (logConfig.fileLevel == null) {
			logConfig.fileLevel = "WARN";
		}
		if (logConfig.maxFileSize <= 0) {
			logConfig.maxFileSize = 2;
		}
		if (logConfig.logFile == null || logConfig.logFile.equals("")) {
			logConfig.logFile = "../logs/iserver.log";
		}
	}

}
