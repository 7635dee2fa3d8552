package com.lanronor.admin.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.lanronor.admin.utils.ImageLoaderConfig;

/**
 * The app's Application: sets up the image loader and the push SDK before any screen opens.
 */
public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before any adapter calls ImageLoader.getInstance(), since adapters display
		// images as soon as lists bind.
		ImageLoaderConfig.initImageLoader(this);
		// Push SDK setup at app start, before any screen.
		JPushInterface.init(this);
	}
}
