package z.com.help3utils;

/**
 * 多选图片完成后回调，结果在TmpMap的Z_SELECTMUL_PICS
 */
public interface SelectMulPicsListener {
	void selectMulpicsuccess();
}
