/*
 * A lazily created single instance keeps one MediaPlayer per sound. Each player is created from a
 * raw resource on its first play and reused for later plays.
 */
package com.lanronor.admin.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.lanronor.admin.propertyowner.R;

/**
 * @说明 声音的唯一性
 */
public class MediaPlaerUtils {

	private static MediaPlaerUtils mediaPlaerUtils;// 单例
	private MediaPlayer mMediaPlaerWeixin;
	private MediaPlayer mMediaPlaerOpenDoor;
	private MediaPlaerUtils mediaPlaer;

	/**
	 * Synchronized so that concurrent first calls build only one instance.
	 */
	public static synchronized MediaPlaerUtils getInstance() {
		if (mediaPlaerUtils == null) {
			mediaPlaerUtils = new MediaPlaerUtils();
		}
		return mediaPlaerUtils;
	}

	/**
	 * 播放微信
	 * 
	 * @param context
	 */
	public void playCallReceivedMusicWeixin(Context context) {
		if (mMediaPlaerWeixin == null) {
			// create returns a prepared player, so start can follow directly; the context from the
			// first call is the one the player keeps.
			mMediaPlaerWeixin = MediaPlayer.create(context, R.raw.weixin);
		}
		mMediaPlaerWeixin.start();
	}

	/**
	 * 开门
	 * 
	 * @param context
	 */
	public void playCallReceivedMusicOpenDoor(Context context) {
		if (mMediaPlaerOpenDoor == null) {
			mMediaPlaerOpenDoor = MediaPlayer.create(context, R.raw.opendoor);
		}
		mMediaPlaerOpenDoor.start();
	}
}
