/*
 * Reads a UTF-8 log file and returns the newest records that no filter rejects, newest first. A
 * record starts at a line beginning with a four-digit year and holding more tokens than there are
 * columns. The lines that follow are gathered as that record's stack trace. Only about the last
 * limit × 60 lines are parsed, and they are counted in a separate pass over the file's newline
 * bytes. Filters can be replaced or extended before getRecords is called.
 */
package com.torrerio.services.util.log;

import com.torrerio.services.util.ResourceManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * 日志文件解析类
 * <p>
 *    对日志文件输入流进行解析,遍历分页读取,使用过滤条件进行过滤筛选日志内容.
 * </p>
 *
 */
public class LogFileParser {
	
	/** 对于操作日志,消息内容前缀  */
	private static final String OPERATION_PREFIX = "OPERATION -";
	
	/** 日志文件路径 */
	private String filePath = null;
	
	/** 日志等级对应map */
	private Map<String, Level> levelMap = new HashMap<String, Level>();
	
	/** 日志项,出现在每条日志首位 */
	private String[] columns = new String[] {"DATE", "LEVEL", "MESSAGE"};
	
	/** 日志过滤器集合 */
	private LogFilterCollection filterCollection = new LogFilterCollection();
	
	
	/**
	 * 构造函数
	 * 
	 * @param filePath	日志文件路径
	 */
	public LogFileParser(String filePath) throws IOException {
		if(filePath == null){
			String message = ResourceManager.getCommontypesResource().getMessage("CommonUtil.checkArgument.null", "filePath");
			throw new IllegalArgumentException(message);
		}
		
		this.filePath = filePath;
		
		// 初始化设置日志等级
		levelMap.put("WARN", Level.WARN);
		levelMap.put("FATAL", Level.FATAL);
		levelMap.put("DEBUG", Level.DEBUG);
		levelMap.put("INFO", Level.INFO);
		levelMap.put("ERROR", Level.ERROR);
	}
	
	/**
	 * 添加日志过滤器
	 * 
	 * @param filterCollection	添加的日志过滤器集合
	 * 
	 */
	public void addFilters(LogFilterCollection filterCollection) {
		// Copies the filters into this parser's own collection, so later changes to the given
		// collection do not reach the parser.
		for (LogFilter filter : filterCollection.listAll()) {
			this.filterCollection.addFilter(filter);
		}
	}
	
	/**
	 * 设置日志过滤器，会将原本已经存在的过滤器去除
	 * 
	 * @param filterCollection	添加的日志过滤器集合
	 * 
	 */
	public void setFilterCollection(LogFilterCollection filterCollection) {
		// Clearing the current collection also empties it for anyone else holding that object; the
		// new collection is then shared, not copied.
		this.filterCollection.clear();
		this.filterCollection = filterCollection;
	}
	
	
	/**
	 * 获取符合条件的日志记录
	 * 
	 * @param offset	起始位置(未使用)
	 * @param limit		需要读取的条数
	 * 
	 * @return 符合条件的日志记录,最新的记录在前
	 * 
	 */
	public List<LogRecord> getRecords(int offset, int limit)  throws IOException {
		long startPos = -1;

		InputStreamReader in = new InputStreamReader(new FileInputStream(this.filePath), "UTF-8");
		BufferedReader reader = new BufferedReader(in);
		List<LogRecord> result = new ArrayList<LogRecord>();
		try {
			long lineCount = countLines(filePath);
			// 只解析文件末尾 limit * 60 行
			if (limit * 60L < lineCount) {
				startPos = lineCount - limit * 60L;
			}
				
			String line;	// 当前日志文件读取的行
			long lineNum = -1;
			StringBuilder stackBuilder = new StringBuilder();
			LogRecord last = null;	// 最近解析的记录,无论是否被过滤
			while ((line = reader.readLine()) != null) {
				lineNum++;
				// Skipped lines may cut into a record, and its leftover continuation lines are
				// then dropped because no record has been read yet.
				if (lineNum < startPos) {
					continue; 
				}
				
				if (isRecordStart(line, columns)) {	// 记录的起始行
					
					// 栈信息加入前一条记录内部
					if(stackBuilder.length() > 0){	
						last.stackTrace = last.stackTrace + stackBuilder.toString();
						stackBuilder = new StringBuilder();
					}
					
					last = parseRecord(line, columns);
					if (!passesFilters(last)) {	// 未被过滤器去掉
						// Inserting at index 0 keeps the newest record first. Once the list
						// exceeds limit, the oldest kept record is removed, so a limit of 0 leaves
						// the result empty.
						result.add(0, last);
						// 只保留最新的 limit 条记录
						if (result.size() > limit) {
							result.remove(limit);
						}
					}
								
				} else { // 记录的附加行
					// Continuation lines that appear before the first record read are dropped.
					if (last != null) {
						stackBuilder.append(line + '\n');
					}
				}
			}
			// 文件末尾的栈信息加入最后读到的记录
			if (stackBuilder.length() > 0) {
				last.stackTrace += stackBuilder.toString();
			}
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(reader);
		}
		return result;
	}
	
