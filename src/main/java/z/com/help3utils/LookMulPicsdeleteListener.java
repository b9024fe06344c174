package z.com.help3utils;

/**
 * 看图界面删除了图片后回调
 */
public interface LookMulPicsdeleteListener {
	void lookdeleteMulpicsuccess();
}
