/*
 * Holds one MoneyMangerListData1 record of seventeen String fields, each with a setter and a
 * getter that store and return values unchanged. It declares the same field names as
 * PersonMangerData but shares no type with it, so moving a record between the two means copying
 * each field. It declares no serialVersionUID, so the JVM derives one from the class shape, and
 * changing the fields breaks reading of earlier serialized copies.
 */
package com.lanronor.admin.data;

import java.io.Serializable;

public class MoneyMangerListData1 implements Serializable{
	
	private String id;
	private	String name;
	private	String phone ; 
	/**
	 * companyId, projectId, buildingId and roomId are independent strings. Nothing checks that the
	 * room belongs to the building or the building to the project.
	 */
	private String companyId ; 
	private	String projectId;
	private	String buildingId ;
	private	String roomId ;
	private	String relationType ;	
	/**
	 * isChargeObj is text, not a boolean, so callers compare it as a string, and any difference in
	 * casing or spacing makes two values unequal.
	 */
	private	String isChargeObj    ;
	private	String status   ;
	/**
	 * bornDate stays as text and is never parsed, so an empty or unparseable date is accepted.
	 */
	private	String bornDate  ;  
	private	String cardNo    ;
	private	String sex      ;
	private	String workAddress  ;
	private	String workPlace ;       
	private	String workTel  ;       
	private	String about ;
	

	
	public void setId(String id)
	{
		this.id = id;
	}
    public void setName(String name)
	{
		this.name = name;
	}
    public void setPhone(String phone)
	{
		this.phone = phone;
	}
    public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}
    public void setProjectId(String projectId)
	{
		this.projectId = projectId;
	}
    public void setBuildingId(String buildingId)
	{
		this.buildingId = buildingId;
	}
    public void setRoomId(String roomId)
	{
		this.roomId = roomId;
	}
    public void setRelationType(String relationType)
	{
		this.relationType = relationType;
	}
    public void setIsChargeObj(String isChargeObj)
	{
		this.isChargeObj = isChargeObj;
	}
    public void setStatus(String status)
	{
		this.status = status;
	}
    public void setBornDate(String bornDate)
	{
		this.bornDate = bornDate;
	}
    public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}
    public void setSex(String sex)
	{
		this.sex = sex;
	}
    public void setWorkAddress(String workAddress)
	{
		this.workAddress = workAddress;
	}
    public void setWorkPlace(String workPlace)
	{
		this.workPlace = workPlace;
	}
    public void setWorkTel(String workTel)
	{
		this.workTel = workTel;
	}
    public void setAbout(String about)
	{
		this.about = about;
	}
    
    public String getId()
	{
		return id;
	}
    public String getName()
	{
		return name;
	}
    public String getPhone()
	{
		return phone;
	}
    public String getCompanyId()
	{
		return companyId;
	}
    public String getProjectId()
	{
		return projectId;
	}
    public String getBuildingId()
	{
		return buildingId;
	}
    public String getRoomId()
	{
		return roomId;
	}
    public String getRelationType()
	{
		return relationType;
	}
    public String getIsChargeObj()
	{
		return isChargeObj;
	}
    public String getStatus()
	{
		return status;
	}
    public String getBornDate()
	{
		return bornDate;
	}
    public String getCardNo()
	{
		return cardNo;
	}
    public String getSex()
	{
		return sex;
	}
    public String getWorkAddress()
	{
		return workAddress;
	}
    public String getWorkPlace()
	{
		return workPlace;
	}
    public String getWorkTel()
	{
		return workTel;
	}
    public String getAbout()
	{
		return about;
	}
   
}
