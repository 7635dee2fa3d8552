/*
 * Shows a user's own circle profile: a list of that user's posts under a header with avatar,
 * nickname, motto and attention, fans and post counts. init wires the views, reads projectId and
 * userId from shared preferences, then sends the counts request and the first page of posts. Every
 * reply returns through Resule, keyed by request type, and dataComplete closes the pull
 * indicators. Tapping the avatar starts a chain of activity results: permission check (103), album
 * pick (100) or camera shot (101), a copy into a cache file, a crop (102), then a bitmap upload
 * whose reply triggers a fresh counts request. pageindex and isClickCamera carry state between
 * these callbacks.
 */
package com.lanronor.circle.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.common.BaseFragment;
import com.lanronor.admin.dialog.DialogSelect;
import com.lanronor.admin.dialog.DialogSelectListener;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.imagecut.FileUtil;
import com.lanronor.admin.imagecut.ImageCropActivity;
import com.lanronor.admin.propertyowner.FragmentMy;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.provider.FileStorage;
import com.lanronor.admin.provider.ImageUtil7_0;
import com.lanronor.admin.provider.PermissionsActivity;
import com.lanronor.admin.provider.PermissionsChecker;
import com.lanronor.admin.utils.ArrayUtils;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.utils.Utils;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.Comment_details.Comment;
import com.lanronor.circle.Data.Community_particulars_Data;
import com.lanronor.circle.MyCircle.Attention;
import com.lanronor.circle.MyCircle.Text_String;
import com.lanronor.circle.PersonPage.PersonInfoUpdate;
import com.lanronor.circle.adapter.Community_particulars_Adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * 功能介绍：圈子版块 用户个人主页
 */

public class FragmentPersonPage extends BaseFragment implements View.OnClickListener,HttpResult {

	// 主要控件
	private Activity mActivity;
	private PullToRefreshListView mListView;

	//头像
	private ImageView iv_photo;

	// 关注、粉丝、帖子
	private LinearLayout attention,fans,circle;
	private LinearLayout inbox;
	private TextView fansNum, watchNum,groupNum;


	// Uri
	private Uri imageUri;
	/**
	 * Set when a photo source is chosen and read back in onActivityResult. It decides which source
	 * is reopened after permission result 103, and which cache file is uploaded when the crop made
	 * no cut.
	 */
	private boolean isClickCamera = false;//是否点击了拍照
	private String photoPath = "";//图片路径

	// 控件
	private TextView name;
	public static FragmentMy instance = null;
	//头像topImage
	private ImageView iv_top_photo;
	// 暂无帖子
	private LinearLayout layout_no;
	private TextView tv_hint, tv_create;
	private TextView tv_name;

	private HttpRequest httpRequest;

	// 请求码
	private static final int UPDATE = 0x00;
	/**
	 * USER_INFO and UPDATE share the value 0.
	 */
	private static final int USER_INFO = 0x00;
	private static final int POSTS = 0x01;
	private static final int HEAD_UPLOAD = 0x02;

	//Adapter列表
	private List<Community_particulars_Data> community_particulars_datas;
	private Community_particulars_Adapter adapter;

	/**
	 * Starts at 1, the first page, which the result handler treats as a fresh list.
	 */
	private int pageindex = 1;
	/**
	 * Taken from each posts reply; once pageindex reaches it, loading more is switched off.
	 */
	private int totalPage = 0;
	private String projectId;
	private String groupId = "";
	private String Tag="";
	private String userId;
	/**
	 * Static, so another screen can set it without a reference to this fragment; onResume reads it
	 * and clears it.
	 */
	public static boolean isRefresh;

	@Override
	public void init() {

		// mActivity must be set first, because initView inflates the header through it and
		// initData hands it to the preferences, request and adapter helpers. initData also needs
		// the views from initView, and setListener needs both.
		mActivity = getActivity();
		initView();
		initData();
		setListener();
	}

