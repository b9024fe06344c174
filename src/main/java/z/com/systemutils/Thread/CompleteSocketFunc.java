package z.com.systemutils.Thread;

/**
 * Callback receiving text messages returned by the server.
 */
public interface CompleteSocketFunc {
	 /**
	  * 传递服务端返回的信息
	  * @param str
	  */
	 public void note(String str);
}
