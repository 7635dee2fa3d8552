/*
 * Lets the user type a complaint, attach photos from an album picker or the camera, and send
 * everything in one HttpRequest.suggestion call. Picked paths collect in filepath, which the grid
 * adapter displays. onActivityResult appends album results (code 100) and camera results (code
 * 101). Code 103 returns from the permission screen and reopens whichever source isClickCamera
 * records. initData reads the sender's phone, name and project id from shared preferences, and the
 * remaining complaint fields keep fixed defaults. Any Resule reply shows a success toast and
 * closes the screen.
 */
package com.lanronor.admin.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanronor.admin.adapter.GridViewAddPicAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.dialog.DialogSelect;
import com.lanronor.admin.dialog.DialogSelectListener;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.imagechooser.ImageList;
import com.lanronor.admin.my.MyScore;
import com.lanronor.admin.propertyowner.FragmentMy;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.provider.FileStorage;
import com.lanronor.admin.provider.ImageUtil7_0;
import com.lanronor.admin.provider.PermissionsChecker;
import com.lanronor.admin.utils.ArrayUtils;
import com.lanronor.admin.utils.Manager;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.utils.Utils;
import com.lanronor.admin.widget.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 在线投诉
 */
public class ComplaintList extends BaseTitleActivity implements View.OnClickListener, HttpResult {
	//投诉内容等各项属性
	private String cata = "一般投诉", InfoType = "1", title = "4156465", Phone, Name, toProjectId = "", orderId = "",
			complainPhone = "", complainName = "", complainUserId = "", complainUserCata = "";
	private Button button;
	private EditText shuru;
	public static FragmentMy instance;
	//上传请求
	private static final int REQUEST_SUGGESTION = 0;
	private HttpRequest httpRequest;
	private GridViewAddPicAdapter adapter;
	private NoScrollGridView mGridView;
	/**
	 * Local file paths of attached images, in the order picked, with duplicates kept. The grid
	 * adapter shares this list, and on submit it becomes the upload parts.
	 */
	private ArrayList<String> filepath = new ArrayList<String>();
	private ImageView iv_addpic;
	/**
	 * The camera's output Uri, kept between opening the camera and the 101 result that reads its
	 * path.
	 */
	private Uri imageUri;
	//标记是否是拍照添加
	private boolean isClickCamera = false;
	private String Title = "投诉";

	@Override
	public int getMainLayout() {
		return R.layout.home_tousu;
	}

	@Override
	public void initView() {
		setTitle(Title);
		updateSuccessView();
		shuru = (EditText) getViewById(R.id.shuru);
		button = (Button) getViewById(R.id.button);
		mGridView = (NoScrollGridView) getViewById(R.id.mGridView);
		iv_addpic = (ImageView) getViewById(R.id.iv_addpic);
		// Each thumbnail side is a third of the screen width less Dp2Px(this, 32). Example: a 1080
		// px screen where that value is 96 px gives (1080 − 96) / 3 = 328 px square.
		int phoneW = Manager.getScreenSize(ComplaintList.this)[0] - Utils.Dp2Px(this, 16 * 2);
		int imgW = (phoneW) / 3;
		LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(imgW, imgW);
		picParams.leftMargin = Utils.Dp2Px(this, 8);
		picParams.topMargin = Utils.Dp2Px(this, 8);
		iv_addpic.setLayoutParams(picParams);
		// The right title-bar item opens MyScore through action_Right1.
		setShowRight1(true);
		//历史投诉按钮
		setTvRight1("历史投诉");
	}

	@Override
	public void initData() {
		toProjectId = MyShared.GetString(this, "projectId", "");
		Phone = MyShared.GetString(this, "phone", "");
		Name = MyShared.GetString(this, "name", "");
		//创建Http请求
		httpRequest = new HttpRequest(this, this);
		// The adapter starts with filepath; each later addition calls setContentList so the grid
		// redraws.
		adapter = new GridViewAddPicAdapter(ComplaintList.this, filepath);
		mGridView.setAdapter(adapter);
	}

