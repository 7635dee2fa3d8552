/*
 * Receives the upload progress values that the upload task forwards from onProgressUpdate.
 */
package com.lanronor.admin.http;

public interface UporLoadListener {
	//文件传输进度
	public void Progress(int progress);
}
