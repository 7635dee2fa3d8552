package com.lanronor.admin.data;

import java.io.Serializable;

/**
 * One project (estate) of project.List, as Register and AddProject offer them to pick from.
 */
public class RegisterData implements Serializable {

	/**
	 * Both fields are Strings, so the class stays Serializable as declared.
	 */
	private String id;
	private String projectName;

	public String getId() {
		return id;
	}

	public String getProjectName() {
		return projectName;
	}
}
