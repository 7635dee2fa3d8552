/*
 * Callbacks a request reports to, each tagged with the caller's request type.
 */
package com.lanronor.admin.http;

public interface HttpResult {
	public void dataComplete(int type);
	public void dataSuccess(int type);
	public void dataError(int type);
	public	void Resule(String result,int type);
}
