package com.lanronor.admin.data;

import java.io.Serializable;

/**
 * The signed-in user as user.login returns it; Login keeps a list of these but reads the reply's
 * fields straight from the JSON.
 */
public class LoginData implements Serializable {

	/**
	 * No getters; Login reads these values from the JSON, not from here.
	 */
	private String loginToken;
	private String name;
	private String phone;
	private String workAddress;
}
