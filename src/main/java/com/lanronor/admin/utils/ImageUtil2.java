/*
 * Shrinks photos read from file paths for storage or upload. getSmallBitmap decodes at a reduced
 * sample size, readPictureDegree and degreeBitmap undo EXIF rotation, and the getSmallPicture
 * variants lower JPEG quality in steps of 10 until the data is at most 150 KB. They then either
 * write the bytes to a file or return the buffer. The directory constants are built from external
 * storage and start with the text "null" when storage is not mounted.
 */
package com.lanronor.admin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图像处理工具类
 */
public class ImageUtil2 {
	
	private static final String TAG = "ImageUtil2";
	
	/**
	 * Both directory strings are computed once, at class load, so they reflect the storage state
	 * at that moment.
	 */
	public static final String APPS_ROOT_DIR = getExternalStorePath() + "/wisdomsite";
	
	/**
	 * 压缩图片存放的文件目录
	 */
	public static final String IMESSAGE_IMAGE = getExternalStorePath() + "/wisdomsite" + "/img";
	
	
	

	/***
	 * 取得外部存储的根目录
	 * 
	 * @return
	 */
	public static String getExternalStorePath() {
		// Returns null when storage is not mounted; a caller that concatenates the result gets a
		// string beginning with "null".
		if (isExistExternalStore()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			return null;
		}
	}

