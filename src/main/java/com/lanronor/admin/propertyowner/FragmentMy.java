/*
 * The "my" tab shows the stored user name and project name, opens account screens, logs out, and
 * changes the avatar. Server replies come back through Resule, which branches on the request code.
 * An avatar change starts from a dialog: on Android M and later a missing permission first opens
 * the permission screen, and its result resumes the chosen action. From the album, the picked file
 * is uploaded as is; from the camera, the photo is cropped and the crop output is uploaded. A
 * finished upload starts userGet again so the new avatar is shown. The static instance lets
 * DrawerView refresh the project name label.
 */
package com.lanronor.admin.propertyowner;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.common.BaseFragment;
import com.lanronor.admin.data.FundManageData;
import com.lanronor.admin.dialog.DialogSelect;
import com.lanronor.admin.dialog.DialogSelectListener;
import com.lanronor.admin.home.HouseInfoListAdd;
import com.lanronor.admin.home.PersonManger;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.login.Login;
import com.lanronor.admin.my.FeedBack;
import com.lanronor.admin.my.FundManage;
import com.lanronor.admin.my.MyScore;
import com.lanronor.admin.my.PersonInfo;
import com.lanronor.admin.my.Setting;
import com.lanronor.admin.my.UpdatePass;
import com.lanronor.admin.my.fingerpost;
import com.lanronor.admin.provider.FileStorage;
import com.lanronor.admin.provider.ImageUtil7_0;
import com.lanronor.admin.provider.PermissionsActivity;
import com.lanronor.admin.provider.PermissionsChecker;
import com.lanronor.admin.utils.ArrayUtils;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.utils.ToastUtil;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class FragmentMy extends BaseFragment implements View.OnClickListener, HttpResult {

	/**
	 * These three codes are for HTTP replies; the 100–103 codes below are for
	 * startActivityForResult.
	 */
	private static final int REQUEST_USER_INFO = 0;
	private static final int REQUEST_FUND_MANAGE = 1;
	private static final int REQUEST_SET_HEAD_URL = 2;
	private TextView tv_name;
	private RoundImageView iv_photo;
	private RelativeLayout rl_personinfo;
	private RelativeLayout rl_updatepass;
	private RelativeLayout rl_myscore;
	private RelativeLayout rl_myinfo;
	private RelativeLayout rl_fedddback;
	private RelativeLayout rl_setting;
	private RelativeLayout rl_fundmanage;
	private RelativeLayout rl_weixiudan;
	private Button rl_loginout;
	private RelativeLayout btn_person_manager;
	private Activity mActivity;
	private TextView tv_ProjectName;
	/**
	 * Assigned in init and read by DrawerView to update the project name label after a room is
	 * chosen.
	 */
	public static FragmentMy instance;
	private HttpRequest httpRequest;
	/**
	 * Set by openCamera to the file the camera writes to; cropPhoto reads from it.
	 */
	private Uri imageUri;
	private Uri imageUri2; // the crop's output
	/**
	 * Set from an album pick, and also read when the crop result was not from the camera.
	 */
	private String imagePath;
	private static final int REQUEST_CAPTURE = 101;
	private static final int REQUEST_PICK_IMAGE = 100;
	private static final int REQUEST_CONTACT = 1;
	private static final int REQUEST_PICTURE_CUT = 102;
	/**
	 * Remembers album or camera across the permission screen, and picks where the crop result is
	 * decoded from.
	 */
	private boolean isClickCamera = false;
	private static final int REQUEST_PERMISSION = 103; // 请求码
	// 所需的全部权限
	static final String[] PERMISSIONS = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };

	@Override
	public int getMainLayout() {
		return R.layout.fragment_my;
	}

	@Override
	public void init() {
		// Published before the views exist, so a setProjectName call that comes in during initView
		// would find tv_ProjectName still null.
		instance = this;
		mActivity = getActivity();
		initView();
		initData();
		setListener();
	}

	private void initData() {
		tv_name.setText(MyShared.GetString(mActivity, "name", ""));
		tv_ProjectName.setText(MyShared.GetString(mActivity, "projectName", ""));
		httpRequest = new HttpRequest(mActivity, this);
	}

	private void initView() {
		iv_photo = (RoundImageView) getViewById(R.id.iv_photo);
		rl_personinfo = (RelativeLayout) getViewById(R.id.rl_personinfo);
		rl_updatepass = (RelativeLayout) getViewById(R.id.rl_updatepass);
		rl_myscore = (RelativeLayout) getViewById(R.id.rl_myscore);
		rl_myinfo = (RelativeLayout) getViewById(R.id.rl_myinfo);
		rl_fedddback = (RelativeLayout) getViewById(R.id.rl_fedddback);
		rl_setting = (RelativeLayout) getViewById(R.id.rl_setting);
		rl_loginout = (Button) getViewById(R.id.rl_loginout);
		tv_name = (TextView) getViewById(R.id.tv_name);
		tv_ProjectName = (TextView) getViewById(R.id.tv_ProjectName);
		rl_fundmanage = (RelativeLayout) getViewById(R.id.rl_fundmanage);
		btn_person_manager = (RelativeLayout) getViewById(R.id.btn_person_manager);
		rl_weixiudan = (RelativeLayout) getViewById(R.id.rl_weixiudan);
	}

	private void setListener() {
		rl_personinfo.setOnClickListener(this);
		rl_updatepass.setOnClickListener(this);
		rl_myscore.setOnClickListener(this);
		rl_myinfo.setOnClickListener(this);
		rl_fedddback.setOnClickListener(this);
		rl_setting.setOnClickListener(this);
		rl_loginout.setOnClickListener(this);
		iv_photo.setOnClickListener(this);
		btn_person_manager.setOnClickListener(this);
		rl_weixiudan.setOnClickListener(this);
		rl_fundmanage.setOnClickListener(this);
	}

	/**
	 * Fetches the user info again on every start, without a loading indicator, so the avatar stays
	 * current.
	 */
	@Override
	public void onStart() {
		super.onStart();
		userGet(false);
	}

	/**
	 * Called from DrawerView after a room tap; it re-reads the value DrawerView has just stored.
	 */
	public void setProjectName() {
		tv_ProjectName.setText(MyShared.GetString(mActivity, "projectName", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_personinfo:
			Intent intent = new Intent(mActivity, PersonInfo.class);
			startActivity(intent);
			break;
		case R.id.rl_updatepass:
			Intent intent2 = new Intent(mActivity, UpdatePass.class);
			startActivity(intent2);
			break;
		case R.id.rl_myscore:
			Intent intent3 = new Intent(mActivity, MyScore.class);
			startActivity(intent3);
			break;
		// 我的指南
		case R.id.rl_myinfo:
			Intent intent4 = new Intent(mActivity, fingerpost.class);
			startActivity(intent4);
			break;
		case R.id.rl_fedddback:
			Intent intent5 = new Intent(mActivity, FeedBack.class);
			startActivity(intent5);
			break;

		case R.id.rl_setting:
			Intent intent6 = new Intent(mActivity, Setting.class);
			startActivity(intent6);
			break;
		case R.id.rl_loginout:
			// The second setTitle replaces "提示", so the dialog shows the confirmation question as
			// its title.
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("提示");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Logging out clears the login flag, token, project and room, so userGet and
					// fundManageGet skip their requests until a new room is chosen.
					MyShared.SetBoolean(mActivity, "islogin", false);// 退出
					MyShared.SetString(mActivity, "token", "");// 退出
					MyShared.SetString(mActivity, "projectId", "");
					MyShared.SetString(mActivity, "projectName", "");
					MyShared.SetString(mActivity, "roomId", "");
					// The push alias is set to an empty string with one empty tag, so this device
					// is no longer tied to the user.
					Set<String> set = new HashSet<String>();
					set.add("");
					JPushInterface.setAliasAndTags(mActivity, "", set);
					MyShared.SetBoolean(mActivity, "isBrightScreen", false);
					MyShared.SetString(mActivity, "devList", "");// 退出
					Intent intent7 = new Intent(mActivity, Login.class);
					startActivity(intent7);
					// Finishing the host activity after starting Login keeps Back from returning
					// to the logged-in screens.
					mActivity.finish();
					mActivity.overridePendingTransition(R.anim.roll_btm_to_top, R.anim.roll_btm_to_top);
				}
			});
			builder.setTitle("确定退出吗？");
			builder.show();
			break;
		case R.id.btn_person_manager:
			Intent intent8 = new Intent(mActivity, PersonManger.class);
			startActivity(intent8);
			break;
		case R.id.rl_fundmanage:
			// Shows a loading indicator; the FundManage screen opens only after a successful reply
			// in Resule.
			fundManageGet(true);
			break;
		case R.id.rl_weixiudan:
			startActivity(new Intent(mActivity, HouseInfoListAdd.class));
			break;
		case R.id.iv_photo:
			DialogSelect dialogSelect = new DialogSelect(mActivity, new DialogSelectListener() {

				@Override
				public void onItem(String item, int position) {
					// Position 0 opens the album and position 1 opens the camera, following the
					// order of ArrayUtils.selectphoto.
					if (position == 0) {
						isClickCamera = false;
						// Runtime permissions exist only on Android M and later; older versions go
						// straight to the action.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							// 缺少权限时，进入权限配置页面
							if (PermissionsChecker.lacksPermissions(mActivity, PERMISSIONS)) {
								startPermissionsActivity();
							} else {
								selectFromAlbum();
							}
						} else {
							selectFromAlbum();
						}
					} else if (position == 1) {
						isClickCamera = true;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							// 缺少权限时，进入权限配置页面
							if (PermissionsChecker.lacksPermissions(mActivity, PERMISSIONS)) {
								startPermissionsActivity();
							} else {
								openCamera();
							}
						} else {
							openCamera();
						}

					}
				}
			});
			dialogSelect.setTitle("上传");
			dialogSelect.setContentArray(ArrayUtils.selectphoto);
			dialogSelect.show();
			break;
		}
	}

	/**
	 * 启动权限配置页面
	 */
	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(mActivity, REQUEST_PERMISSION, PERMISSIONS);
	}

	private void openCamera() {
		// A content Uri from FileProvider is used on Android N and later, where sharing a file Uri
		// with another app throws FileUriExposedException.
		File outFile = new FileStorage().createIconFile();
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion >= Build.VERSION_CODES.N) {
			// The authority string has to match the FileProvider declared in the manifest.
			imageUri = FileProvider.getUriForFile(mActivity, "com.lanronor.admin.propertyowner.fileprovider", outFile);// 通过FileProvider创建一个content类型的Uri
		} else {
			imageUri = Uri.fromFile(outFile);
		}
		Intent intent = new Intent();
		if (currentapiVersion >= Build.VERSION_CODES.N) {
			// Lets the camera app read the content Uri it has been given.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setAction("android.media.action.IMAGE_CAPTURE");
		// With EXTRA_OUTPUT set, the camera writes the full picture to imageUri instead of
		// returning a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, REQUEST_CAPTURE);
	}

	private void selectFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	// 裁剪图片方法实现
	private void cropPhoto() {
		// The crop writes to a new crop file given as a file Uri; onActivityResult reads it back
		// through imageUri2.
		File outFile = new FileStorage().createCropFile();
		imageUri2 = Uri.fromFile(outFile);
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		Intent intent = new Intent("com.android.camera.action.CROP");
		if (currentapiVersion >= Build.VERSION_CODES.N) {// 适配安卓7.0
			// Lets the crop app read imageUri, which is a content Uri on Android N and later.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX and aspectY of 1 ask for a square crop.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		// return-data is false, so the crop is saved to EXTRA_OUTPUT and not returned in the
		// result intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, REQUEST_PICTURE_CUT);
	}

	@Override
	public void dataSuccess(int requestCode) {

	}

	@Override
	public void Resule(String result, int requestCode) {
		// A reply that does not parse as JSON is ignored for every request code.
		JSONObject mJsonObject = JsonUtil.getJSONObject(result);

		if (mJsonObject != null) {
			// 用户信息
			if (requestCode == REQUEST_USER_INFO) {
				// The avatar path in "headUrl" is relative and is added to the server base address
				// before it is loaded into the round image view.
				JSONObject resultJsonObject = JsonUtil.getJSONObject(mJsonObject, "result");
				if (resultJsonObject != null) {
					String headUrl = JsonUtil.getString(resultJsonObject, "headUrl");
					ImageLoader.getInstance().displayImage("http://property-server.example:8001/" + headUrl, iv_photo, ImageLoaderConfig.initDisplayOptions(false));
				}
			}
			else if (requestCode == REQUEST_FUND_MANAGE) {
				// An "error" value of "0" means success; any other value is shown to the user as
				// the toast text.
				String error = JsonUtil.getString(mJsonObject, "error");
				if ("0".equals(error)) {
					String result2 = JsonUtil.getString(mJsonObject, "result");
					// The "result" object is turned into FundManageData and passed to FundManage
					// as a Serializable extra under "FundManageData".
					FundManageData fundManageData = JsonUtil.convertJsonToObject(result2, FundManageData.class);
					Intent intent = new Intent(mActivity, FundManage.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("FundManageData", fundManageData);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					ToastUtil.showToast(mActivity, error);
				}

			}
			// 设置头像
			else if (requestCode == REQUEST_SET_HEAD_URL) {
				// After an avatar upload, the user info is fetched again so the new headUrl is
				// displayed.
				userGet(false);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The name is read again on each resume, so changes saved by other screens such as
		// PersonInfo appear.
		tv_name.setText(MyShared.GetString(mActivity, "name", ""));
	}

	@Override
	public void dataError(int requestCode) {

	}

	@Override
	public void dataComplete(int requestCode) {

	}

	private void userGet(boolean isShowLoading) {
		String projectId = MyShared.GetString(mActivity, "projectId");
		// Skipped when no project is stored, as after logout or before a room has been chosen.
		if (!TextUtils.isEmpty(projectId)) {
			httpRequest.userGet(isShowLoading, REQUEST_USER_INFO, projectId);
		}
	}

	private void fundManageGet(boolean isshowloading) {
		// 没有房间号直接不调接口
		if (TextUtils.isEmpty(MyShared.GetString(mActivity, "roomId", ""))) {
			return;
		}
		// The project id is sent as stored and may be empty; only the room id is checked.
		httpRequest.fundManageGet(MyShared.GetString(mActivity, "projectId", ""), MyShared.GetString(mActivity, "roomId", ""), isshowloading, REQUEST_FUND_MANAGE);
	}

	/**
	 * Sends the picked file unchanged; setHeadUrl2 sends a decoded Bitmap instead. Both use
	 * REQUEST_SET_HEAD_URL.
	 */
	private void setHeadUrl(Map<String, File> multimap) {
		httpRequest.setHeadUrl(multimap, REQUEST_SET_HEAD_URL);
	}

	private void setHeadUrl2(Map<String, Bitmap> multimap) {
		httpRequest.setHeadUrl2(multimap, REQUEST_SET_HEAD_URL);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Album result: the file path comes from the returned intent, and the file is uploaded
		// with no crop step.
		if (requestCode == REQUEST_PICK_IMAGE) {
			if (data != null) {
				imagePath = ImageUtil7_0.getPickImagePath(mActivity, data, imageUri);
				// The upload happens only when a path was resolved and that file exists; otherwise
				// the pick ends without a request.
				if (imagePath != null && new File(imagePath).exists()) {
					Map<String, File> multimap = new HashMap<String, File>();
					multimap.put("imagefile", new File(imagePath));
					setHeadUrl(multimap);
				}
			}

		} else if (requestCode == REQUEST_CAPTURE) {
			// A cancelled capture leaves the written file unused and starts no crop.
			if (resultCode == Activity.RESULT_OK) {
				cropPhoto();
			}
		} else if (requestCode == REQUEST_PICTURE_CUT) {
			// Only a finished crop is uploaded, read from its output; a cancelled crop or a missing
			// stream ends the flow with no upload.
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			try {
				Bitmap bitmap;
				// Camera crops are read through the resolver from the crop output Uri; the other
				// case decodes imagePath from the album pick.
				if (isClickCamera) {
					ContentResolver resolver = mActivity.getContentResolver();
					InputStream in = resolver.openInputStream(imageUri2);
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} else {
					bitmap = BitmapFactory.decodeFile(imagePath);
				}
				Map<String, Bitmap> multimap = new HashMap<String, Bitmap>();
				multimap.put("imagefile", bitmap);
				// The decoded Bitmap goes under "imagefile", the same part name the album upload
				// uses.
				setHeadUrl2(multimap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == REQUEST_PERMISSION) {
			// 1: 权限被拒绝
			if (resultCode == 1) {
				Toast.makeText(mActivity, "你已经拒绝权限！", Toast.LENGTH_LONG).show();
			} else {
				// When permission was granted, the action chosen before the permission screen runs
				// again, based on isClickCamera.
				if (isClickCamera) {
					openCamera();
				} else {
					selectFromAlbum();
				}
			}
			return;
		}
	}
}