	@Override
	public void action_Right1(View v) {
		startActivity(new Intent(ComplaintList.this, MyScore.class));
	}

	@Override
	public void setListener() {
		button.setOnClickListener(this);
		iv_addpic.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_addpic:
			DialogSelect dialog = new DialogSelect(ComplaintList.this, new DialogSelectListener() {

				@Override
				public void onItem(String Content, int item) {
					// Item 0 is the album and item 1 is the camera. On Android 6.0 and later, a
					// missing permission sends the user to the permission screen before the album
					// opens.
					if (item == 0) {
						isClickCamera = false;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (PermissionsChecker.lacksPermissions(ComplaintList.this, ImageUtil7_0.PERMISSIONS)) {
								ImageUtil7_0.startPermissionsActivity(ComplaintList.this);
							} else {
								selectFromAlbum();
							}
						} else
							selectFromAlbum();
					} else if (item == 1) {
						// Set before leaving, so the 103 result knows which source to reopen.
						isClickCamera = true;
						imageUri = ImageUtil7_0.openCameraPermissions(ComplaintList.this);
					}
				}
			});
			dialog.setTitle("选择图片");
			//自定义ArrayUtils类
			dialog.setContentArray(ArrayUtils.selectphoto);
			dialog.show();
			break;
			//提交投诉
		case R.id.button:
			//判断输入值是否为空
			String content = StringUtils.getEditText(shuru);
			Log.e("shuru", content);
			// Only the text is required; photos are optional.
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(ComplaintList.this, "内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				//网络请求提交到服务器
				Map<String, File> files = new HashMap<>();
				// Each path becomes a part keyed image0, image1 and so on. With no photos, an
				// empty map is sent.
				if (filepath != null && filepath.size() != 0) {
					for (int i = 0; i < filepath.size(); i++) {
						files.put("image" + i, new File(filepath.get(i)));
					}
				}
				httpRequest.suggestion(
						cata,
						InfoType,
						title,
						Phone,
						Name,
						content,
						toProjectId,
						orderId,
						complainPhone,
						complainName,
						complainUserId,
						complainUserCata,
						files,
						REQUEST_SUGGESTION);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void dataSuccess(int requestCode) {

	}

	@Override
	public void dataError(int requestCode) {

	}

	@Override
	public void Resule(String result, int requestCode) {
		// Shown for any reply, whatever the requestCode or the content of result.
		Toast.makeText(ComplaintList.this, "添加成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart(Title);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page view that onResume started under the same Title.
		MobclickAgent.onPageEnd(Title);
	}

	@Override
	public void dataComplete(int requestCode) {

	}
	
	/**
	 * 上传图片选取
	 */
	private void selectFromAlbum() {
		Intent intent = new Intent(ComplaintList.this, ImageList.class);
		// The picker returns under request code 100, carrying a "data" string list.
		startActivityForResult(intent, 100);
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Camera shot: the path behind imageUri is appended only on RESULT_OK.
		if (requestCode == 101) {
			if (resultCode == Activity.RESULT_OK) {
				filepath.add(FileStorage.getCameraPhotoPath(ComplaintList.this, imageUri));
				adapter.setContentList(filepath);
			}
		} else if (requestCode == 100) {
			// Album: the list is appended whatever the resultCode, as long as data and its list
			// are present.
			if (data != null) {
				Bundle b = data.getExtras();
				ArrayList<String> listpath = b.getStringArrayList("data");
				if (listpath != null) {
					filepath.addAll(listpath);
					adapter.setContentList(filepath);
				}
			}
		} else if (requestCode == 103) {
			//权限申请结果
			if (resultCode == 1) {
				// A resultCode of 1 from the permission screen is treated as a refusal.
				Toast.makeText(ComplaintList.this, "你已经拒绝权限！", Toast.LENGTH_LONG).show();
			} else {
				// Any other resultCode counts as granted and reopens the source chosen before,
				// camera or album.
				if (isClickCamera)
					imageUri = ImageUtil7_0.openCamera(ComplaintList.this);
				else
					selectFromAlbum();
			}
		}
	}
}