	private void initView() {

		mListView = (PullToRefreshListView) getViewById(R.id.mListView);

		View view = mActivity.getLayoutInflater().inflate(
				R.layout.circle_fragmentmy_wode_headview, null);
		// Adding the header shifts every post down one position in the list, which the item click
		// handler undoes.
		mListView.getListView().addHeaderView(view);
		// 用户头像
		iv_photo = (ImageView) getViewById(R.id.iv_photo);
		iv_photo.setFocusableInTouchMode(true);
		// 用户信息
		name = (TextView) getViewById(R.id.name);
		tv_name = (TextView) getViewById(R.id.tv_name);
		watchNum = (TextView) getViewById(R.id.watchNum);
		fansNum = (TextView) getViewById(R.id.fansNum);
		groupNum = (TextView) getViewById(R.id.groupNum);

		// 关注、粉丝、帖子
		attention = (LinearLayout) getViewById(R.id.attention);
		fans = (LinearLayout) getViewById(R.id.fans);
		circle = (LinearLayout) getViewById(R.id.circle);
		inbox = (LinearLayout) getViewById(R.id.inbox);

		// 暂无帖子
		layout_no = (LinearLayout) getViewById(R.id.layout_no);
		tv_hint = (TextView) getViewById(R.id.tv_hint);
		tv_hint.setText("您还没有发任何帖子");
		tv_create = (TextView) getViewById(R.id.tv_create);
		tv_create.setVisibility(View.GONE);

		iv_top_photo = (ImageView) getViewById(R.id.iv_top_photo);
		iv_top_photo.setImageResource(R.mipmap.infoempty2x);

	}

	private void initData() {

		// The default is an empty string when the key is missing, and the requests are then sent
		// with it as is.
		projectId = MyShared.GetString(mActivity, "projectId", "");

		userId = MyShared.GetString(mActivity, "userId", "");

		httpRequest = new HttpRequest(mActivity, this);
		community_particulars_datas = new ArrayList<Community_particulars_Data>();
		adapter = new Community_particulars_Adapter(mActivity,community_particulars_datas);
		mListView.setAdapter(adapter);
		ListForUser();
		bbsUserInfoCount();

		mListView.startFirst();

	}

