package com.lanronor.admin.data;

/**
 * 缴费明细：one entry of roomFee.PayListForUser; cata 1 交费, 2 减免.
 */
public class MoneyMangerListRecrodsBillData {
	private String moneys;
	private String payDate;
	/**
	 * Kept as text: compare with "1" or "2", not with numbers.
	 */
	private String cata;

	public String getMoneys() {
		return moneys;
	}

	public String getPayDate() {
		return payDate;
	}

	public String getCata() {
		return cata;
	}
}
