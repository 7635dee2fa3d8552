/*
 * Holds one water order as strings: its ids, the product with its size, price and picture, the
 * amounts, when it is needed, where and to whom it goes, and its pay, order and rating states.
 * Nothing in the class assigns the fields, so any key left out reads back as null.
 */
package com.lanronor.admin.data;

/**
 * 送水订单：one order of waterOrder.ListForUser, View and Add.
 */
public class WaterOrderListData {
	private String id;
	private String payOrderNum;
	private String productName;
	private String size;
	private String price;
	private String picUrl;
	private String amount;
	private String amt;
	private String needTime;
	private String address;
	private String name;
	private String phone;
	private String payStatus;
	private String orderStatus;
	/**
	 * starLevel is text as well, so parse it before drawing it as a rating.
	 */
	private String starLevel;

	public String getId() {
		return id;
	}

	public String getPayOrderNum() {
		return payOrderNum;
	}

	public String getProductName() {
		return productName;
	}

	public String getSize() {
		return size;
	}

	public String getPrice() {
		return price;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getAmount() {
		return amount;
	}

	public String getAmt() {
		return amt;
	}

	public String getNeedTime() {
		return needTime;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getStarLevel() {
		return starLevel;
	}
}
