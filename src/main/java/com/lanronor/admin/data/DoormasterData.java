/*
 * Holds one DoormasterData row as eight String fields with getters and setters that store and
 * return values unchanged. No field is required or validated, so a new instance has every field
 * null until a setter runs.
 */
package com.lanronor.admin.data;

import java.io.Serializable;

public class DoormasterData implements Serializable{
	
	private String id;
	private String projectId;
	private String buildingId;
	private String unitNum;
	/**
	 * controlId, controlNum and controlName are three separate values, so setting one leaves the
	 * others as they were.
	 */
	private String controlId;
	/**
	 * createTime stays as text in whatever format the source supplied, because nothing here parses
	 * it.
	 */
	private String createTime;
	private String controlNum;
	private String controlName;

	
	public String getControlNum() {
		return controlNum;
	}

	public void setControlNum(String controlNum) {
		this.controlNum = controlNum;
	}

	public String getControlName() {
		return controlName;
	}

	public void setControlName(String controlName) {
		this.controlName = controlName;
	}

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getProjectId() {
		return projectId;
	}
	
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	
	public String getBuildingId() {
		return buildingId;
	}
	
	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}
	
	public String getUnitNum() {
		return unitNum;
	}
	
	public void setUnitNum(String unitNum) {
		this.unitNum = unitNum;
	}
	
	public String getControlId() {
		return controlId;
	}
	
	public void setControlId(String controlId) {
		this.controlId = controlId;
	}
	
	public String getCreateTime() {
		return createTime;
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
