/*
 * Wraps each server action the app uses in a method that gathers its arguments into a string map
 * and starts one asynchronous task. That task gets the map, a fixed URL, the caller's int tag and
 * the shared HttpResult. No method returns anything; each call only starts work, and its outcome
 * travels through the objects given to the task. The constructor captures the Context, the
 * HttpResult and the stored token once, and later calls reuse them, so the token is a snapshot
 * taken when the instance is built. Four task classes are used: BaseAsyncTask for most calls,
 * BaseAsyncTaskPost for a few, BaseUpLoadeAsyncTask2 for calls that carry File or Bitmap maps, and
 * BaseAsyncTaskContentType for two calls that send one prebuilt content string instead of a map.
 */
package com.lanronor.admin.http;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanronor.admin.utils.MyShared;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance is bound to a single Context and a single HttpResult. Every request it starts hands
 * over that same HttpResult, so the int tag given by the caller is the only per-call value the
 * task receives alongside it. Callers that start several requests through one instance can give
 * each a distinct tag.
 */
public class HttpRequest {

	/**
	 * Passed as the first argument to every task this class creates, and also used by the
	 * constructor to read the stored token.
	 */
	private Context context;
	/**
	 * Handed unchanged to every task constructor. It is never replaced after construction, so all
	 * requests from this instance share it.
	 */
	private HttpResult httpResult;
	/**
	 * Copied once in the constructor and never reassigned. A value stored under "token" after this
	 * object exists is not sent until a new HttpRequest is constructed. Most methods put it into
	 * the map under the key "Token".
	 */
	private String Token;

	/**
	 * Callers must create the instance with the HttpResult that should get responses. The token
	 * read happens here, so build the object after any step that stores a new token.
	 */
	public HttpRequest(Context context, HttpResult httpResult) {
		this.context = context;
		this.httpResult = httpResult;
		// The token is read here rather than in each method, which is why later changes to the
		// stored value are not seen by this instance.
		Token = MyShared.GetString(context, "token", "");
	}

	/**
	 * Sends no Token, since the phone and password are the credentials. It uses BaseAsyncTaskPost
	 * instead of BaseAsyncTask and forwards the caller's isShowBar flag unchanged.
	 */
	public void userLogin(String phone, String pwd, boolean isShowBar, int tag) {
		// A fresh map is built on every call, so parameters never leak from one request into the
		// next. The same pattern holds in every method that takes a map.
		Map<String, String> map = new HashMap<String, String>();
		// The action name sits in the query string of the URL; everything else travels in the map
		// given to the task.
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.login";
		map.put("Phone", phone);
		map.put("Pwd", pwd);
		new BaseAsyncTaskPost(context, map, isShowBar, url, tag, httpResult)
				.execute();
	}

	/**
	 * 检测账号是否已经激活
	 * 
	 * @param phone
	 * @param tag
	 */
	public void IsActive(String phone, int tag) {
		// No Token is sent, so this can run before login. The show flag is fixed at true instead
		// of taken from the caller.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.IsActive";
		map.put("Phone", phone);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();

	}

