package z.com.systemutils.Thread;

/**
 * Callback handing back the response text of a request.
 */
public interface CompleteFuncData {
	/**
	 * 请求返回数据
	 * @param str
	 */
	void success(String str);
}
