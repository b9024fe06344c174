package z.com.systemutils;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import z.com.help3utils.ZHandler;
import z.com.systemutils.Thread.CompleteFuncPhotoImage;

/**
 * 可以从相册或相机取单张图片、多选图片的页面
 */
public class BasePhotosActivity extends BaseActivity {

	private static final int PHOTO_GALLERY = 3011;
	private static final int PHOTO_CAMERA = 3012;
	private static final int PHOTO_CROP = 3014;
	private CompleteFuncPhotoImage photosListener;

	public void setGetPhotosListener(CompleteFuncPhotoImage listener) {
		this.photosListener = listener;
	}

	// 从相册取一张
	public void getSinglestaticphotoCuteZ() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_GALLERY);
	}

	// 拍一张
	public void getSinglemericaphotoCuteZ() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PHOTO_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			if (requestCode == PHOTO_GALLERY && data.getData() != null && photosListener != null) {
				cropOrUse(data.getData());
			} else if ((requestCode == PHOTO_CROP || requestCode == PHOTO_CAMERA) && data.getExtras() != null && photosListener != null) {
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				photosListener.success(bitmap, HelpUtils.saveMyBitmaptoFile(bitmap, 1).getPath());
			} else if (requestCode == PhoneUtils.SELECT_MULPICS_REQUEST) {
				List<String> paths = new ArrayList<String>();
				ClipData clip = data.getClipData();
				Object max = InitMainApplication.STATICMAP.get("GRID_VIEW_DO_OF_MAXOF_COUNTS");
				int count = clip != null ? clip.getItemCount() : 1;
				for (int i = 0; i < count && (max == null || i < (Integer) max); i++) {
					paths.add(copyToFile(clip != null ? clip.getItemAt(i).getUri() : data.getData()).getPath());
				}
				InitMainApplication.setTmpMap("Z_SELECTMUL_PICS", paths);
				ZHandler handler = (ZHandler) InitMainApplication.getTmpMap("Z_SELECTMUL_PICS_HANDLER");
				if (handler != null) {
					handler.sendMessage(new Message());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 有裁剪程序时先把选中的图片裁成方形，没有时用原图
	private void cropOrUse(Uri uri) throws Exception {
		Intent crop = new Intent("com.android.camera.action.CROP");
		crop.setDataAndType(uri, "image/*");
		crop.putExtra("crop", "true");
		crop.putExtra("aspectX", 1);
		crop.putExtra("aspectY", 1);
		crop.putExtra("outputX", 300);
		crop.putExtra("outputY", 300);
		crop.putExtra("return-data", true);
		crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		if (crop.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(crop, PHOTO_CROP);
		} else {
			File file = copyToFile(uri);
			photosListener.success(BitmapFactory.decodeFile(file.getPath()), file.getPath());
		}
	}

	// 把选中的图片复制到程序目录
	private File copyToFile(Uri uri) throws Exception {
		File file = HelpUtils.createFile(HelpUtils.appDir() + File.separator + "sel_" + System.nanoTime() + ".jpg");
		InputStream is = getContentResolver().openInputStream(uri);
		HelpUtils.downLoadImageOrfile(file, is);
		return file;
	}
}