	/**
	 * 发送验证码 cata：注册1、重置密码2、变更手机号3、自动修改密码4；
	 * 
	 * @param phone
	 * @param msgType
	 * @param tag
	 */
	public void smsSendSend(String phone, String msgType, int tag) {
		// smsSendSend, smsSendCheck and ReSetPwd all send Phone and msgType under the same keys.
		// The msgType string is forwarded exactly as given, with no checks on its value.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=smsSend.Send";
		map.put("Phone", phone);
		map.put("msgType", msgType);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * 验证验证码
	 * 
	 * @param phone
	 * @param msgType
	 * @param code
	 * @param tag
	 */
	public void smsSendCheck(String phone, String msgType, String code, int tag) {
		// Adds the user-entered code under "Code". No Token is sent, so the check works without a
		// session.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=smsSend.Check";
		map.put("Phone", phone);
		map.put("msgType", msgType);
		map.put("Code", code);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * 重置密码--无需登录
	 * 
	 * @param phone
	 * @param code
	 * @param msgType
	 * @param pwd
	 * @param tag
	 */
	public void ReSetPwd(String phone, String code, String msgType, String pwd,
			int tag) {
		// Sends the phone, code, msgType and new password together in one request, without Token.
		// The map keys are case-sensitive, and "Pwd" here matches the key userLogin uses.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.ReSetPwd";
		map.put("Phone", phone);
		map.put("Code", code);
		map.put("msgType", msgType);
		map.put("Pwd", pwd);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * Takes fifteen String parameters before the int tag, all positional. Swapping two String
	 * arguments compiles without error and silently sends values under the wrong keys. No Token is
	 * sent.
	 */
	public void userreg(String phone, String pwd, String name, String projectId,
			String RegRoom, String Code, String msgType, String cardNo,
			String sex, String bornDate, String workPlace, String workTel,
			String workAddress,String about, String RegMemo, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.reg";
		// Keys here are lower-case "phone" and "pwd", unlike "Phone" and "Pwd" in userLogin.
		// HashMap keys are case-sensitive, so the exact spelling each action expects has to be
		// kept.
		map.put("phone", phone);
		map.put("pwd", pwd);
		map.put("name", name);
		map.put("projectId", projectId);
		map.put("RegRoom", RegRoom);
		map.put("Code", Code);
		map.put("msgType", msgType);
		map.put("cardNo", cardNo);
		map.put("sex", sex);
		map.put("bornDate", bornDate);
		map.put("workPlace", workPlace);
		map.put("workTel", workTel);
		map.put("workAddress", workAddress);
		map.put("about", about);
		map.put("RegMemo", RegMemo);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * 获取小区公告
	 * 
	 * @param infoType
	 */
	public void newsListForUser(String title, String infoType,
			int pageindex, boolean isShowBar, int tag, String pubUserId) {
		// Adds Token and asks for a fixed page size of 20. The caller only chooses which page,
		// through pageindex.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=news.listForUser";
		map.put("Token", Token);
		map.put("Title", title);
		map.put("InfoType", infoType);
		// Concatenating with an empty string turns the int into its decimal text: a pageindex of 2
		// is sent as "2", and a negative value keeps its minus sign.
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		// The key is spelled "pubUserid" with a lower-case id. Changing the case would produce a
		// different key.
		map.put("pubUserid", pubUserId);
		new BaseAsyncTask(context, map, isShowBar, url, tag, httpResult)
				.execute();
	}

	/**
	 * 获取小区公告
	 * 
	 * @param infoType
	 */
	public void newsListForUser2(String title, String infoType,
			int pageindex, int pagecount, boolean isShowBar, int tag,
			String pubUserId) {
		// Same action and keys as newsListForUser. The only difference is that pagecount comes
		// from the caller, so passing 10 sends "10" instead of the fixed "20".
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=news.listForUser";
		map.put("Token", Token);
		map.put("Title", title);
		map.put("InfoType", infoType);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", pagecount + "");
		map.put("pubUserid", pubUserId);
		new BaseAsyncTask(context, map, isShowBar, url, tag, httpResult)
				.execute();
	}

	/**
	 * 获取首页信息
	 * 
	 * @param ProjectId
	 * @param infoType
	 * @param pageIndex
	 * @param pageCount
	 * @param tag
	 */
	public void newsList(String ProjectId, String infoType, int pageIndex,
			int pageCount, int tag) {
		// Sends no Token and fixes the show flag at false. Page index and page count are both
		// converted to text from the caller's ints.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=news.list";
		map.put("Title", ProjectId);
		map.put("InfoType", infoType);
		map.put("pageindex", pageIndex + "");
		map.put("pagecount", pageCount + "");
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * 获取新闻详情
	 * 
	 * @param Id
	 * @param tag
	 */
	public void newsView(String Id, int tag) {
		// Sends the session Token along with the item Id. The show flag is fixed at true.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=news.view";
		map.put("Token", Token);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPwd
	 * @param Pwd
	 * @param tag
	 */
	public void userChangePwd(String oldPwd, String Pwd, int tag) {
		// The old password is sent under "OldPwd" and the new one under "Pwd", both with the
		// session Token.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.changePwd";
		map.put("Token", Token);
		map.put("OldPwd", oldPwd);
		map.put("Pwd", Pwd);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * 修改用户信息
	 * 
	 * @param name
	 * @param sex
	 * @param bornDate
	 * @param workPlace
	 * @param workTel
	 * @param workAddress
	 * @param about
	 * @param tag
	 */
	public void userUpdate(String name, String sex, String bornDate,
			String workPlace, String workTel, String workAddress, String about,
			int tag) {
		// Uses the same user.update action as update(), but this variant sends no cardNo and
		// starts its task with the show flag true instead of false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.update";
		map.put("Token", Token);
		map.put("name", name);
		map.put("sex", sex);
		map.put("bornDate", bornDate);
		map.put("workPlace", workPlace);
		map.put("workTel", workTel);
		map.put("workAddress", workAddress);
		map.put("about", about);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * 获取免费电话的状态，配置、启用/禁用、绑定电话及座位
	 * 
	 * @param tag
	 */
	public void GetFreePhoneStatus(int tag) {
		// The map holds only the Token, so the request is scoped entirely by the stored session.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=freePhone.GetFreePhoneStatus";
		map.put("Token", Token);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * The jobNumber argument is sent under the key "contact". isShowBar is forwarded as given.
	 */
	public void AppendToContact(String jobNumber, boolean isShowBar,int tag){
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=freePhone.AppendToContact";
		map.put("Token", Token);
		map.put("contact", jobNumber);
		new BaseAsyncTask(context, map, isShowBar, url, tag, httpResult).execute();
	}
	
	/***
	 * 获取免费电话详情
	 * 
	 * @param startTime
	 *            开始时间
	 * @param isShowBar
	 * @param tag
	 */
	public void GetFreePhone(String startTime,boolean isShowBar, int tag) {
		// startTime is passed through as raw text. Its format is whatever the caller builds, and
		// no parsing or validation happens here.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=freePhone.GetFreePhone";
		map.put("Token", Token);
		map.put("startTime", startTime);
		new BaseAsyncTask(context, map, isShowBar, url, tag, httpResult).execute();
	}

	/***
	 * 手机是否为联通手机
	 * 
	 * @param tag
	 */
	public void IsUnicomPhone(int tag) {
		// Sends only the Token and fixes the show flag at true.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=freePhone.IsUnicomPhone";
		map.put("Token", Token);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}
	/***
	 * 上传联通手机截图
	 * @param fileList
	 * @param tag
	 */
	public void Apply(Map<String, File> fileList,int tag){
		// Only the Token goes in the text map. The files travel separately as the fileList
		// argument of BaseUpLoadeAsyncTask2.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=freePhone.Apply";
		map.put("Token", Token);
		
		// Every File upload in this class passes the map, then fileList, then null, null, true and
		// tag, in this order. Keeping the same argument layout avoids picking a different
		// constructor by accident.
		new BaseUpLoadeAsyncTask2(context, url, httpResult, map, fileList,
				null, null, true, tag).execute();
	}
	/***
	 * 获取社区活动
	 * 
	 * @param projectId
	 * @param CataId
	 * @param Title
	 *            按标题查询
	 * @param signStartDate
	 *            报名截止时间从此时间开始查询
	 * @param signEndDate
	 *            报名截止时间到此时间截止查询
	 * @param startDate
	 *            活动起始时间从此时间开始查询
	 * @param endDate
	 *            活动起始时间到此时间截止查询
	 * @param tag
	 * @param pageindex
	 */
	public void bbsActivityListForUser(String projectId, String CataId,
			String Title, String signStartDate, String signEndDate,
			String startDate, String endDate, int tag, int pageindex) {
		// The signature puts the int tag before the int pageindex. Since both are ints, swapping
		// them compiles silently and sends the tag as the page number. Page size is fixed at 20.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsActivity.ListForUser";
		map.put("Token", Token);
		map.put("projectId", projectId);
		map.put("CataId", CataId);
		map.put("title", Title);
		map.put("signStartDate", signStartDate);
		map.put("signEndDate", signEndDate);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/***
	 * 获取用户信息
	 * 
	 * @param isShowBar
	 * @param tag
	 * @param projectId
	 */
	public void userGet(boolean isShowBar, int tag, String projectId) {
		// The project id is sent under the lower-case key "projectid". Parameter order is flag,
		// tag, projectId, unlike most methods here, where tag comes last.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.get";
		map.put("Token", Token);
		map.put("projectid", projectId);
		new BaseAsyncTask(context, map, isShowBar, url, tag, httpResult)
				.execute();
	}

	/***
	 * 报名参加活动
	 * 
	 * @param projectId
	 *            所在项目id
	 * @param activityId
	 *            活动id
	 * @param memberNum
	 *            参加人数
	 * @param about
	 *            备注
	 * @param tag
	 * @param contact
	 *            联系电话
	 */
	public void bbsActivitySign(String projectId, String activityId,
			String memberNum, String about, int tag, String contact) {
		// memberNum is a String and is forwarded without conversion. The int tag sits between
		// about and contact in the signature.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsActivity.Sign";
		map.put("Token", Token);
		map.put("projectId", projectId);
		map.put("activityId", activityId);
		map.put("memberNum", memberNum);
		map.put("about", about);
		map.put("contact", contact);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * Sends the Id with nine profile fields under lower-case keys, and fixes the show flag at
	 * false.
	 */
	public void roomUserEdit(String Id, String name, String cardNo, String sex,
			String bornDate, String workPlace, String workTel,
			String workAddress, String about, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.roomUserEdit";
		map.put("Token", Token);
		map.put("Id", Id);
		map.put("name", name);
		map.put("cardNo", cardNo);
		map.put("sex", sex);
		map.put("bornDate", bornDate);
		map.put("workPlace", workPlace);
		map.put("workTel", workTel);
		map.put("workAddress", workAddress);
		map.put("about", about);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * Sends only Token and relationType, with the show flag fixed at false.
	 */
	public void userRoomList(String relationType, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.roomList";
		map.put("Token", Token);
		map.put("relationType", relationType);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/***
	 * 获取指定房间的用户列表
	 * 
	 * @param roomId
	 * @param relationType
	 *            10自住；20租住；30空置
	 * @param tag
	 */
	public void userUserList(String roomId, String relationType, int tag) {
		// Sends the same user.userList action and keys as userList(). The parameters are in the
		// opposite order, roomId then relationType, and both are Strings, so mixing the two
		// methods up compiles silently.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.userList";
		map.put("Token", Token);
		map.put("Roomid", roomId);
		map.put("relationType", relationType);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/***
	 * 业主新增用户
	 * 
	 * @param RoomId
	 * @param RelationType
	 * @param Phone
	 * @param Name
	 * @param CardNo
	 * @param Sex
	 * @param BornDate
	 * @param WorkPlace
	 * @param WorkTel
	 * @param WorkAddress
	 * @param About
	 * @param tag
	 */
	public void userAddUser(String RoomId, String RelationType, String Phone,
			String Name, String CardNo, String Sex, String BornDate,
			String WorkPlace, String WorkTel, String WorkAddress, String About,
			int tag) {
		// Eleven String parameters come before the int tag. The room, relation type and phone are
		// sent with lower-case key names.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.addUser";
		map.put("Token", Token);
		map.put("roomId", RoomId);
		map.put("relationType", RelationType);
		map.put("phone", Phone);
		map.put("name", Name);
		map.put("cardNo", CardNo);
		map.put("sex", Sex);
		map.put("bornDate", BornDate);
		map.put("workPlace", WorkPlace);
		map.put("workTel", WorkTel);
		map.put("workAddress", WorkAddress);
		map.put("about", About);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * 维修订单列表
	 * 
	 * @param OrderStatus
	 * @param pageindex
	 * @param tag
	 */
	public void repairOrderlist(String OrderStatus, int pageindex,
			boolean isShowBar, int tag) {
		// Page size is fixed at 20, and the order status string goes under the key "orderStatus".
		// isShowBar is forwarded as given.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=repairOrder.listForUser";
		map.put("Token", Token);
		map.put("orderStatus", OrderStatus);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		new BaseAsyncTask(context, map, isShowBar, url, tag, httpResult)
				.execute();
	}
	/**
	 * 维修订单详情
	 * 
	 * @param Id
	 * @param tag
	 */
	public void view(String Id, int tag) {
		// Same action and keys as repairOrderView. The only difference is that this one starts its
		// task with the show flag false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=repairOrder.view";
		map.put("Token", Token);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}
	
	/**
	 * 字典服务范畴列表
	 * @param tag
	 */
	public void serviceScopeList(int tag){
		// The map stays empty, so no Token and no filters are sent. It is declared as HashMap but
		// goes to the task the same way as the Map used elsewhere.
		HashMap<String, String> map=new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=listDate.serviceScopeList";
		new BaseAsyncTask(context, map, true, url, tag, httpResult)
		.execute();
	}
	
	/**
	 * 上传流图片
	 * 
	 * @param serviceCata
	 * @param repairDes
	 * @param contacts
	 *            联系人
	 * @param phone
	 *            联系人电话
	 * @param address
	 *            报修地点
	 * @param memo
	 * @param roomId
	 * @param projectId
	 * @param fileList
	 * @param tag
	 */
	public void repairOrderAddPic(String serviceCata, String repairDes,
			String contacts, String phone, String address, String memo,
			String roomId, String projectId, Map<String, File> fileList,
			int tag) {
		// The eight text fields and the Token go in the string map. The files are passed
		// separately to BaseUpLoadeAsyncTask2, so text and files leave in one request.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=repairOrder.add";
		map.put("Token", Token);
		map.put("serviceCata", serviceCata);
		map.put("repairDes", repairDes);
		map.put("contacts", contacts);
		map.put("phone", phone);
		map.put("address", address);
		map.put("memo", memo);
		map.put("roomId", roomId);
		map.put("projectId", projectId);
		new BaseUpLoadeAsyncTask2(context, url, httpResult, map, fileList,
				null, null, true, tag).execute();
	}

	/***
	 * 维修订单删除
	 * 
	 * @param Id
	 * @param tag
	 */
	public void repairOrderDelete(String Id, int tag) {
		// Sends the Token and the order Id, with the show flag fixed at true.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=repairOrder.delete";
		map.put("Token", Token);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/***
	 * 取消订单
	 * 
	 * @param Id
	 * @param tag
	 */
	public void repairOrderCancel(String Id, int tag) {
		// Uses the same key layout as repairOrderDelete and differs only in the action name.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=repairOrder.cancel";
		map.put("Token", Token);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * 用户取消接单
	 * 
	 * @param Id
	 * @param tag
	 */
	public void userCancelReceive(String Id, int tag) {
		// Sends Token and Id with the show flag false, unlike the delete and cancel calls above
		// it.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=repairOrder.userCancelReceive";
		map.put("Token", Token);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/***
	 * 评价订单
	 * 
	 * @param Id
	 * @param commentMark
	 *            评分
	 * @param commentDetail
	 *            评论内容
	 * @param tag
	 */
	public void repairOrderComment(String Id, String commentMark,
			String commentDetail, int tag) {
		// Same action and keys as comment(). Here the int tag comes last, while comment() takes it
		// second, so the two calls are not interchangeable positionally.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=repairOrder.comment";
		map.put("Token", Token);
		map.put("Id", Id);
		map.put("commentMark", commentMark);
		map.put("commentDetail", commentDetail);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/***
	 * 业主端，获取指定房间的收费项目账单
	 * 
	 * @param roomid
	 * @param feeCataId
	 * @param status
	 *            账单状态，1未交费，2已交费
	 * @param fee_time
	 *            账单时间yyyy-MM
	 * @param tag
	 * @param startTime
	 *            账单起始时间
	 * @param EndTime
	 *            账单结束时间
	 */
	public void roomFeeListForUser(String roomid, String feeCataId,
			String status, String fee_time, int tag, String startTime,
			String EndTime) {
		// The fee_time argument is sent under "feeTime" and status under "Status". The int tag
		// sits between fee_time and startTime in the parameter list.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=roomFee.ListForUser";
		map.put("Token", Token);
		map.put("roomid", roomid);
		map.put("feeCataId", feeCataId);
		map.put("Status", status);
		map.put("feeTime", fee_time);
		map.put("startTime", startTime);
		map.put("EndTime", EndTime);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void payListForUser(String roomid, String roomFeeId, String payCata,
			String payTimeStart, String payTimeend, int tag) {
		// All five filters are forwarded as raw strings. An unused filter still appears as a key,
		// holding whatever the caller passed.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=roomFee.PayListForUser";
		map.put("Token", Token);
		map.put("roomid", roomid);
		map.put("roomFeeId", roomFeeId);
		map.put("payCata", payCata);
		map.put("payTimeStart", payTimeStart);
		map.put("payTimeend", payTimeend);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void userList(String RelationType, String Roomid, int tag) {
		// Sends the same action as userUserList, but here the parameter order is relation type
		// first, then room id.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.userList";
		map.put("Token", Token);
		map.put("relationType", RelationType);
		map.put("Roomid", Roomid);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void setChargeObj(String UserRoomId, String isChargeObj, int tag) {
		// isChargeObj is a String, sent as given, with no conversion to a boolean.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.setChargeObj";
		map.put("Token", Token);
		map.put("UserRoomId", UserRoomId);
		map.put("isChargeObj", isChargeObj);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void Delete(String UserRoomId, int tag) {
		// Sends only the Token and UserRoomId, with the show flag fixed at false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.Delete";
		map.put("Token", Token);
		map.put("UserRoomId", UserRoomId);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void update(String Name, String cardNo, String sex, String bornDate,
			String workPlace, String workTel, String workAddress, String About,
			int tag) {
		// Same user.update action as userUpdate. This version also sends cardNo and starts its
		// task with the show flag false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.update";
		map.put("Token", Token);
		map.put("name", Name);
		map.put("cardNo", cardNo);
		map.put("sex", sex);
		map.put("bornDate", bornDate);
		map.put("workPlace", workPlace);
		map.put("workTel", workTel);
		map.put("workAddress", workAddress);
		map.put("about", About);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * 增加投诉
	 * 
	 * @param cata
	 * @param infoType
	 * @param title
	 * @param phone
	 * @param name
	 * @param con
	 * @param toProjectId
	 * @param orderId
	 * @param complainPhone
	 * @param complainName
	 * @param complainUserId
	 * @param complainUserCata
	 * @param fileList
	 * @param tag
	 */
	public void suggestion(String cata, String infoType, String title,
			String phone, String name, String con, String toProjectId,
			String orderId, String complainPhone, String complainName,
			String complainUserId, String complainUserCata,
			Map<String, File> fileList, int tag) {
		// Twelve text fields plus the Token go in the map, and the files travel in fileList.
		// infoType is sent under "InfoType" with a capital I, unlike the other lower-case keys
		// here.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=suggestion.Add";
		map.put("Token", Token);
		map.put("cata", cata);
		map.put("phone", phone);
		map.put("name", name);
		map.put("InfoType", infoType);
		map.put("title", title);
		map.put("con", con);
		map.put("toProjectId", toProjectId);
		map.put("orderId", orderId);
		map.put("complainPhone", complainPhone);
		map.put("complainName", complainName);
		map.put("complainUserId", complainUserId);
		map.put("complainUserCata", complainUserCata);
		new BaseUpLoadeAsyncTask2(context, url, httpResult, map, fileList,
				null, null, true, tag).execute();
	}

	/**
	 * 业主提交请求
	 * 
	 * @param pageindex
	 * @param tag
	 */
	public void clientVote(int pageindex, String RoomId, String Title,
			String Over, String Deal, int tag) {
		// Page size is fixed at 20. Deal is sent under the lower-case key "deal", while Over keeps
		// its capital letter.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=clientVote.List";
		map.put("Token", Token);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		map.put("Title", Title);
		map.put("Roomid", RoomId);
		map.put("Over", Over);
		map.put("deal", Deal);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	public void Read1(String Roomid, String Id, int tag) {
		// Uses the clientVote.Read action with a room id. This differs from Read(), which calls
		// news.Read and takes no room.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=clientVote.Read";
		map.put("Token", Token);
		map.put("Roomid", Roomid);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * 审核
	 * 
	 * @param Roomid
	 * @param Id
	 * @param tag
	 */
	public void shenhe(String Roomid, String Id, int tag, String status) {
		// The int tag comes before the status String in the signature. The status goes under
		// "Status".
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=clientVote.Vote";
		map.put("Token", Token);
		map.put("Roomid", Roomid);
		map.put("Id", Id);
		map.put("Status", status);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void Read(String Id, int tag) {
		// Sends only Token and Id to the news read action, with the show flag false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=news.Read";
		map.put("Token", Token);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * 评论
	 * 
	 * @param Id
	 * @param tag
	 * @param commentMark
	 * @param commentDetail
	 */
	public void comment(String Id, int tag, String commentMark,
			String commentDetail) {
		// Same action and keys as repairOrderComment, but the int tag is the second parameter
		// here.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=repairOrder.comment";
		map.put("Token", Token);
		map.put("Id", Id);
		map.put("commentMark", commentMark);
		map.put("commentDetail", commentDetail);
		new BaseAsyncTask(context, map, false, url, tag, httpResult)
				.execute();
	}

	/**
	 * 拨打常用电话
	 * 
	 * @param page
	 * @param ProjectId
	 * @param tag
	 * @param CataId
	 */
	public void PhoneList(int page, String ProjectId, int tag, String CataId) {
		// The page int comes first and the tag int third, so the compiler cannot catch the two
		// being swapped. Page size is fixed at 20.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=project.PhoneList";
		map.put("Token", Token);
		map.put("pageindex", page + "");
		map.put("pagecount", "20");
		map.put("ProjectId", ProjectId);
		map.put("CataId", CataId);
		new BaseAsyncTask(context, map, false, url, tag, httpResult)
				.execute();
	}

	/**
	 * 拨打电话二级目录
	 * 
	 * @param page
	 * @param ProjectId
	 * @param tag
	 */
	public void projectPhoneCataList(int page, String ProjectId, int tag) {
		// Page size is fixed at 20. Unlike PhoneList, no category id is sent.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=project.PhoneCataList";
		map.put("Token", Token);
		map.put("pageindex", page + "");
		map.put("pagecount", "20");
		map.put("ProjectId", ProjectId);
		new BaseAsyncTask(context, map, false, url, tag, httpResult)
				.execute();
	}

	public void commPhoneList(int tag) {
		// Sends only the Token, with the show flag false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=project.CommPhoneList";
		map.put("Token", Token);
		new BaseAsyncTask(context, map, false, url, tag, httpResult)
				.execute();
	}

	/***
	 * 获取便民服务标签
	 * 
	 * @param pageindex
	 * @param isShowBar
	 * @param tag
	 */
	public void projectAroundCata(int pageindex, boolean isShowBar, int tag) {
		// Forwards isShowBar and asks for 20 entries on the given page.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=projectAroundCata.List";
		map.put("Token", Token);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		new BaseAsyncTask(context, map, isShowBar, url, tag, httpResult)
				.execute();
	}

	/***
	 * 获取便民安全数据列表
	 * 
	 * @param ProjectId
	 * @param pageindex
	 * @param CataId
	 * @param tag
	 */
	public void projectAround(String ProjectId, int pageindex, String CataId,
			int tag) {
		// The project id goes under the lower-case-initial key "projectId". Page size is fixed at
		// 20.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=projectAround.List";
		map.put("Token", Token);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		map.put("projectId", ProjectId);
		map.put("CataId", CataId);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * The File variant of the head-image upload. Only the Token goes in the text map.
	 */
	public void setHeadUrl(Map<String, File> fileList, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.setHeadUrl";
		map.put("Token", Token);
		new BaseUpLoadeAsyncTask2(context, url, httpResult, map, fileList,
				null, null, true, tag).execute();
	}

	/**
	 * Hits the same action as setHeadUrl but carries Bitmaps. The ten-argument constructor gets a
	 * null in the File slot and the Bitmap map in the slot after it, so the two maps must not be
	 * swapped.
	 */
	public void setHeadUrl2(Map<String, Bitmap> fileList, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.setHeadUrl";
		map.put("Token", Token);
		new BaseUpLoadeAsyncTask2(context, url, httpResult, map, null, fileList,
				null, null, true, tag).execute();
	}

	/**
	 * Adds bbsuserid to the Token, and sends the files through the nine-argument File upload form.
	 */
	public void bbsUser1(Map<String, File> fileList, int tag, String bbsuserid) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUser.SetHeadUrl";
		map.put("Token", Token);
		map.put("bbsuserid", bbsuserid);
		new BaseUpLoadeAsyncTask2(context, url, httpResult, map, fileList,
				null, null, true, tag).execute();
	}

	/**
	 * The Bitmap counterpart of bbsUser1: same action and text fields, with the image map in the
	 * Bitmap slot after a null File map.
	 */
	public void bbsUser2(Map<String, Bitmap> fileList, int tag, String bbsuserid) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUser.SetHeadUrl";
		map.put("Token", Token);
		map.put("bbsuserid", bbsuserid);

		new BaseUpLoadeAsyncTask2(context, url, httpResult, map, null,
				fileList, null, null, true, tag).execute();
	}

	/***
	 * 获取物业通知
	 * 
	 * @param pageindex
	 * @param title
	 * @param tag
	 */
	public void commInfo(int pageindex, String title, int tag) {
		// Page size is fixed at 20, and the title filter goes under "Title".
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=commInfo.List";
		map.put("Token", Token);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		map.put("Title", title);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * ids is one string sent as given. Any joining of several ids into it is done by the caller.
	 */
	public void createPayRecordForFee(String ids, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=payManage.CreatePayRecordForFee";
		map.put("Token", Token);
		map.put("ids", ids);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * Sends the same ids key as createPayRecordForFee and adds a body string. The show flag is
	 * fixed at true.
	 */
	public void createWxPayRecordForFee(String ids, String body, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=payManage.CreateWxPayRecordForFee";
		map.put("Token", Token);
		map.put("ids", ids);
		map.put("body", body);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * Sends the orderId with the Token, for a single order instead of a set of fee ids.
	 */
	public void createPayRecordForOrder(String orderId, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=payManage.CreatePayRecordForOrder";
		map.put("Token", Token);
		map.put("orderId", orderId);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * Same keys as createPayRecordForOrder under a different action name.
	 */
	public void CreateWxPayRecordForOrder(String orderId, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=payManage.CreateWxPayRecordForOrder";
		map.put("Token", Token);
		map.put("orderId", orderId);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * Same request as view(), but with the show flag true.
	 */
	public void repairOrderView(String Id, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=repairOrder.view";
		map.put("Token", Token);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/***
	 * 获取banner列表
	 * 
	 * @param cata
	 *            1系统默认，2社区广告，3超市广告
	 * @param projectId
	 * @param isShowBar
	 * @param tag
	 */
	public void appBannerList(String cata, String projectId,
			boolean isShowBar, int tag) {
		// Sends the category under "Cata" and forwards isShowBar.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=appBanner.List";
		map.put("Token", Token);
		map.put("Cata", cata);
		map.put("projectId", projectId);
		new BaseAsyncTask(context, map, isShowBar, url, tag, httpResult)
				.execute();
	}

	public void suggestionList(int pageIndex, String title,
			String infoType, String cata, String status, int tag) {
		// Page size is fixed at 20. The status filter uses the lower-case key "status", while
		// Title, InfoType and Cata are capitalised.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=suggestion.List";
		map.put("pageindex", pageIndex + "");
		map.put("pagecount", "20");
		map.put("Token", Token);
		map.put("Title", title);
		map.put("InfoType", infoType);
		map.put("Cata", cata);
		map.put("status", status);

		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * No Token is sent, so the product list can load without a session. The project id uses the
	 * lower-case key "projectid".
	 */
	public void waterOrderProductList(String ProjectId, int pageIndex, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=waterOrder.ProductList";
		map.put("projectid", ProjectId);
		map.put("pageindex", pageIndex + "");
		map.put("pagecount", "20");
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void waterOrderAdd(String productId, String roomId, String Amount,
			String NeedTime, String Memo, int tag) {
		// Amount and NeedTime are Strings forwarded as given, so any number or time formatting
		// happens before this call.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=waterOrder.Add";
		map.put("Token", Token);
		map.put("productId", productId);
		map.put("roomid", roomId);
		map.put("Amount", Amount);
		map.put("NeedTime", NeedTime);
		map.put("Memo", Memo);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	public void waterOrderListForUser(String roomId, String orderStatus,
			String payStatus, String startTime, String endTime,
			String starLevel, int pageindex, int tag) {
		// Seven String filters come before pageindex and tag, and page size is fixed at 20.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=waterOrder.ListForUser";
		map.put("Token", Token);
		map.put("roomid", roomId);
		map.put("orderStatus", orderStatus);
		map.put("payStatus", payStatus);
		map.put("startTime", startTime);
		map.put("endTime", endTime);
		map.put("starLevel", starLevel);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * Takes the record Id and a payment type string, sent under "Id" and "PayType".
	 */
	public void payManageCreatePayRecord(String Id, String PayType, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=payManage.CreatePayRecord";
		map.put("Token", Token);
		map.put("Id", Id);
		map.put("PayType", PayType);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * Same keys as payManageCreatePayRecord under a different action name.
	 */
	public void payManageCreateWxPayRecord(String Id, String PayType, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=payManage.CreateWxPayRecord";
		map.put("Token", Token);
		map.put("Id", Id);
		map.put("PayType", PayType);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * The star level and comment text are sent as strings under "starLevel" and "commentCont".
	 */
	public void waterOrderComment(String Id, String starLevel,
			String commentCont, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=waterOrder.Comment";
		map.put("Token", Token);
		map.put("Id", Id);
		map.put("starLevel", starLevel);
		map.put("commentCont", commentCont);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * Sends Token and Id with the show flag true.
	 */
	public void waterOrderDelete(String Id, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=waterOrder.Delete";
		map.put("Token", Token);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * Same key layout as waterOrderDelete under the Refund action.
	 */
	public void waterOrderRefund(String Id, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=waterOrder.Refund";
		map.put("Token", Token);
		map.put("Id", Id);

		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * No Token is sent, so the version check works without a session. It goes through
	 * BaseAsyncTaskPost with the show flag false.
	 */
	public void appVersionGetVersion(String osType, String versionType,
			int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=appVersion.GetVersion";
		map.put("osType", osType);
		map.put("versionType", versionType);

		new BaseAsyncTaskPost(context, map, false, url, tag, httpResult)
				.execute();
	}

	/**
	 * Sends Token and Id with the show flag true.
	 */
	public void waterOrderView(String Id, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=waterOrder.View";
		map.put("Token", Token);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * The createUserId argument is sent under the key "linkUserId". Page size is fixed at 20.
	 */
	public void bbsGroup(int pageindex, String ProjectId, String groupName,
			String status, String createUserId, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsGroup.List";
		map.put("Token", Token);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		map.put("projectId", ProjectId);
		map.put("groupName", groupName);
		map.put("Status", status);
		map.put("linkUserId", createUserId);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}
	
	
	
	/**获取我的关注群
	 * 
	 * @param pageIndex
	 * @param ProjectId
	 * @param groupName
	 * @param status
	 * @param tag
	 */
	public void ListForUser(int pageIndex, String ProjectId, String groupName,
			String status, int tag) {
		// One of two ListForUser overloads. This one takes (int, String, String, String, int) and
		// calls bbsGroup.ListForUser; a three-argument call resolves to the other overload
		// instead.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsGroup.ListForUser";
		map.put("Token", Token);
		map.put("pageindex", pageIndex + "");
		map.put("pagecount", "20");
		map.put("projectId", ProjectId);
		map.put("groupName", groupName);
		map.put("Status", status);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * Watch is a String forwarded as given. It shares its name with the method but is only a
	 * parameter.
	 */
	public void Watch(String groupId, String projectId, String Watch, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsGroup.Watch";
		map.put("Token", Token);
		map.put("groupId", groupId);
		map.put("projectId", projectId);
		map.put("Watch", Watch);

		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * 发帖
	 * 
	 * @param projectId
	 * @param groupId
	 * @param cont
	 * @param fileList
	 * @param tag
	 */
	public void bbsTopic(String projectId, String groupId, String cont,
			Map<String, File> fileList, int tag) {
		// This bbsTopic overload is chosen when the first argument is a String, and it uploads
		// files. The overload whose first argument is an int lists topics instead.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopic.Add";
		map.put("Token", Token);
		map.put("projectId", projectId);
		map.put("GroupId", groupId);
		map.put("Cont", cont);
		new BaseUpLoadeAsyncTask2(context, url, httpResult, map, fileList,
				null, null, true, tag).execute();
	}

	/**
	 * The three-argument ListForUser overload calls bbsTopic.ListForUser with a fixed page size of
	 * 20.
	 */
	public void ListForUser(int pageIndex, String projectId, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopic.ListForUser";
		map.put("Token", Token);
		map.put("pageindex", pageIndex + "");
		map.put("pagecount", "20");
		map.put("projectId", projectId);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * The topicTag String goes under the key "Tag", separate from the int tag that is handed to
	 * the task.
	 */
	public void bbsTopic(int pageIndex, String projectId, String groupId, String status,
			String topicTag, String createUserId, int tag, String onlyMyGroup) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopic.List";
		map.put("Token", Token); 
		map.put("pageindex", pageIndex + "");
		map.put("pagecount", "20");
		map.put("projectId", projectId);
		map.put("groupId", groupId);
		map.put("Status", status);
		map.put("Tag", topicTag);
		map.put("onlyMyGroup", onlyMyGroup);
		map.put("CreateUserId", createUserId);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}
	
	/**
	 * Same action and keys as the listing bbsTopic overload. Here pagecount comes from the caller
	 * instead of being fixed at 20.
	 */
	public void bbsTopic1(int pageIndex,int pageCount, String projectId, String groupId, String status,
			String topicTag, String createUserId, int tag, String onlyMyGroup) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopic.List";
		map.put("Token", Token);
		map.put("pageindex", pageIndex + "");
		map.put("pagecount", pageCount+"");
		map.put("projectId", projectId);
		map.put("groupId", groupId);
		map.put("Status", status);
		map.put("Tag", topicTag);
		map.put("onlyMyGroup", onlyMyGroup);
		map.put("CreateUserId", createUserId);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/** 获取帖子详情
	 * 
	 * @param pageIndex
	 * @param id
	 * @param tag
	 */
	public void Postdetails(int pageIndex, String id, int tag) {
		// Only the Token and the topic Id are put into the map.
		Map<String, String> map = new HashMap<String, String>();
		String urlString = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopic.View";
		map.put("Token", Token);
		map.put("Id", id);
		new BaseAsyncTask(context, map, false, urlString, tag, httpResult).execute();
	}

	public void bbsTopicvisit(int tag) {
		// The map stays empty, so the visit action is called without Token or any parameters.
		HashMap<String, String> map = new HashMap<String, String>();
		String urlString = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopic.visit";
		new BaseAsyncTask(context, map, false, urlString, tag, httpResult).execute();
	}

	public void bbsTopicDelete(String id, String projectId, int tag) {
		// Sends Token, Id and projectId with the show flag true.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopic.Delete";
		map.put("Token", Token);
		map.put("Id", id);
		map.put("projectId", projectId);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * 删除评论
	 * 
	 * @param id
	 * @param projectId
	 * @param tag
	 */
	public void bbsTopicReplyDelete(String id, String projectId, int tag) {
		// Same key layout as bbsTopicDelete under the reply delete action.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopicReply.Delete";
		map.put("Token", Token);
		map.put("Id", id);
		map.put("projectId", projectId);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * 添加屏蔽
	 * 
	 * @param topicId
	 * @param projectId
	 * @param relyId
	 * @param alertReason
	 * @param tag
	 */
	public void bbsTopicAlertAdd(String topicId, String projectId,
			String relyId, String alertReason, int tag) {
		// The reply id is sent under the key "relyId", spelled as written.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopicAlert.Add";
		map.put("Token", Token);
		map.put("topicId", topicId);
		map.put("projectId", projectId);
		map.put("relyId", relyId);
		map.put("alertReason", alertReason);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	public void bbsGetAlertReason(int tag) {
		// Sends only the Token, with the show flag false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbs.GetAlertReason";
		map.put("Token", Token);

		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsTopicStarList(String topicId, int pageindex, int pagecount,
			int tag) {
		// The caller supplies both page index and page count; both are converted to text.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopic.StarList";
		map.put("Token", Token);
		map.put("topicId", topicId);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", pagecount + "");
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsTopicStar(String projectId, String topicId, String Star,
			int tag) {
		// The topic id goes under "TopicId" with a capital T, while bbsTopicStarList uses
		// "topicId". Each key must be kept as written.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopic.Star";
		map.put("Token", Token);
		map.put("projectId", projectId);
		map.put("TopicId", topicId);
		map.put("Star", Star);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * 发表回复
	 * 
	 * @param ProjectId
	 * @param TopicId
	 * @param RelyId
	 * @param Cont
	 * @param tag
	 */
	public void bbsTopicReplyAdd(String ProjectId, String TopicId,
			String RelyId, String Cont, int tag) {
		// Sends projectId, TopicId, RelyId and Cont with the show flag true.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopicReply.Add";
		map.put("Token", Token);
		map.put("projectId", ProjectId);
		map.put("TopicId", TopicId);
		map.put("RelyId", RelyId);
		map.put("Cont", Cont);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	public void bbsTopicReplyList(String topicId, String relyId,
			String createUserId, String replyStatusName, int pageindex, int tag) {
		// replyStatusName is sent under the key "status". Page size is fixed at 20.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopicReply.List";
		map.put("Token", Token);
		map.put("topicId", topicId);
		map.put("RelyId", relyId);
		map.put("createUserId", createUserId);
		map.put("status", replyStatusName);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();

	}

	/**
	 * The Bitmap map comes last, after the int tag. It is passed in the Bitmap slot of the
	 * ten-argument upload constructor, behind a null File map.
	 */
	public void bbsGroupAdd(String ProjectId, String GroupName, String About,
			String BbsRuleDetail, int tag, Map<String, Bitmap> fileList) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsGroup.Add";
		map.put("Token", Token);
		map.put("projectId", ProjectId);
		map.put("groupName", GroupName);
		map.put("About", About);
		map.put("bbsRuleDetail", BbsRuleDetail);
		new BaseUpLoadeAsyncTask2(context, url, httpResult, map, null, fileList,
				null, null, true, tag).execute();
	}

	/**
	 * The project id uses the lower-case key "projectid", and the show flag is fixed at true.
	 */
	public void bbsUserGet(String ProjectId, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUser.Get";
		map.put("Token", Token);
		map.put("projectid", ProjectId);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();
	}

	/**
	 * 获取用户关注的人
	 * 
	 * @param pageindex
	 * @param bbsUserId
	 * @param tag
	 */
	public void bbsUserWatchList(int pageindex, String bbsUserId, int tag) {
		// Page size is fixed at 20, and the user whose list is wanted goes under "bbsUserId".
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUser.WatchList";
		map.put("Token", Token);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		map.put("bbsUserId", bbsUserId);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * Same keys as bbsUserWatchList under the FansList action.
	 */
	public void bbsUserFansList(int pageindex, String bbsUserId, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUser.FansList";
		map.put("Token", Token);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		map.put("bbsUserId", bbsUserId);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * 添加修改关注的人
	 * 
	 * @param Projectid
	 * @param bbsUserId
	 * @param gzshu
	 * @param tag
	 */
	public void bbsUserWatch(String Projectid, String bbsUserId, String gzshu,
			int tag) {
		// bbsUserId is sent as "WatchUserId" and the gzshu string as "Watch".
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUser.Watch";
		map.put("Token", Token);
		map.put("projectId", Projectid);
		map.put("WatchUserId", bbsUserId);
		map.put("Watch", gzshu);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * Here the watched user goes under lower-case "watchUserId", unlike "WatchUserId" in
	 * bbsUserWatch.
	 */
	public void bbsUserWatchStatus(String Projectid, String bbsUserId, int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUser.WatchStatus";
		map.put("Token", Token);
		map.put("projectId", Projectid);
		map.put("watchUserId", bbsUserId);
		
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsUserMsgSend(String ProjectId, String toBBsuserId, String Con, int tag) {
		// The recipient id is sent under "toBBsuserId" with that exact casing.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUserMsg.Send";
		map.put("Token", Token);
		map.put("projectId", ProjectId);
		map.put("toBBsuserId", toBBsuserId);
		map.put("Con", Con);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsUserMsgListToMe(String bbsUserId, String IsRead,
			int pageindex, int tag) {
		// IsRead is forwarded as a string filter, and page size is fixed at 20.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUserMsg.ListToMe";
		map.put("Token", Token);
		map.put("bbsUserId", bbsUserId);
		map.put("IsRead", IsRead);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsUserMsgRead(String bbsuserId, String Id, int tag) {
		// Sends the user id and the message Id with the show flag false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUserMsg.Read";
		map.put("Token", Token);
		map.put("bbsuserId", bbsuserId);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsUserMsgDelete(String bbsuserId, String projectId, String Id,
			int tag) {
		// Same as bbsUserMsgRead with projectId added.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUserMsg.Delete";
		map.put("Token", Token);
		map.put("bbsuserId", bbsuserId);
		map.put("projectId", projectId);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsAppMsgList(String bbsUserId, String Cata, String IsRead,
			int pageIndex, int tag) {
		// Cata and IsRead are sent under lower-case "cata" and "isRead". Page size is fixed at 20.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsAppMsg.List";
		map.put("Token", Token);
		map.put("bbsUserId", bbsUserId);
		map.put("cata", Cata);
		map.put("isRead", IsRead);
		map.put("pageindex", pageIndex + "");
		map.put("pagecount", "20");
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsUserUpdate(String bbsUserId, String nickName, String About,
			String qq, String email, String bornDate, String sex, int tag,
			String Habit) {
		// About is sent under "motto" and Habit under "habits". Habit is the last parameter, after
		// the int tag.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUser.Update";
		map.put("Token", Token);
		map.put("bbsUserId", bbsUserId);
		map.put("nickName", nickName);
		map.put("motto", About);
		map.put("Qq", qq);
		map.put("Email", email);
		map.put("habits", Habit);
		map.put("bornDate", bornDate);
		map.put("Sex", sex);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsTopicSetTag(String ProjectId, String Id, String Tag,
			String isOpen, int tag) {
		// The String Tag goes into the map under "tag", while the int tag is handed to the task.
		// isOpen is sent under "mode".
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopic.SetTag";
		map.put("Token", Token);
		map.put("projectId", ProjectId);
		map.put("id", Id);
		map.put("tag", Tag);
		map.put("mode", isOpen);
		new BaseAsyncTask(context, map, true, url, tag, httpResult).execute();

	}

	/**
	 * 获取小蜜蜂图标各接口的状态
	 * 
	 * @param Id
	 * @param isshow
	 * @param tag
	 */
	public void bbsUserNoReadMsgCount(String Id, boolean isshow, int tag) {
		// isshow is forwarded as the show flag, and Id is sent as "bbsUserId".
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUser.NoReadMsgCount";
		map.put("Token", Token);
		map.put("bbsUserId", Id);
		new BaseAsyncTask(context, map, isshow, url, tag, httpResult).execute();
	}

	public void bbsUserInfoCount(String Id, int tag) {
		// The id goes under lower-case "id", with the show flag false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUser.InfoCount";
		map.put("Token", Token);
		map.put("id", Id);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * 获取详情
	 * 
	 * @param Id
	 * @param tag
	 */
	public void bbsGroupView(String Id, int tag) {
		// Sends Token and Id with the show flag false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsGroup.View";
		map.put("Token", Token);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * 
	 * @param bbsUserId
	 * @param tag
	 * @param Cate
	 */
	public void bbsAppMsgReadAll(String bbsUserId, int tag, String Cate) {
		// The Cate argument is sent under the key "cata".
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsAppMsg.ReadAll";
		map.put("Token", Token);
		map.put("bbsUserId", bbsUserId);
		map.put("cata", Cate);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsTopicAlertList(int pageIndex, String groupId,
			String IdType, String status, String projectId, int tag) {
		// Page size is fixed at 20. Five filters are sent as given.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopicAlert.List";
		map.put("Token", Token);
		map.put("pageindex", pageIndex + "");
		map.put("pagecount", "20");
		map.put("groupId", groupId);
		map.put("IdType", IdType);
		map.put("Status", status);
		map.put("projectId", projectId);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsTopicReplyView(String Id, int tag) {
		// Sends Token and Id with the show flag false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopicReply.View";
		map.put("Token", Token);
		map.put("Id", Id);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsTopicAlertUpdate(String Id, String projectId, int tag,
			String DealMemo) {
		// DealMemo is sent with the alert Id and projectId.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsTopicAlert.Update";
		map.put("Token", Token);
		map.put("Id", Id);
		map.put("projectId", projectId);
		map.put("DealMemo", DealMemo);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsGetDes(String ProjectId, int tag) {
		// Sends Token and projectId with the show flag false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbs.GetDes";
		map.put("Token", Token);
		map.put("projectId", ProjectId);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/***
	 * 用户详情
	 * 
	 * @param id
	 * @param tag
	 */
	public void bbsUserView(String id, int tag) {
		// The user id uses lower-case "id".
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUser.View";
		map.put("Token", Token);
		map.put("id", id);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/**
	 * Sends only the Token to project.List. No paging keys are added.
	 */
	public void projectListForUser(int tag) {
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=project.List";
		map.put("Token", Token);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void bbsActivitySignList(int pageIndex, String activityId,
			String status, String signStartDate, String signEndDate, int tag) {
		// Page size is fixed at 20. The sign-up date range is forwarded as raw strings.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsActivity.SignList";
		map.put("Token", Token);
		map.put("activityId", activityId);
		map.put("Status", status);
		map.put("signStartDate", signStartDate);
		map.put("signEndDate", signEndDate);
		map.put("pageindex", pageIndex + "");
		map.put("pagecount", "20");
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void commInfoServiceGuideList(int pageIndex, String ProjectId,
			String title, int tag) {
		// Page size is fixed at 20, and the title filter goes under "Title".
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=commInfo.ServiceGuideList";
		map.put("Token", Token);
		map.put("pageindex", pageIndex + "");
		map.put("pagecount", "20");
		map.put("projectId", ProjectId);
		map.put("Title", title);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void userInfoExistsPhone(String Phone, int tag) {
		// No Token is sent, so the phone check can run before registration.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.ExistsPhone";
		map.put("phone", Phone);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/***
	 * 获取我给别人留言的内容列表
	 * 
	 * @param bbsUserId
	 * @param pageindex
	 * @param tag
	 */
	public void bbsUserMsgListFromMe(String bbsUserId, int pageindex, int tag) {
		// Page size is fixed at 20 for the list of messages sent by the given user.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=bbsUserMsg.ListFromMe";
		map.put("Token", Token);
		map.put("bbsUserId", bbsUserId);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	public void userRoomApply(String projectId, String RegRoom, String RegMemo,
			int tag) {
		// Sends the project, room text and memo with the Token, and the show flag false.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=user.RoomApply";
		map.put("Token", Token);
		map.put("projectId", projectId);
		map.put("RegRoom", RegRoom);
		map.put("RegMemo", RegMemo);
		new BaseAsyncTask(context, map, false, url, tag, httpResult).execute();
	}

	/***
	 * 获取业主大会会议信息
	 * 
	 * @param ProjectId
	 *            项目id
	 * @param pageindex
	 * @param isShowBar
	 * @param tag
	 */
	public void commInfoMeetingPubList(String ProjectId, int pageindex,
			boolean isShowBar, int tag) {
		// Page size is fixed at 20, and isShowBar is forwarded as given.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=commInfo.MeetingPubList";
		map.put("Token", Token);
		map.put("projectId", ProjectId);
		map.put("pageindex", pageindex + "");
		map.put("pagecount", "20");
		new BaseAsyncTask(context, map, isShowBar, url, tag, httpResult)
				.execute();
	}

	/*******
	 * 获取各接口的状态
	 * 
	 * @param projectId
	 * @param RoomId
	 * @param tag
	 */
	public void NoReadMsgCountForUser(String projectId, String RoomId,
			boolean isShowBar, int tag) {
		// Sends the project and room ids with the Token, and forwards isShowBar.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=noReadMsg.CountForUser";
		map.put("Token", Token);
		map.put("projectId", projectId);
		map.put("roomId", RoomId);
		new BaseAsyncTask(context, map, isShowBar, url, tag, httpResult)
				.execute();
	}

	/***
	 * 微信订单统一接口，批量缴费
	 * 
	 * @param mch_id
	 *            分配给商户的id
	 * @param notifyurl
	 *            支付成功回调
	 * @param trade_type
	 *            APP/JSAPI/NATIVE
	 * @param body
	 *            商品描述
	 * @param out_trade_no
	 *            商户系统内部的订单号
	 * @param amount
	 *            金额单位：元
	 * @param nonce_str
	 *            随机字符串
	 * @param sign
	 *            签名
	 * @param isShowBar
	 * @param tag
	 */
	public void orderUnified(String mch_id, String notifyurl,
			String trade_type, String body, String out_trade_no,
			String amount, String nonce_str, String sign, boolean isShowBar,
			int tag) {
		// Sends no Token. Every field, including nonce_str and sign, must already be computed by
		// the caller, because this method only copies them into the map and does no signing.
		Map<String, String> map = new HashMap<String, String>();
		map.put("mch_id", mch_id);
		map.put("notifyurl", notifyurl);
		map.put("trade_type", trade_type);
		map.put("body", body);
		map.put("out_trade_no", out_trade_no);
		map.put("amount", amount);
		map.put("nonce_str", nonce_str);
		map.put("sign", sign);
		// This URL points at a different host from every other map-based call in this class, so a
		// change to the common base address does not reach it.
		String url = "http://203.0.113.10:8080/getway/order/unified";
		new BaseAsyncTaskPost(context, map, isShowBar, url, tag, httpResult)
				.execute();
	}

	/***
	 * 获取在管资金
	 * 
	 * @param projectId
	 * @param RoomId
	 * @param isShowBar
	 * @param tag
	 */
	public void fundManageGet(String projectId, String RoomId,
			boolean isShowBar, int tag) {
		// Goes through BaseAsyncTaskPost instead of BaseAsyncTask, while still sending the Token,
		// projectId and roomId.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=fundManage.Get";
		map.put("Token", Token);
		map.put("projectId", projectId);
		map.put("roomId", RoomId);
		new BaseAsyncTaskPost(context, map, isShowBar, url, tag, httpResult)
				.execute();
	}

	/***
	 * 获取门禁信息列表
	 * 
	 * @param projectId
	 * @param RoomId
	 * @param isShowBar
	 * @param tag
	 */
	public void accessControlGet(String projectId, String RoomId,
			boolean isShowBar, int tag) {
		// Same keys and task type as fundManageGet under the accessControl.Get action.
		Map<String, String> map = new HashMap<String, String>();
		String url = "http://property.example:8001/AppSvr/get.ashx?action=accessControl.Get";
		map.put("Token", Token);
		map.put("projectId", projectId);
		map.put("roomId", RoomId);
		new BaseAsyncTaskPost(context, map, isShowBar, url, tag, httpResult)
				.execute();
	}

	/***
	 * 开门权限同步接口
	 * 
	 * @param content
	 * @param isShowBar
	 * @param tag
	 */
	public void doormasterAuthority(String content, boolean isShowBar, int tag) {
		// No map and no Token are built. The caller's prebuilt content string goes straight to
		// BaseAsyncTaskContentType, aimed at an HTTPS address outside the app's own server.
		String url = "https://www.doormaster.me:9099/doormaster/server/acc_ekeys";
		new BaseAsyncTaskContentType(context, content,
				isShowBar, url, tag, httpResult).execute();
	}

	/***
	 * 门禁用户注册接口
	 * 
	 * @param content
	 * @param isShowBar
	 * @param tag
	 */
	public void doormasterRegister(String content, boolean isShowBar, int tag) {
		// Same task type and content handling as doormasterAuthority, with a different endpoint
		// path.
		String url = "https://www.doormaster.me:9099/doormaster/server/employees";
		new BaseAsyncTaskContentType(context, content,
				isShowBar, url, tag, httpResult).execute();
	}
}
