package z.com.systemutils.Thread;

/**
 * 上传图片的回调接口 
 *
 */
public interface UploadImageListener {
	
	/**
	 * Called with the path of the image that was uploaded.
	 */
	public void uploadImageSuccess(String imagePath);//上传成功的回调
}
