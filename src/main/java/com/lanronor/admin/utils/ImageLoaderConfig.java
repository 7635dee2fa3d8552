/*
 * Sets up the Universal Image Loader singleton and adds helpers around it: display-option builders
 * with different placeholder rules, removing one URL from both caches, clearing all caches and
 * measuring the disk cache. initImageLoader has to run before the other helpers, because they call
 * ImageLoader.getInstance() and read caches that the library creates only during init.
 */
package com.lanronor.admin.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.lanronor.admin.propertyowner.R;

import java.io.File;

/**
 * @说明 图片缓存器
 */
public class ImageLoaderConfig {

	/**
	 * Builds the global configuration once. The defaults come from initDisplayOptions(true), so
	 * any display call without its own options shows img_defaut while loading, for an empty URI
	 * and on failure.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config;

		config = new ImageLoaderConfiguration.Builder(context);
		config.memoryCacheExtraOptions(480, 800); // max width, max height，即保存的每个缓存文件的最大长宽
		config.threadPoolSize(3);// 线程池内加载的数量
		config.threadPriority(Thread.NORM_PRIORITY - 2);//设置线程的优先级
		config.tasksProcessingOrder(QueueProcessingType.LIFO);//设置图片下载和显示的工作队列排序LIFO后进先出
		config.denyCacheImageMultipleSizesInMemory();
		// memoryCacheSizePercentage sets the memory cache size again, to 13% of
		// Runtime.maxMemory(), so that value replaces the 5 MB set just before it.
		config.memoryCacheSize(5 * 1024 * 1024).memoryCacheSizePercentage(13); // 缓存的文件大小5m，一定要比diskCacheSize的小
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb sd卡(本地)缓存的最大值
		// Connect timeout of 10 s and read timeout of 60 s, both given in milliseconds.
		config.imageDownloader(new BaseImageDownloader(context, 10 * 1000, 60 * 1000)); 
		// The false argument turns off the decoder's logging.
		config.imageDecoder(new BaseImageDecoder(false));
		config.defaultDisplayImageOptions(initDisplayOptions(true));

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	 /**
     * 初始化DisplayImageOptions配置项
     */
    public static DisplayImageOptions initDisplayOptions(boolean showAnim) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // EXACTLY scales the decoded image down to the target view size rather than keeping a
        // larger bitmap.
        builder.imageScaleType(ImageScaleType.EXACTLY);
		if (showAnim) {
			builder.showImageOnLoading(R.mipmap.img_defaut);
			builder.showImageForEmptyUri(R.mipmap.img_defaut);
			builder.showImageOnFail(R.mipmap.img_defaut);
		}
		builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving memory but dropping
        // transparency.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return  builder.build();  
    }
    /**
     * Same as initDisplayOptions but with no loading placeholder, so nothing is set on the view
     * while the image loads.
     */
    public static DisplayImageOptions initDisplayOptions2(boolean showAnim) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
		if (showAnim) {
			builder.showImageForEmptyUri(R.mipmap.img_defaut);
			builder.showImageOnFail(R.mipmap.img_defaut);
		}
		builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return  builder.build();  
    }
    /**
     * The caller supplies the placeholder resource used for an empty URI and on failure; nothing
     * is shown during loading.
     */
    public static DisplayImageOptions initDisplayOptions3(int placeholderResId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.showImageForEmptyUri(placeholderResId);///uri为空的时候
		builder.showImageOnFail(placeholderResId);//加载失败的时候
		builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return  builder.build();  
    }

	
	/**
	 * The URL is first normalized through StringUtils.getString. Only when StringUtils.CheckUrl
	 * accepts it are the entries removed, from the disk cache and then from the memory cache.
	 */
	public static void deleteFileByUrl(String url) {
		url = StringUtils.getString(url);
		if (StringUtils.CheckUrl(url)) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			DiskCacheUtils.removeFromCache(url, imageLoader.getDiskCache()); // 删除本地的
			MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());// 删除内存的
		}
	}

	/**
	 * 清空缓存
	 */
	 public static void clearAll(){
		 // Memory is cleared first and then disk; the cache objects themselves stay, so loading
		 // can go on afterward.
		 ImageLoader.getInstance().clearMemoryCache();
		 ImageLoader.getInstance().clearDiskCache();//删除磁盘缓存
		 ImageLoader.getInstance().clearDiscCache();	 //删除缓存
	}
	 
	 /**
	  * Adds up the lengths of the files directly inside the cache directory. A subdirectory counts
	  * only as its own entry length, not its contents. Returns 0 when there is no directory or it
	  * does not exist.
	  */
	 public static long getCacheFileSize() {
		 long dirSize = 0;
		 File cacheDir = ImageLoader.getInstance().getDiskCache().getDirectory();
		 if (cacheDir==null) {
			 return 0;
		}
		 
		 if(!cacheDir.exists()) {
			 return 0;
		 }
	     File[] files = cacheDir.listFiles();
	     for(int i = 0; i < files.length; i++){
	         dirSize += files[i].length();
	     }
	     return dirSize;
	 }
	 
	 /**
	  * Picks the largest 1024-based unit the size reaches and formats it with two decimals. For
	  * example, 1,572,864 bytes is at least 1024*1024, so it is divided down to 1.5 and shown as
	  * 1.50MB. String.format uses the default locale, so the decimal separator follows the device
	  * settings.
	  */
	 public static String getCacheFileSizeShow() {
		 float size = ImageLoaderConfig.getCacheFileSize();
		 String unit = "B";
		 if (size>=1024*1024*1024) {
			 unit = "GB";
			 size = size/(1024*1024*1024.0f);
		 }else if (size>=1024*1024) {
			 unit = "MB";
			 size = size/(1024*1024.0f);
		}else if (size>=1024) {
			unit = "KB";
			 size = size/(1024.0f);
		}
		return String.format("%.2f", size)+unit; 
	}
}
