package z.com.systemutils.Thread;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import z.com.systemutils.HelpUtils;

/**
 * Uploads one file. uploadtype 0 uses UploadUtil. Types 1–4 send multipart with progress: 1 shows
 * a dialog, 2 and 3 use the given ProgressBar, and 3 also uses the TextView.
 */
public class AsynPostFiles extends AsyncTask<Integer, Integer, String> {
	long totalSize;
	File file;
	private UploadImageListener func;
	private String url;
	private long time;
	int uploadtype;
	Context tcontext;
	ProgressDialog pd;
	ProgressBar pbaronpic;
	TextView howcount;
	String Fileparam;
	String Otherparams;

	public AsynPostFiles(String url, File file, UploadImageListener func,
			int uploadtype, Context tcontext, ProgressBar pbaronpic) {
		this.url = url;
		this.file = file;
		this.func = func;
		this.uploadtype = uploadtype;
		this.tcontext = tcontext;
		this.pbaronpic = pbaronpic;
	}

	public AsynPostFiles(String url, File file, UploadImageListener func,
			int uploadtype, Context tcontext, ProgressBar pbaronpic,
			TextView howcount) {
		this.url = url;
		this.file = file;
		this.func = func;
		this.uploadtype = uploadtype;
		this.tcontext = tcontext;
		this.pbaronpic = pbaronpic;
		this.howcount = howcount;
	}

	public AsynPostFiles(String url, File file, UploadImageListener func,
			int uploadtype, Context tcontext, ProgressBar pbaronpic,
			String fileparam, String otherparams) {
		this.url = url;
		this.file = file;
		this.func = func;
		this.uploadtype = uploadtype;
		this.tcontext = tcontext;
		this.pbaronpic = pbaronpic;
		this.Fileparam = fileparam;
		this.Otherparams = otherparams;
	}

	@Override
	protected String doInBackground(Integer... params) {
		String resultData = "";
		if (uploadtype == 0) {
			resultData = UploadUtil.uploadFile(file, url);
		} else if (uploadtype == 1 || uploadtype == 2 || uploadtype == 3
				|| uploadtype == 4) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext httpContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(url);
			try {
				CustomMultipartEntity multipartContent = new CustomMultipartEntity(
						new CustomMultipartEntity.ProgressListener() {
							@Override
							public void transferred(long num) {
								// Percent of the total size. For example, 512 of 2048 bytes gives
								// 25.
								publishProgress((int) ((num / (float) totalSize) * 100));
							}
						});
				String upkey = "fileupload";
				if (HelpUtils.isnotNull(Fileparam)) {
					upkey = Fileparam + "";
				}
				multipartContent.addPart(upkey, new FileBody(file));
				// The total is taken after only the file part is added, so the extra text parts
				// can push the percent past 100.
				totalSize = multipartContent.getContentLength();
				if (HelpUtils.isnotNull(Otherparams)) {
					String othersparams = Otherparams + "";
					String paramarray[] = othersparams.split("&");
					int allcount = paramarray.length;
					HelpUtils.p("这是其它参数的长度" + allcount + "，其它参数的数据"
							+ othersparams);
					// split never returns an empty array for a non-empty string. Each item needs
					// "name=value", or index 1 throws and the upload is abandoned.
					if (allcount == 0) {
						allcount = 1;
					}
					for (int i = 0; i < allcount; i++) {
						StringBody comment = new StringBody(
								(paramarray[i].split("=")[1] + "").trim(),
								Charset.forName("UTF-8"));
						multipartContent.addPart((paramarray[i].split("=")[0] + "").trim(),
								comment);
					}

				}

				httpPost.setEntity(multipartContent);
				HttpResponse response = httpClient.execute(httpPost, httpContext);
				String serverResponsestr = EntityUtils.toString(response
						.getEntity());
				if (multipartContent != null)
					multipartContent.consumeContent();
				resultData = serverResponsestr;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The client is created per task, so its connections are shut down when the
				// task ends, failed or not.
				httpClient.getConnectionManager().shutdown();
			}
		}

		return resultData;
	}

	@Override
	protected void onPostExecute(String result) {
		if (uploadtype == 1) {
			// pd exists only for type 1, because onPreExecute creates it only then.
			pd.dismiss();
		}
		if (uploadtype == 2) {
			pbaronpic.setVisibility(android.view.View.GONE);
		}
		// The local file is deleted after every attempt, whether it succeeded or failed.
		HelpUtils.deleteFile(file.getAbsolutePath());
		func.uploadImageSuccess(result);
	}

	@Override
	protected void onPreExecute() {
		if (uploadtype == 1) {
			pd = new ProgressDialog(tcontext);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setMessage("图片上传中...");
			pd.setCancelable(false);
			WindowManager.LayoutParams params = pd.getWindow().getAttributes();
			pd.getWindow().setGravity(Gravity.BOTTOM);
			params.y = 100;
			params.width = 200;
			params.height = 200;
			pd.getWindow().setAttributes(params);
			pd.show();

		} else if (uploadtype == 2) {
			pbaronpic.setVisibility(android.view.View.VISIBLE);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		int vlaue = values[0];
		if (uploadtype == 1) {
			pd.setProgress(vlaue);
		}
		if (uploadtype == 2) {
			pbaronpic.setProgress(vlaue);
			if (vlaue < 100 && vlaue > 0) {
				pbaronpic.setSecondaryProgress(vlaue + 5);
			}
		}
		if (uploadtype == 3) {
			// Values are clamped to 100 because the extra parts can make the computed percent
			// exceed 100.
			if(vlaue>=100){
				vlaue=100;
			}
			howcount.setText("(" + vlaue + "%) ");
			pbaronpic.setProgress(vlaue);
			if (vlaue < 100 && vlaue > 0) {
				// The secondary bar runs 5 points ahead, capped at 100. For example, 97 gives 100.
				if (vlaue + 5 >= 100) {
					pbaronpic.setSecondaryProgress(100);
				} else {
					pbaronpic.setSecondaryProgress(vlaue + 5);
				}
			}
		}

	}
}
