/*
 * Turns a list of image paths into one prebuilt ImageView per path for a Gallery. For type 1, each
 * local image is decoded and scaled to fit Width by Height, and when haveYin is set it gets a
 * fading mirrored copy below it. createReflectedImages must run before the adapter is shown,
 * because getView and getItem only return entries of the mImages array it fills. Type 2 instead
 * starts an AsynTaskpic per path and keeps the last delivered bitmap in tmpbitmap, building no
 * views.
 */
package z.activity.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import z.com.systemutils.HelpUtils;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.Thread.AsynTaskpic;
import z.com.systemutils.Thread.CompleteFunc;

public class ZofImageAdapter extends BaseAdapter {
	int allindex = 0;
	int Width = 0;
	int Height = 0;
	/**
	 * 1 decodes local files into views; 2 loads each path through AsynTaskpic.
	 */
	int THEtype = 1;
	Bitmap tmpbitmap;
	boolean haveYin = false;
	/**
	 * getCount reports this list's size, while list holds the same paths wrapped in maps under
	 * "image".
	 */
	public List<String> listadapter;
	public ZofImageAdapter(Context context,int Width,int Height,List<String>list,int type,boolean haveYin) {
		listadapter=list;
		THEtype=type;
		this.Width=Width;
		this.Height=Height;
		this.haveYin=haveYin;
		mContext = context;
		this.list = new ArrayList<Map<String,Object>>();
		for(int i=0;i<list.size();i++){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("image", list.get(i));
		this.list.add(map);
		}
		// Entries stay null until createReflectedImages fills them.
		mImages = new ImageView[list.size()];
	}	
	public boolean createReflectedImages() throws FileNotFoundException {
		final int reflectionGap = 4;		
		int index = 0;
		allindex = 0;
		for(Map<String,Object> map : list){
			Object o = map.get("image");
			String path=(String)o;			
			if(THEtype==1){
				Bitmap originalImage = HelpUtils.getBitmapbyFilePathgood(path,Width,Height);
				int width = originalImage.getWidth();
				int height = originalImage.getHeight();
				if(haveYin==true){
					// With a reflection the height counts 1.5 times so the fit leaves room for it:
					// a 400x600 image counts as 400x900.
					height=height+(int)(height/2);
				}
				float scalewidth=(float)Width/(float)width;
				float scaleheight=(float)Height/(float)height;
				float scaletowin=0;
				// The smaller ratio fits both dimensions: with Width 480 and Height 800, 400x900
				// gives 1.2 and about 0.89, so 0.89 is used.
				if(scalewidth<scaleheight){
					scaletowin=scalewidth;
				}else{
					scaletowin=scaleheight;
				}
				Matrix matrix = new Matrix();
				matrix.postScale(scaletowin, scaletowin);
				Bitmap miniBitmap = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), matrix, true);				
				int mwidth = miniBitmap.getWidth();
				int mheight = miniBitmap.getHeight();
				Bitmap bitmapWithReflection;
				if(haveYin){
					Matrix matrix2 = new Matrix();
					matrix2.preScale(1, -1);					
					// The bottom half of the scaled image, flipped vertically by the -1 y scale,
					// becomes the reflection.
					Bitmap reflectionImage = Bitmap.createBitmap(miniBitmap, 0, mheight / 2, mwidth, mheight / 2, matrix2, false);				
					 bitmapWithReflection = Bitmap.createBitmap(mwidth, (mheight / 2) + mheight, Bitmap.Config.ARGB_8888);
					 Canvas canvas = new Canvas(bitmapWithReflection);
					 canvas.drawBitmap(miniBitmap, 0, 0, null);
					 Paint defaultPaint = new Paint();
					 // A 4-pixel strip in the default paint separates the image from its
					 // reflection.
					 canvas.drawRect(0, mheight, mwidth, mheight + reflectionGap, defaultPaint);			
					 canvas.drawBitmap(reflectionImage, 0, mheight + reflectionGap, null);
					
					 Paint paint = new Paint();
					 // DST_IN keeps the reflection pixels but multiplies their alpha by this
					 // gradient, from 0x70 at the reflection's top down to 0, so it fades out.
					 LinearGradient shader = new LinearGradient(0, miniBitmap.getHeight(), 0,
					 bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff, 0x00ffffff,
					 Shader.TileMode.CLAMP);
					 paint.setShader(shader);
					 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
					canvas.drawRect(0, mheight, mwidth, bitmapWithReflection.getHeight() + reflectionGap, paint);
				}else{
					 bitmapWithReflection = Bitmap.createBitmap(mwidth,  mheight, Bitmap.Config.ARGB_8888);
				    Canvas canvas = new Canvas(bitmapWithReflection);  
				    canvas.drawBitmap(miniBitmap, 0, 0, null); 
				}
					ImageView imageView = new ImageView(mContext);
					imageView.setImageBitmap(bitmapWithReflection);
					// The height is 1.5 times the scaled height plus the gap even without a
					// reflection; for mheight 532 that is 802.
					ViewGroup.LayoutParams lp = new Gallery.LayoutParams(Width,
					(int) (mheight * 3 / 2.0 + reflectionGap));
					imageView.setLayoutParams(lp);
					imageView.setScaleType(ImageView.ScaleType.MATRIX);
					// This second call replaces MATRIX, so the image is centered.
					imageView.setScaleType(ImageView.ScaleType.CENTER);
					mImages[index++] = imageView;
			}else if(THEtype==2){
				
				
				AsynTaskpic aspic=new AsynTaskpic(path, null, new CompleteFunc() {
					
					@Override
					public void requestError(String error) {
						
						
					}
					
					@Override
					public void requestComplete(String someresult) {
						PhoneUtils.alert(someresult, 0);
						String myJpgPath = someresult;
						// A result other than "default" copies AsynTaskpic's static getNetmap()
						// bitmap into tmpbitmap when it is not null.
						if(!myJpgPath.equals("default")){
				      	Bitmap bm=AsynTaskpic.getNetmap();
				    	if(bm!=null){
				    	tmpbitmap=	bm;
				    	}				    	
				        } 						
					}
					
					@Override
					public void prerequest() {
						
						
					}

					@Override
					public void everyupdate(int n) {
						
					}
				}, 1);
				aspic.execute();
			}
		}
		return true;
	}
	public List<Map<String,Object>> list;
	private Context mContext;
	private ImageView[] mImages;
	
	@Override
	public int getCount() {
		return listadapter.size();
	}

	@Override
	public Object getItem(int position) {
		return mImages[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored: the same prebuilt view is returned for a position each time.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		return mImages[position];
	}
	
	/**
	 * Halves per step away from the center: offset 0 gives 1, ±1 gives 0.5 and ±2 gives 0.25;
	 * focused is not used.
	 */
	public float getScale(boolean focused, int offset) {
		return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
	}
	
}
