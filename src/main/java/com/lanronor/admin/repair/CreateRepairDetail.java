/*
 * Shows one repair order, fetched by the "id" extra of the launching Intent, and lets the user act
 * on it. initData sends the view request, and Resule fills the text fields, status icons and photo
 * grid from the reply, keeping orderStatus, payStatus, payMoney and payWay in fields. onClick
 * reads those fields to pick delete or cancel, which DialogOK confirms and onOK sends, or to open
 * the payment or evaluation screen. The FOUND, FOUND1 and FOUND2 codes tag each HttpRequest call
 * and route its reply through Resule.
 */
package com.lanronor.admin.repair;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.lanronor.admin.adapter.GridViewPicViewAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.dialog.DialogOK;
import com.lanronor.admin.dialog.DialogOKListener;
import com.lanronor.admin.home.HouseInfoListAdd;
import com.lanronor.admin.home.jiaofei;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.imageview.PhotoDetail;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 维修单详情
 */
public class CreateRepairDetail extends BaseTitleActivity implements
        View.OnClickListener, DialogOKListener, HttpResult {
	/**
	 * Text views for the order fields and the timeline rows; Resule decides what each one shows
	 * from orderStatus.
	 */
	private TextView tv_ordernum, tv_repairDes, tv_address, tv_contacts,
			tv_phone, neirong, shijian, shenhe, shijian1, neirong1, neinei,
			neinei1, qing2, qing4;
	/**
	 * Timeline icons; Resule sets their backgrounds per status branch, and views not touched by a
	 * branch keep their layout defaults.
	 */
	private ImageView tu, tu1, tupian, tupian1, tutu, tutu1, tu2, qing1, qing3;

	private Button btn_cancelordelete;// 取消或删除
	// 图片
	private NoScrollGridView mGridView;
	/**
	 * Bound to filepath in initData; Resule later hands it the parsed image list through
	 * setContentList.
	 */
	private GridViewPicViewAdapter adapter;
	/**
	 * Relative image paths from the reply's imgUrls. It starts empty, so the grid shows nothing
	 * until the view reply arrives.
	 */
	private List<String> filepath;

	/**
	 * Id is the order id from the Intent and is sent with every request; Idd is read from the
	 * top-level "id" of the view reply, not from "result".
	 */
	private String Id, Idd;

	/**
	 * Holds this activity from initView until onDestroy, and is public static so other classes can
	 * reach it.
	 */
	public static CreateRepairDetail intances;
	private GoogleApiClient client;
	/**
	 * When set to true while this screen is in the background, the next onResume clears it and
	 * closes the screen.
	 */
	public static boolean isRefresh;
	// 支付信息
	private String OrderStatus, payStatus, payMoney, payWay;
	/**
	 * Rows of the status timeline that each Resule branch shows or hides.
	 */
	private LinearLayout button, button1, button2;

	/**
	 * Defaults to 0, so a dialog shown without setting it would confirm a delete.
	 */
	private int dialogAction = 0;
	private DialogOK dialog;
	private HttpRequest httpRequest;
/**
 * Request codes passed to HttpRequest and handed back as "what" in Resule to tell the replies
 * apart.
 */
private static final int FOUND = 0;
private static final int FOUND1 = 1;
private static final int FOUND2 = 2;
	@Override
	public void initView() {
		intances = this;
		setTitle("维修单详情");
		updateSuccessView();

		tv_ordernum = getViewById(R.id.tv_ordernum);
		tv_repairDes = getViewById(R.id.tv_repairDes);
		tv_address = getViewById(R.id.tv_address);
		tv_contacts = getViewById(R.id.tv_contacts);
		tv_phone = getViewById(R.id.tv_phone);
		neirong = getViewById(R.id.neirong);
		shijian = getViewById(R.id.shijian);
		tupian = getViewById(R.id.tupian);
		tupian1 = getViewById(R.id.tupian1);
		qing1 = getViewById(R.id.qing1);
		qing2 = getViewById(R.id.qing2);
		qing3 = getViewById(R.id.qing3);
		qing4 = getViewById(R.id.qing4);

		mGridView = getViewById(R.id.mGridView);// 控制图片加载gridview
		button = getViewById(R.id.button);
		neirong1 = getViewById(R.id.neirong1);
		shenhe = getViewById(R.id.shenhe);
		shijian1 = getViewById(R.id.shijian1);
		tu = getViewById(R.id.tu);
		tu1 = getViewById(R.id.tu1);
		button2 = getViewById(R.id.button2);
		tu2 = getViewById(R.id.tu2);
		neinei = getViewById(R.id.neinei);
		neinei1 = getViewById(R.id.neinei1);
		tutu = getViewById(R.id.tutu);
		tutu1 = getViewById(R.id.tutu1);

		btn_cancelordelete = getViewById(R.id.btn_cancelordelete);

		button1 = getViewById(R.id.button1);

	}

	@Override
	public int getMainLayout() {
		return R.layout.repair_detail;
	}

	@Override
	public void initData() {
		// initData relies on initView having bound mGridView, since it attaches the adapter here.
		Id = getIntent().getStringExtra("id");
		Log.e("第二次", Id);
		filepath = new ArrayList<String>();
		adapter = new GridViewPicViewAdapter(this, filepath);
		mGridView.setAdapter(adapter);
		dialog = new DialogOK(this, this);
		httpRequest = new HttpRequest(this, this);
		// The reply is delivered to Resule with what == FOUND2.
		repairOrderlistView();
	}

	@Override
	public void setListener() {
		setOnItemClickListener();
	}

	// 点击事件
	private void setOnItemClickListener() {
		mGridView_onitem_Listener();
		btn_cancelordelete.setOnClickListener(this);

	}

	// 图片查看监听
	private void mGridView_onitem_Listener() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent in = new Intent(CreateRepairDetail.this,
						PhotoDetail.class);
				// position indexes the filepath field, which Resule replaces, so the click reads
				// the same list the adapter was given. For example, path "img/a.jpg" gives its
				// title from getFilenameByUrl and is opened with the server base prefixed.
				String url = StringUtils.getString(filepath.get(position));
				String title = StringUtils.getFilenameByUrl(url);
				in.putExtra("title", title);
				in.putExtra("url", "http://files.example:8001/" + url);
				startActivity(in);
			}
		});
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The button label is set in Resule from orderStatus, and this dispatch must follow the
		// same rules. "-1" and "-2" mean delete, "0"/"1" mean cancel, and any other status means pay or
		// evaluate. OrderStatus is assigned only when the view reply arrives. The button is made
		// visible only in those status branches.
		if (id == R.id.btn_cancelordelete) {// 取消或删除
			if (OrderStatus.equals("-1") || OrderStatus.equals("-2")) {

				// dialogAction records which action the confirm dialog stands for. onOK reads it,
				// so it must be set before show().
				dialogAction = 0;
				// 删除
				dialog.setTitle("提示");
				dialog.setContent("确认删除吗？");
				dialog.show();
			} else {

				// 取消
				if (OrderStatus.equals("0") || OrderStatus.equals("1")) {
					dialogAction = 1;
					dialog.setTitle("提示");
					dialog.setContent("确认取消吗？");
					dialog.show();
				} else {
					// 支付或评价
					if ("0".equals(payStatus) && !"2".equals(payWay)) {
						// 支付
						if (payStatus.equals("0")) {
							// Example: orderStatus "3", payStatus "0", payWay "1" reach this
							// branch and open jiaofei with payMoney and Id; payWay "2" or any
							// other payStatus goes to evaluation instead.
							Intent in = new Intent(CreateRepairDetail.this,
									jiaofei.class);
							in.putExtra("money", payMoney);
							in.putExtra("id", Id);
							Log.e("第三次", Id);
							in.setFlags(1);
							CreateRepairDetail.this.startActivity(in);
						}
					} else {
						// 评价
						Intent in = new Intent(CreateRepairDetail.this,
								pingjia.class);
						in.putExtra("id", Id);
						CreateRepairDetail.this.startActivity(in);
					}

				}
			}
		}
	}

	// 删除或取消确认
	@Override
	public void onOK() {
		// dialogAction 0 sends delete and 1 sends cancel. Any other value does nothing.
		if (dialogAction == 0) {
			repairOrderDelete();
		} else if (dialogAction == 1) {
			repairOrderCancel();
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void Resule(String result, int what) {
		// Delete and cancel replies are not parsed, so any call into Resule with FOUND or FOUND1
		// shows the success toast and closes the screen.
		if (what == FOUND) {
			// 返回删除成功
			Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
			// Raises the refresh flag on HouseInfoListAdd before this screen closes.
			HouseInfoListAdd.isRefresh = true;
			finish();

		} else if (what == FOUND1) {
			// 返回取消成功
			Toast.makeText(this, "取消成功！", Toast.LENGTH_SHORT).show();
			HouseInfoListAdd.isRefresh = true;
			finish();

		} else if (what == FOUND2) {
			// If the reply does not parse or lacks a "result" object, nothing changes and the
			// status fields keep their earlier values, which are null on the first load.
			JSONObject json = JsonUtil.getJSONObject(result);
			if (json != null) {
				JSONObject result1 = JsonUtil.getJSONObject(json, "result");
				if (result1 != null) {
					Idd = JsonUtil.getString(json, "id");
					tv_ordernum.setText(JsonUtil.getString(result1, "orderNum"));
					tv_repairDes.setText(JsonUtil.getString(result1,
							"repairDes"));
					tv_address.setText(JsonUtil.getString(result1, "address"));
					tv_contacts
							.setText(JsonUtil.getString(result1, "contacts"));
					tv_phone.setText(JsonUtil.getString(result1, "phone"));
					OrderStatus = JsonUtil.getString(result1, "orderStatus");
					payStatus = JsonUtil.getString(result1, "payStatus");
					payMoney = JsonUtil.getString(result1, "payMoney");
					payWay = JsonUtil.getString(result1, "payWay");
					// The first timeline row (order created) is filled for every status before
					// branching.
					neirong.setText("发起维修");
					tupian.setBackgroundResource(R.mipmap.icon_start_fix);
					tupian1.setBackgroundResource(R.mipmap.icon_date);
					shijian.setText(JsonUtil.getString(result1, "createTime"));
					// Status mapping: "0" shows only the created row with a cancel button; "4"
					// shows every row through the comment time; "-2" and "-1" offer delete; "1"
					// offers cancel; "2" shows the in-repair row; any other status offers payment
					// or evaluation by payStatus and payWay.
					if (OrderStatus.equals("0")) {
						btn_cancelordelete.setVisibility(View.VISIBLE);
						btn_cancelordelete.setText("取消");
						button.setVisibility(View.INVISIBLE);

						button1.setVisibility(View.INVISIBLE);
						button2.setVisibility(View.INVISIBLE);

						neirong.setText("发起维修");
						tupian.setBackgroundResource(R.mipmap.icon_start_fix);
						tupian1.setBackgroundResource(R.mipmap.icon_date);
						shijian.setText(JsonUtil
								.getString(result1, "createTime"));
					} else {
						// This branch leaves the visibility and label of btn_cancelordelete as
						// they are.
						if (OrderStatus.equals("4")) {
							button1.setVisibility(View.VISIBLE);
							button.setVisibility(View.VISIBLE);
							button2.setVisibility(View.VISIBLE);
							neirong1.setText("维修单已接单");
							tu.setBackgroundResource(R.mipmap.icon_yijie);
							tu1.setBackgroundResource(R.mipmap.icon_dianhua);
							tu2.setBackgroundResource(R.mipmap.icon_date);
							shenhe.setText(JsonUtil.getString(result1,
									"servicesUserPhone"));
							shijian1.setText(JsonUtil.getString(result1,
									"takeingTime"));
							neinei1.setText(JsonUtil.getString(result1,
									"completeTime"));
							tutu.setBackgroundResource(R.mipmap.icon_complete);
							qing1.setBackgroundResource(R.mipmap.icon_complete);

							neinei.setText("维修完成");
							qing2.setText("评价完成");
							tutu1.setBackgroundResource(R.mipmap.icon_date);
							qing3.setBackgroundResource(R.mipmap.icon_date);
							qing4.setText(JsonUtil.getString(result1,
									"commentTime"));
						} else {
							// Status "-2" (abandoned) offers delete, as onClick does for it.
							if (OrderStatus.equals("-2")) {
								btn_cancelordelete.setVisibility(View.VISIBLE);
								button.setVisibility(View.VISIBLE);
								btn_cancelordelete.setText("删除");
								neirong1.setText("已弃单");
								tu.setBackgroundResource(R.mipmap.icon_abort);
								tu1.setBackgroundResource(R.mipmap.icon_yuanyin);
								tu2.setBackgroundResource(R.mipmap.icon_date);
								shenhe.setText("未通过审核");
								shijian1.setText(JsonUtil.getString(result1,
										"createTime"));
							} else {
								if (OrderStatus.equals("1")) {
									btn_cancelordelete
											.setVisibility(View.VISIBLE);
									btn_cancelordelete.setText("取消");
									button.setVisibility(View.VISIBLE);
									neirong1.setText("维修单已接单");
									tu.setBackgroundResource(R.mipmap.icon_yijie);
									tu1.setBackgroundResource(R.mipmap.icon_dianhua);
									tu2.setBackgroundResource(R.mipmap.icon_date);
									shenhe.setText(JsonUtil.getString(result1,
											"servicesUserPhone"));
									shijian1.setText(JsonUtil.getString(
											result1, "takeingTime"));
								} else {
									// Only the first row is shown for "2", and btn_cancelordelete
									// is not changed here.
									if (OrderStatus.equals("2")) {
										button.setVisibility(View.VISIBLE);
										
										neirong1.setText("维修中");
										tu.setBackgroundResource(R.mipmap.icon_yijie);
										tu1.setBackgroundResource(R.mipmap.icon_dianhua);
										tu2.setBackgroundResource(R.mipmap.icon_date);
										shenhe.setText(JsonUtil.getString(
												result1, "servicesUserPhone"));
										shijian1.setText(JsonUtil.getString(
												result1, "takeingTime"));
									} else {
										if (OrderStatus.equals("-1")) {
											btn_cancelordelete
													.setVisibility(View.VISIBLE);
											btn_cancelordelete.setText("删除");
											button.setVisibility(View.VISIBLE);
											neirong1.setText("订单已取消");
											tu.setBackgroundResource(R.mipmap.icon_yijie);
											tu1.setBackgroundResource(R.mipmap.icon_dianhua);
											tu2.setBackgroundResource(R.mipmap.icon_date);
											shenhe.setText(JsonUtil.getString(
													result1, "userPhone"));
											shijian1.setText(JsonUtil
													.getString(result1,
															"createTime"));
										} else {
											// Uses the same test as onClick's pay branch, so the
											// label and the action agree. The constant goes first,
											// so a null payStatus falls to evaluation without
											// throwing.
											if ("0".equals(payStatus)
													&& !"2".equals(payWay)) {
												if (payStatus.equals("0")) {
													btn_cancelordelete
															.setVisibility(View.VISIBLE);
													btn_cancelordelete
															.setText("线上付款");
													button1.setVisibility(View.VISIBLE);
													button.setVisibility(View.VISIBLE);
													neirong1.setText("维修单已接单");
													shenhe.setText(JsonUtil
															.getString(
																	result1,
																	"servicesUserPhone"));
													shijian1.setText(JsonUtil
															.getString(result1,"takeingTime"));
													neinei1.setText(JsonUtil
															.getString(result1,"completeTime"));
													tu.setBackgroundResource(R.mipmap.icon_yijie);
													tu1.setBackgroundResource(R.mipmap.icon_dianhua);
													tu2.setBackgroundResource(R.mipmap.icon_date);
													tutu.setBackgroundResource(R.mipmap.icon_complete);
													neinei.setText("维修完成");
													tutu1.setBackgroundResource(R.mipmap.icon_date);
												}
											} else {
												btn_cancelordelete
														.setVisibility(View.VISIBLE);
												btn_cancelordelete
														.setText("评价");
												button1.setVisibility(View.VISIBLE);
												button.setVisibility(View.VISIBLE);
												neirong1.setText("维修单已接单");
												shenhe.setText(JsonUtil
														.getString(result1,
																"servicesUserPhone"));
												shijian1.setText(JsonUtil
														.getString(result1,
																"takeingTime"));
												neinei1.setText(JsonUtil
														.getString(result1,
																"completeTime"));
												tu.setBackgroundResource(R.mipmap.icon_yijie);
												tu1.setBackgroundResource(R.mipmap.icon_dianhua);
												tu2.setBackgroundResource(R.mipmap.icon_date);
												tutu.setBackgroundResource(R.mipmap.icon_complete);
												neinei.setText("维修完成");
												tutu1.setBackgroundResource(R.mipmap.icon_date);
											}

										}
									}
								}
							}

						}
					}

					// When imgUrls is non-empty, it is split on commas by
					// StringUtils.splitStr2List. The new list replaces filepath and goes to the
					// adapter, so "a.jpg,b.jpg" fills two grid cells. An empty value leaves the
					// grid unchanged.
					String imgUrls = JsonUtil.getString(result1, "imgUrls");
					if (!TextUtils.isEmpty(imgUrls)) {
						// 解析图片
						filepath = StringUtils.splitStr2List(imgUrls, ",");
						adapter.setContentList(filepath);

					}

				}
			}
		}
	}

	@Override
	public void dataSuccess(int what) {

	}

	@Override
	public void dataError(int what) {
	}

	@Override
	public void dataComplete(int what) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before finishing so that it does not close a later instance of this
		// screen as well.
		if (isRefresh) {
			isRefresh = false;
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference so the destroyed activity is no longer reachable through it.
		intances = null;
	}

	public void repairOrderDelete() {
		// Sends delete for Id; the reply comes back to Resule as FOUND.
		httpRequest.repairOrderDelete(Id, FOUND);
	}

	public void repairOrderCancel() {
		
		// Sends cancel for Id; the reply comes back to Resule as FOUND1.
		httpRequest.repairOrderCancel(Id, FOUND1);
	}

	public void repairOrderlistView() {
	
		// Fetches the order detail; Resule parses the reply under FOUND2.
		httpRequest.view(Id, FOUND2);
	}
}