	/**
	 * 获取日志的数目(包括异常信息条数)
	 */
	private long countLines(String fileName) {
		InputStream is = null;
		try {
			is = new BufferedInputStream(new FileInputStream(fileName));
			long count = 0;
			byte[] c = new byte[4096];
			int readChars = 0;
			// Only '\n' bytes are counted, so an unterminated last line is missed. An unreadable
			// file counts as 0, and then every line is parsed.
			while ((readChars = is.read(c)) != -1) {
				for (int i = 0; i < readChars; ++i) {
					if (c[i] == '\n') {
						++count;
					}
				}
			}
			return count;
		} catch (IOException e) {
			return 0; // 若读不出来,返回为0
		} finally {
			IOUtils.closeQuietly(is);
		}
	}
	
	/**
	 * 判断记录是否被当前设置的某个过滤器去掉,去掉时返回 true
	 */
	private boolean passesFilters(LogRecord record) {
		boolean filtered = false;
		for (LogFilter filter : filterCollection.listAll()) {
			// Stops at the first filter that rejects the record; with no filters, false is
			// returned and every record is kept.
			if ((filtered = filter.filter(record))) {
				break;
			}
		}
		return filtered;	
	}
	
	/**
	 * 解析一行,假设其为记录头部
	 */
	private LogRecord parseRecord(String line, String[] columns) {
		LogRecord record = new LogRecord();
		String[] elements = line.split(" ");

		int loop = 0;
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].equals("DATE")) {
				// DATE joins two tokens and cuts at the first comma, so "yyyy-MM-dd HH:mm:ss,SSS"
				// keeps only the text before ",SSS".
				String date = elements[loop++] + " " + elements[loop++];
				if (date.contains(",")) {
					date = date.substring(0, date.indexOf(','));
				}
				record.date = date;

			} else if (columns[i].equals("CLASS")) {
				String className = elements[loop++];
				record.line = className.substring(className.indexOf(':') + 1, className.indexOf(')'));
				record.packageName = className;
				record.className = className.substring(className.indexOf('(') + 1, className.indexOf(':'));

			} else if (columns[i].equals("LEVEL")) {
				// Level words missing from levelMap, including ALL and OFF, give a null logLevel.
				record.logLevel = parseLevel(elements[loop++]);

			} else if (columns[i].equals("MESSAGE")) {
				// Takes every remaining token, joined with one space each, so the message always
				// ends with a space.
				StringBuffer msg = new StringBuffer();
				for (int k = loop; k < elements.length; k++) {
					msg.append(elements[k]).append(" ");
				}
				
				// 若为操作日志去掉固定的前缀
				String message = msg.toString();
				if(message.startsWith(OPERATION_PREFIX)){
					message = message.substring(OPERATION_PREFIX.length());
				}
				
				record.message = message;
			}

			if (loop < elements.length) { // 去掉字段之间的分隔符
				if (elements[loop].equals("-")) {
					++loop;
				}
			}
		}
		return record;
	}
	
	// 获取等级对应Level
	private Level parseLevel(String logLevel) {
		return this.levelMap.get(logLevel);
	}
	
	// 是否为一条记录的起始行
	// columns : 一条记录的信息中的列
	private boolean isRecordStart(String strLine, String[] columns) {
		// A line counts as a record start only if it has more than columns.length tokens and
		// begins with a four-digit year.
		if (strLine != null && strLine.split(" ").length > columns.length) {
			// Four digits must be followed by a non-digit, so a line starting with five digits is
			// not a record start.
			if (strLine.matches("\\d{4}\\D.*")) { // 以四位年份开头作为判断
				return true;
			}
		}
		return false;
	}

}
