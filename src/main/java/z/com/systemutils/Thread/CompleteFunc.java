package z.com.systemutils.Thread;

/**
 * 请求完成后的 方法
 */
public interface CompleteFunc {
	/**
	 * 做完了
	 * @param str
	 */
	void requestComplete(String str);
	/**
	 * 做之前
	 */
	void prerequest();
	/**
	 * 做之中
	 * @param everysize
	 */
	void everyupdate(int everysize);
	/**
	 * 错误时做
	 * @param str
	 */
	void requestError(String str);
}
