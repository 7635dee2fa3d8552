/*
 * Holds one water-station product as strings: its id, name, size, price and picture path. The
 * price stays text, so parse it before multiplying it by a quantity.
 */
package com.lanronor.admin.data;

/**
 * 水站商品：one product of waterOrder.ProductList.
 */
public class WaterListData {
	private String id;
	private String productName;
	private String size;
	private String price;
	private String picUrl;

	public String getId() {
		return id;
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
}