	/***
	 * 判断外部存储是否可操作
	 * 
	 * @return
	 */
	public static boolean isExistExternalStore() {
		// Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取压缩后的图片
	 * 
	 * @param pictureUrl
	 * @return 压缩后的路径
	 */
	public static String getSmallPicture(String pictureUrl) {
		// Keeps the file name from the last slash onward, slash included, so it joins
		// IMESSAGE_IMAGE directly: /sdcard/DCIM/a.jpg becomes IMESSAGE_IMAGE + "/a.jpg". The path
		// must contain a slash, since lastIndexOf gives -1 otherwise and substring(-1) throws.
		String filePath = IMESSAGE_IMAGE + pictureUrl.substring(pictureUrl.lastIndexOf("/"));
		System.out.println("filePath_Success:"+filePath);
		Bitmap smallPicture = getSmallBitmap(pictureUrl);
		if (null == smallPicture) {
			return null;
		}
		/**
		 * 旋转图片
		 */
		int degree = readPictureDegree(pictureUrl);
		// Rotation is applied to the already sampled, smaller bitmap. degreeBitmap recycles the
		// old bitmap when it produces a new one, so only the reassigned variable stays valid.
		if ( degree != 0) {
			smallPicture = degreeBitmap(smallPicture, degree);
		}
		// 压缩图片
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 压缩至150k
		int rate = 100;// 压缩的比率,图片的质量
		// Starts at full quality. Each pass of the loop below re-encodes 10 points lower, for
		// example 100, then 90, then 80, until the output fits.
		smallPicture.compress(Bitmap.CompressFormat.JPEG, rate, baos);

		// Integer division means anything up to 154,623 bytes still counts as 150 KB and ends the
		// loop.
		while (baos.toByteArray().length / 1024 > 150) {// 大于150k重新压缩
			// 重置baos即清空baos
			baos.reset();
			// 每次减少10%
			rate -= 10;
			smallPicture.compress(Bitmap.CompressFormat.JPEG, rate,
					baos);
		}

		// The bitmap is no longer needed here, because only the encoded bytes in baos are written
		// afterward.
		if(null != smallPicture && !smallPicture.isRecycled()) {
			smallPicture.recycle();
		}
		// Any exception here is swallowed and leads to the null return below; success returns the
		// path built at the top.
		try {
			FileOutputStream fos = new FileOutputStream(filePath);
			byte[] src = baos.toByteArray();
			fos.write(src);
			fos.flush();
			fos.close();
			return filePath;
		} catch (Exception e) {
		}
		// Writing failed (e.g. the directory is missing): no path comes back.
		return null;
	}
	
	/**
	 * Runs the same sample, rotate and size-limit steps as getSmallPicture, but returns the JPEG
	 * bytes instead of writing a file. Returns null when the path cannot be decoded.
	 */
	public static ByteArrayOutputStream getSmallPicture2(String pictureUrl) {
		Bitmap smallPicture = getSmallBitmap(pictureUrl);
		if (null == smallPicture) {
			return null;
		}
		/**
		 * 旋转图片
		 */
		int degree = readPictureDegree(pictureUrl);
		if ( degree != 0) {
			smallPicture = degreeBitmap(smallPicture, degree);
		}
		// 压缩图片
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 压缩至150k
		int rate = 100;// 压缩的比率,图片的质量
		smallPicture.compress(Bitmap.CompressFormat.JPEG, rate, baos);

		while (baos.toByteArray().length / 1024 > 150) {// 大于150k重新压缩
			// 重置baos即清空baos
			baos.reset();
			// 每次减少10%
			rate -= 10;
			smallPicture.compress(Bitmap.CompressFormat.JPEG, rate,
					baos);
		}

		if(null != smallPicture && !smallPicture.isRecycled()) {
			smallPicture.recycle();
		}
		return baos;
	}
	
	/**
	 * Compresses a bitmap the caller already holds and then recycles that bitmap, so the caller
	 * must not draw it afterward. Null or already recycled input gives null.
	 */
	public static ByteArrayOutputStream getSmallPicture2(Bitmap smallPicture) {
		if(null == smallPicture) {
			return null;
		}
		if (smallPicture.isRecycled()) {
			return null;
		}
		// 压缩图片
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 压缩至150k
		int rate = 100;// 压缩的比率,图片的质量
		smallPicture.compress(Bitmap.CompressFormat.JPEG, rate, baos);

		while (baos.toByteArray().length / 1024 > 150) {// 大于150k重新压缩
			// 重置baos即清空baos
			baos.reset();
			// 每次减少10%
			rate -= 10;
			smallPicture.compress(Bitmap.CompressFormat.JPEG, rate,
					baos);
		}

		if(null != smallPicture && !smallPicture.isRecycled()) {
			smallPicture.recycle();
		}
		return baos;
	}
	
	

	        /**
	         * 计算缩放比例
	         * @param options
	         * @param reqWidth
	         * @param reqHeight
	         * @return
	         */
	        public static int calculateInSampleSize(BitmapFactory.Options options,
	                int reqWidth, int reqHeight) {
	            //源图片的高度和宽度
	            final int height = options.outHeight;
	            // The sizes come from a bounds-only decode. The result is 1 when the image already
	            // fits. Otherwise it takes the smaller of the two rounded ratios: 3000x4000
	            // against 480x800 gives a width ratio of round(6.25)=6 and a height ratio of 5, so
	            // 5. BitmapFactory then uses the power of two at or below that value, here 4.
	            final int width = options.outWidth;
	            int inSampleSize = 1;
	            if (height > reqHeight || width > reqWidth) {
	                //计算出实际宽高和目标宽高的比率
	                final int heightRatio = Math.round((float) height / (float) reqHeight);
	                final int widthRatio = Math.round((float) width / (float) reqWidth);
	                //选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
	                //一定都会大于等于目标的宽和高。
	                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	               }
	              return inSampleSize;
	        }

	        /**
	         * 根据计算的inSampleSize，得到压缩后图片
	         * @param path 图片路径
	         * @return
	         */
			public static Bitmap getSmallBitmap(String path) {
				//第一次解析将inJustDecodeBounds设置为true，来获取图片大小
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				// This first decode only fills outWidth and outHeight. The second decode uses the
				// computed sample size, and it returns null for a path that cannot be decoded.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				// 调用上面定义的方法计算inSampleSize值
				options.inSampleSize = calculateInSampleSize(options, 480, 800);
				//使用获取到的inSampleSize值再次解析图片
				options.inJustDecodeBounds = false;
				return BitmapFactory.decodeFile(path, options);
			}
			
			/**
			 * 获取压缩后的base64
			 * 
			 * @param path
			 * @return
			 */
			public static String bitmapToString(String path) {
				// Encodes once at fixed quality 40, without the 150 KB loop. Base64.DEFAULT
				// inserts a line break every 76 characters.
				Bitmap b = getSmallBitmap(path);
				if (null == b) {
					return null;
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// 第一个参数：图片格式，第二个参数：图片质量，100为最高，0为最差，第三个参数：保存压缩后的数据的流
				b.compress(Bitmap.CompressFormat.JPEG, 40, baos);
				
				byte[] byteArray = baos.toByteArray();
				return Base64.encodeToString(byteArray, Base64.DEFAULT);
			}
			
			/**
			 * 读取图片属性：旋转的角度
			 * 
			 */
			public static int readPictureDegree(String path) {
				// Only the three pure rotation EXIF values are mapped. Flipped or transposed
				// orientations, and a failed read, all give 0, which means no rotation.
				int degree = 0;
				try {
					ExifInterface exifInterface = new ExifInterface(path);
					int orientation = exifInterface.getAttributeInt(
							ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL);
					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						degree = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						degree = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						degree = 270;
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				 System.out.println("degreedegree:" +degree);
				return degree;
			}
			
			
			
			/**
			 * 旋转图片
			 * 
			 * @param bitmap
			 *            原图
			 * @param degree
			 *            角度
			 * @return Bitmap 求得的图片
			 */
			public static Bitmap degreeBitmap(Bitmap bitmap, float degree) {
				
				// A zero angle returns the input untouched. Otherwise the input is recycled when a
				// new bitmap is produced, so callers must keep only the returned bitmap.
				if (degree == 0) {
					return bitmap;
				}
				// 旋转图片 动作
			    Matrix matrix = new Matrix();
			    matrix.reset();
			    // Rotates about the centre. createBitmap computes the new bounds, so for 90 or 270
			    // degrees the width and height swap.
			    matrix.setRotate(degree,bitmap.getWidth()/2,bitmap.getHeight()/2);

			    Bitmap resultBmp = Bitmap.createBitmap(bitmap,0, 0,bitmap.getWidth(),bitmap.getHeight(), matrix, true);    
			    boolean filter = false;
				if(resultBmp == null){
					Log.e(TAG,"resultBmp is null: ");
					filter = true;
				}
				// createBitmap can hand back the source object itself; recycling only a different
				// source keeps the result intact.
				if (resultBmp != bitmap) {
					bitmap.recycle();
				}
				Log.d(TAG,"filter: " + filter + "  degree:" + degree);
				return resultBmp;
			}
			
			
			/**
	     * 保存bitmap到本地
	     * @param bitmap
	     * @param filepath
	     */
	    public void saveBitmapFile(Bitmap bitmap,String filepath){
	      // This is an instance method, so it needs an ImageUtil2 object. It writes a full-quality
	      // JPEG, and IO errors are only printed.
	      File file=new File(filepath);//将要保存图片的路径
	      try {
	             BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));  
	              //将字节写入文件
	             bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
	             bos.flush();
	             bos.close();
	      } catch (IOException e) {
	             e.printStackTrace();
	      }
	    }
	
	    public static Bitmap readBitMap(Context context, int resId){
	    	BitmapFactory.Options opt = new BitmapFactory.Options();
	    	opt.inPreferredConfig = Bitmap.Config.RGB_565; 
	    	opt.inPurgeable = true;
	    	opt.inInputShareable = true; 
			opt.inJustDecodeBounds = false;
			// The decoder rounds a sample size of 3 down to the power of two below it, so the
			// resource is decoded at half width and half height.
			opt.inSampleSize = 3;
	    	InputStream is = context.getResources().openRawResource(resId);
	    	Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
	    	try {
	    		is.close();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
	    	return bitmap;
	    }
	
}