	private void setListener() {

		attention.setOnClickListener(this);
		fans.setOnClickListener(this);
		circle.setOnClickListener(this);
		inbox.setOnClickListener(this);

		iv_photo.setOnClickListener(this);
		mListView_OnPullListener();
		mListView_onitemListener();

	}

	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 列表第一项是头部视图
				index = position-1;
				if (index < 0 || index >= community_particulars_datas.size()) {
					return;
				}
				Intent intent = new Intent(mActivity, Comment.class);
				intent.putExtra("id",community_particulars_datas.get(index).getId());
				startActivityForResult(intent, 0);
			}
		});
	}

    //下拉刷新 上拉加载
	private void mListView_OnPullListener() {
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {

			@Override
			public void onRefresh() {
				// Pull-down starts again from page 1 and switches loading more back on. A pull-up
				// reuses pageindex, which the result handler has already moved past the last page
				// shown.
				pageindex = 1;
				ListForUser();
				mListView.setPullLoadEnabled(true);
			}

			@Override
			public void onLoad() {
				ListForUser();
			}
		});
	}

	//button点击事件
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 关注
		case R.id.attention:
			Intent atintent = new Intent(mActivity, Attention.class);
			// setFlags replaces the whole flag set. Attention is opened with 0 here and with 1 for
			// fans, and the same bbsUserId is passed in both cases.
			atintent.setFlags(0);
			atintent.putExtra("bbsUserId",userId);
			startActivity(atintent);
			break;
		// 帖子
		case R.id.circle:
			Intent ciintent = new Intent(mActivity, Community.class);
			ciintent.setFlags(0);
			startActivity(ciintent);
			break;
		// 粉丝
		case R.id.fans:

			Intent fiintent = new Intent(mActivity, Attention.class);
			fiintent.setFlags(1);
			fiintent.putExtra("bbsUserId",userId);
			startActivity(fiintent);

			break;
		// 信箱
		case R.id.inbox:
			Intent toIntent = new Intent(mActivity, Text_String.class);
			startActivity(toIntent);
			break;
		// 修改头像
		case R.id.iv_photo:
			DialogSelect dialogSelect = new DialogSelect(mActivity, new DialogSelectListener(){

				@Override
				public void onItem(String title, int position) {
					// Position 0 takes the album path and 1 the camera path; any other position
					// does nothing. The flag is set before the permission check, so it survives
					// the round trip through result 103.
					if(position == 0){
						isClickCamera = false;
						selectFromAlbumPermissions();
					}else if(position == 1){
						isClickCamera = true;
						// When permissions are missing this stores null. The later openCamera call
						// from result 103 assigns imageUri again on its own.
						imageUri = openCameraPermissions();
					}

				}
			});
			dialogSelect.setTitle("上传");
			dialogSelect.setContentArray(ArrayUtils.selectphoto);
			dialogSelect.show();
			break;

		default:
			break;
		}

	}


	//调用照相机是先判断权限，适配6.0
	public Uri openCameraPermissions(){
		Uri uri = null;
		// Below Android 6.0, permissions are granted at install time, so the camera opens at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (PermissionsChecker.lacksPermissions(mActivity, ImageUtil7_0.PERMISSIONS)) {
				startPermissionsActivity();
			} else {
				uri = openCamera();
			}
		} else {
			uri = openCamera();
		}

		return uri;
	}

	//选择相册时先判断权限，适配6.0
	public void selectFromAlbumPermissions(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (PermissionsChecker.lacksPermissions(mActivity, ImageUtil7_0.PERMISSIONS)) {
				startPermissionsActivity();
			} else {
				selectFromAlbum();
			}
		} else {
			selectFromAlbum();
		}
	}

	//跳转到权限请求页面
	private void startPermissionsActivity() {
		// The outcome is handled under code 103 in onActivityResult.
		PermissionsActivity.startActivityForResult(mActivity, 103, ImageUtil7_0.PERMISSIONS);
	}

	private Uri openCamera() {
		File file;
		FileStorage fileStorage = new FileStorage();
		file = fileStorage.createIconFile();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			imageUri = FileProvider.getUriForFile(mActivity, "com.lanronor.admin.propertyowner.fileprovider", file);//通过FileProvider创建一个content类型的Uri
		} else {
			imageUri = Uri.fromFile(file);
		}

		Intent intent = new Intent();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			// Grants the receiving camera app access to the content Uri.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}

		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the full picture to this file. Result 101
		// therefore reads the photo through imageUri rather than the returned Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 101);

		return imageUri;
	}

	private void selectFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 100);
	}

	/**
	 * Builds a square crop box {left, top, right, bottom}, inset 50 dp from each side and centred
	 * vertically. For a 1080x1920 screen where Dp2Px gives 144, 180 and 150, realScreenHeight is
	 * 1596 and the side is 780, so the box is {150, 408, 930, 1188}.
	 */
	private int[] getCropAreaStr() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int[] cropAreaArray = new int[4];
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// The height loses 48 dp and 60 dp before the box is centred in what remains.
		int realScreenHeight = screenHeight
				- Utils.Dp2Px(mActivity, 48)
				- Utils.Dp2Px(mActivity, 60);
		int offset = Utils.Dp2Px(mActivity, 50);
		cropAreaArray[0] = offset;
		cropAreaArray[1] = (realScreenHeight / 2) - (screenWidth - 2 * offset)/2;
		cropAreaArray[2] = screenWidth - offset;
		cropAreaArray[3] = (realScreenHeight / 2) + (screenWidth - 2 * offset)/2;

		return cropAreaArray;
	}

	private void updataSuccess() {
		layout_no.setVisibility(View.GONE);
	}

	private void updataNo() {
		layout_no.setVisibility(View.VISIBLE);
	}

	/**
	 * Callback for every request this fragment sends; resultType selects the branch: USER_INFO is
	 * the user counts and profile, POSTS is a page of the user's posts, and HEAD_UPLOAD is the
	 * avatar upload, after which the counts are fetched again.
	 */
	@Override
	public void Resule(String result, int resultType) {

		// Each branch that parses the reply checks for null before reading it.
		JSONObject rootJson = JsonUtil.getJSONObject(result);

		switch (resultType) {
		//用户信息
		case USER_INFO:
			if (rootJson != null) {

				JSONObject resultJson = JsonUtil.getJSONObject(rootJson,"result");
				if(null != resultJson){
					fansNum.setText(JsonUtil.getString(resultJson, "fansNum"));
					watchNum.setText(JsonUtil.getString(resultJson,"watchNum"));
					groupNum.setText(JsonUtil.getString(resultJson,"groupNum"));
					name.setText(JsonUtil.getString(resultJson,"nickName"));
					String motto = JsonUtil.getString(resultJson,"motto");
					if(TextUtils.isEmpty(motto)){
						tv_name.setText("他很懒什么都没留下");
					}else{
						tv_name.setText(motto);
					}
				    String headPath = JsonUtil.getString(resultJson,"headUrl");
					// headUrl is joined to a fixed server base before ImageLoader fetches it into
					// the avatar view.
					ImageLoader.getInstance().displayImage("http://app-server.example:8001/"+headPath, iv_photo, ImageLoaderConfig.initDisplayOptions(true));
				}

			}
			break;
		//帖子列表
		case POSTS:
			if (rootJson != null) {
                List<Community_particulars_Data> datas = JsonUtil.convertJsonToList(
                        JsonUtil.getString(rootJson, "result"),
                        new TypeToken<List<Community_particulars_Data>>() {
                        }.getType());
                // Page 1 replaces the list; later pages are appended. With totalPage 3, the page 1
                // reply moves pageindex to 2 and a pull-up fetches page 2, which moves it to 3.
                // The page 3 reply then finds 3 >= 3 and turns loading more off, leaving pageindex
                // at 3.
                if (pageindex == 1) {
                    community_particulars_datas = datas;
                    // The "no posts" panel is shown or hidden only on the first page's result.
                    if(StringUtils.isEmpty(community_particulars_datas)){
                        updataNo();
                    }else{
                        updataSuccess();
                    }
                } else {
                    community_particulars_datas.addAll(datas);
                }
                adapter.setContentList(community_particulars_datas);
                // 1 is passed as the fallback when totalPage is absent or not a number.
                totalPage = StringUtils.stringToInt(JsonUtil.getString(rootJson, "totalPage") , 1);
                if (pageindex >= totalPage) {
                    mListView.setHasMoreData(false);
                    mListView.setPullLoadEnabled(false);
                } else {
                    pageindex++;
                }
	        }

			break;
		//头像上传请求
		case HEAD_UPLOAD:
			// Fetches the counts and profile again so the header shows the new avatar.
			bbsUserInfoCount();
			break;

		default:
			break;
		}

	}

	//修改个人信息
	public void UpdateInfo() {
		Intent intent = new Intent(mActivity,PersonInfoUpdate.class);
		intent.putExtra("bbsUserId",userId);
		intent.setFlags(1);
		startActivity(intent);
	}

	@Override
	public void dataError(int resultType) {

	}

	@Override
	public void dataSuccess(int resultType) {
	}

	@Override
	public void dataComplete(int resultType) {
        // Ends both the refresh and the load indicator, whichever request finished.
        onRefreshComplete();

	}

	private void onRefreshComplete() {
		mListView.setRefreshing(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

	private int index = 0;
	@Override
	public void onResume() {
		super.onResume();
		// Set from elsewhere to ask for a reload; it is cleared here so that only one reload
		// happens. The counts and my posts from page 1 are fetched again.
		if (isRefresh) {
			isRefresh = false;
			// Resets to page 1 so the posts reply replaces the list, and switches pull-up loading
			// back on.
			pageindex = 1;
			bbsUserInfoCount();
			ListForUser();
			mListView.setPullLoadEnabled(true);
		}
	}

	//头像数据请求
	private void bbsUserInfoCount(){
		httpRequest.bbsUserInfoCount(userId, USER_INFO);
	}
	//帖子列表请求
	private void ListForUser() {
		// Sends whatever pageindex holds now, so each caller sets it first; the reply is routed to
		// the POSTS branch.
		httpRequest.bbsTopic(pageindex, projectId, groupId,"1",Tag,userId,POSTS,"");
	}
	//头像上传数据请求
	private void setHeadUrl(Map<String,File> map) {
		httpRequest.bbsUser1(map, HEAD_UPLOAD, userId);
	}
	//头像上传请求Bitmap
	private void setHeadUrl2(Map<String,Bitmap> map) {
		httpRequest.bbsUser2(map, HEAD_UPLOAD, userId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 100:
				if (resultCode == Activity.RESULT_OK) {
					// The picked image is copied to IMG_CACHE1, then cropped into IMG_CACHE2 under
					// code 102. If the copy fails, only a toast is shown and the chain stops.
					photoPath = ImageUtil7_0.getPickImagePath(mActivity, data, imageUri);

					Uri uri = Uri.fromFile(new File(photoPath));
					boolean isFileCopySuccess = FileUtil.WriteFile(mActivity, uri, FileUtil.IMG_CACHE1);
					if(isFileCopySuccess){
						Intent intent = ImageCropActivity.createIntent(mActivity, FileUtil.IMG_CACHE1, FileUtil.IMG_CACHE2, getCropAreaStr(), false);
						startActivityForResult(intent, 102);
					}else{
						Toast.makeText(mActivity, "无法打开图片文件，您的sd卡是否已满？", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 101:
				if (resultCode == Activity.RESULT_OK) {
					// The photo path comes from imageUri, the file the camera was told to write.
					// It is copied to PUBLIC_CACHE and then cropped into IMG_CACHE2.
					photoPath = FileStorage.getCameraPhotoPath(mActivity, imageUri);

					Uri uri = Uri.fromFile(new File(photoPath));
					boolean isFileCopySuccess = FileUtil.WriteFile(mActivity, uri, FileUtil.PUBLIC_CACHE);
					if(isFileCopySuccess){
						Intent intent = ImageCropActivity.createIntent(mActivity, FileUtil.PUBLIC_CACHE, FileUtil.IMG_CACHE2, getCropAreaStr(), false);
						startActivityForResult(intent, 102);
					}else{
						Toast.makeText(mActivity, "无法打开图片文件，您的sd卡是否已满？", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 102:
				if (resultCode == Activity.RESULT_OK) {
					Bitmap bitmap;
					// When the crop step did not cut the image, the copy it was given is uploaded:
					// PUBLIC_CACHE for a camera shot, IMG_CACHE1 for an album pick.
					if(ImageCropActivity.isImageCut){
						bitmap = BitmapFactory.decodeFile(FileUtil.IMG_CACHE2);
					}else{
						bitmap = BitmapFactory.decodeFile(isClickCamera ? FileUtil.PUBLIC_CACHE : FileUtil.IMG_CACHE1);

					}
					Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
					// Uploaded under the form key "imagefile" with result type HEAD_UPLOAD.
					bitmaps.put("imagefile", bitmap);
					setHeadUrl2(bitmaps);

				}
				break;
			case 103:
				// Any result other than PERMISSIONS_DENIED reopens the source remembered in
				// isClickCamera.
				if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
					Toast.makeText(mActivity, "你已经拒绝权限！", Toast.LENGTH_LONG).show();

				} else {
					if(isClickCamera){
						openCamera();
					}else{
						selectFromAlbum();
					}

				}

				break;
			default:
				break;
		}

	}




	@Override
	public int getMainLayout() {
		// The page is this one list layout; the profile header is added to the list in initView.
		return R.layout.base_listview;
	}
}
