/*
 * Collects and submits a repair request. initData fills contact, phone and address from stored
 * user values and asks the server for repair categories; the reply fills the choices for the
 * category button. Up to three photos come from the album screen or the camera, with a permission
 * screen first on Android 6.0 and later. Submit checks the fields, attaches the photos as files
 * and sends them, and a successful reply closes the form.
 */
package com.lanronor.admin.repair;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.GridViewAddPicAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.Fanwei;
import com.lanronor.admin.dialog.DialogSelect;
import com.lanronor.admin.dialog.DialogSelectListener;
import com.lanronor.admin.home.HouseInfoListAdd;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.imagechooser.ImageList;
import com.lanronor.admin.propertyowner.FragmentMy;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.provider.FileStorage;
import com.lanronor.admin.provider.PermissionsActivity;
import com.lanronor.admin.provider.PermissionsChecker;
import com.lanronor.admin.utils.ArrayUtils;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.Manager;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.utils.Utils;
import com.lanronor.admin.widget.NoScrollGridView;
import com.lanronor.circle.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *提交报修单
 */
public class CreateRepair extends BaseTitleActivity implements View.OnClickListener,HttpResult {

	public static FragmentMy instance;
	private Button btn_select,btn_submit;
	private EditText et_contacts,et_phone,et_address,et_content;
	private HttpRequest httpRequest;
	private List<Fanwei> visitTypeDatas;
	private String Username;
	private String Userphone;
	private NoScrollGridView mGridView;
	private ImageView iv_addpic;

	private String cuser="";
	/**
	 * Remembers which choice led to the permission screen, so onActivityResult can resume with the
	 * camera or the album once permission is given.
	 */
	private boolean isClickCamera=false;//是否是点击拍照按钮
	private GridViewAddPicAdapter adapter;
	/**
	 * Category names taken from the server reply; the array stays null until a reply arrives with
	 * at least one entry.
	 */
	private String [] list;//显示列表选择
	/**
	 * Shared with the grid adapter; after each change the list is passed to it again through
	 * setContentList.
	 */
	private  ArrayList<String > filepath=new ArrayList<>();//提交图片真实地址列表
	/**
	 * Kept as a field because the camera writes into this Uri, and onActivityResult needs it to
	 * find the photo's path.
	 */
	private Uri imageUri;


	private Intent mSourceIntent;
 
	/**
	 * Tags passed with the requests and compared in Resule: FOUND marks the submit and FOUND1 the
	 * category list.
	 */
	private static final int FOUND=0;
	private static final int FOUND1=1;

	private String title="发起维修";

	/**
	 * Number of photos the album screen may still return; it is recomputed before each pick.
	 */
	private int picSize=3;

	private static final int REQUEST_CODE_PICK_IMAGE=0;//本地取图片
	private static final int REQUEST_CODE_IMAGE_CAPTURE=1;//取拍照图片
	/**
	 * Request codes matched in onActivityResult for the camera, the album and the permission
	 * screen.
	 */
	private static final int REQUEST_CAPTURE=101;
	private static final int REQUEST_PERMISSION = 102;
	private static final int REQUEST_PICK_IMAGE = 100;


	private static final String TAG = "CreateRepair";
	/**
	 * Storage and camera permissions, asked for before either the album or the camera is opened.
	 */
	static final String[] PERMISSIONS = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入文件权限
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};



	@Override
	public int getMainLayout() {
		return R.layout.repair_create_repair;
	}

	@Override
	public void initView() {
		setTitle(title);//设置标题名称
		updateSuccessView();//初始化成功后显示的view
		et_contacts=(EditText) getViewById(R.id.et_contacts);
		et_phone=(EditText) getViewById(R.id.et_phone);
		et_address=(EditText) getViewById(R.id.et_address);
		et_content=(EditText) getViewById(R.id.et_content);

		btn_select=(Button) getViewById(R.id.btn_select);
		btn_submit=(Button) getViewById(R.id.btn_submit);

		mGridView=(NoScrollGridView) getViewById(R.id.mGridView);

		iv_addpic=(ImageView) getViewById(R.id.iv_addpic);

		//适配加号图片
		int totalW=Manager.getScreenSize(this)[0];
		// Subtracts four 8-unit gaps from the screen value and splits the rest into three equal
		// squares. For example, a width of 1080 with a margin of 96 gives sides of 328.
		int margin=Utils.Dp2Px(this,8*4);
		int w=(totalW-margin)/3;
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(w,w);
		param.leftMargin=Utils.Dp2Px(this,8);
		param.topMargin=Utils.Dp2Px(this,8);
		iv_addpic.setLayoutParams(param);
	}

	@Override
	public void initData() {
		visitTypeDatas=new ArrayList<>();
		Username=MyShared.GetString(this,"name", "");
		et_contacts.setText(Username);
		Userphone=MyShared.GetString(this,"phone","");
		et_phone.setText(Userphone);
		// Builds the address as project, building, '#', unit, '单元', floor, '楼', room and '室'.
		// Building 3, unit 2, floor 5 and room 501 give ...3#2单元5楼501室.
		et_address.setText(MyShared.GetString(this,"projectName","")+MyShared.GetString(this,"buildingName","")+"#"+MyShared.GetString(this,"unit","")+"单元"+MyShared.GetString(this,"floor","")+"楼"+MyShared.GetString(this,"roomNum")+"室");

		adapter=new GridViewAddPicAdapter(this,filepath);
		mGridView.setAdapter(adapter);

		httpRequest=new HttpRequest(this,this);
		// Loads the category list now; until its reply arrives, the category button does nothing.
		repairOrderlist();
	}

	@Override
	public void setListener() {
		btn_select.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		iv_addpic.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_select://选择维修类别
			// Returns silently when the categories have not loaded or the reply held none.
			if(list==null||list.length==0){
				return;
			}
			DialogSelect select=new DialogSelect(this, new DialogSelectListener() {

				@Override
				public void onItem(String str, int position) {
					// The chosen text becomes the repair type that is read back from the button on
					// submit.
					btn_select.setText(str);
				}
			});
			select.setContentArray(list);
			select.show();
			break;
			case R.id.btn_submit:
				String type=StringUtils.getButtonText(btn_select);
				String content = StringUtils.getEditText(et_content);
				String contacts = StringUtils.getEditText(et_contacts);
				String phone=StringUtils.getEditText(et_phone);
				String address=StringUtils.getEditText(et_address);

			// The checks run in this order, and the first empty field shows its message and stops
			// the submit.
			if (TextUtils.isEmpty(type)) {
				Toast.makeText(CreateRepair.this, "请选择维修类别",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(contacts)) {
				Toast.makeText(CreateRepair.this, "请输入联系人",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(CreateRepair.this, "请输入联系电话",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(address)) {
				Toast.makeText(CreateRepair.this, "请输入维修地址",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(CreateRepair.this, "请请输入维修内容",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String roomId=MyShared.GetString(this,"roomId","");
				//将图片转换成file对象
				Map<String,File> map=new HashMap<>();
				if(filepath!=null&&filepath.size()!=0){
					for (int i=0;i<filepath.size();i++){
						// Photos are keyed image0, image1 and image2 in the order they were added;
						// with no photos the map is sent empty.
						map.put("image"+i,new File(filepath.get(i)));
					}
				}
				//发送图片信息
			httpRequest.repairOrderAddPic(type,content,contacts,phone,address,"",roomId,"",map, FOUND);
			break;
			case R.id.iv_addpic:
				// Three photos is the limit; below it, picSize is set to the slots left, so with
				// one photo the album may return two.
				if (filepath.size() >= 3) {
					ToastUtil.showToast(this, "已达到最多选择数");
					return;
				} else {
					picSize = 3 - filepath.size();
				}
				DialogSelect dialog = new DialogSelect(this, new DialogSelectListener() {
					@Override
					public void onItem(String str, int position) {//选择文件路径
						// Item 0 opens the album and item 1 the camera. On Android 6.0 and later,
						// both first ask for permission when any of PERMISSIONS is missing.
						if (position == 0) {//打开相册
							isClickCamera = false;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0操作
								if (PermissionsChecker.lacksPermissions(CreateRepair.this, PERMISSIONS)) {
									startPermissionsActivity();
								} else {
									selectFromAlbum();
								}
							} else {//否则直接访问选择相册
								selectFromAlbum();
							}
						} else if (position == 1) {
							//打开相机
							isClickCamera = true;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								if (PermissionsChecker.lacksPermissions(CreateRepair.this,PERMISSIONS)) {
									startPermissionsActivity();
								}else {
									openCamera();
								}
							}else {
								openCamera();
							}
						}
					}
				});
				dialog.setTitle("选择图片");
				dialog.setContentArray(ArrayUtils.selectphoto);
				dialog.show();
			break;
		}
	}

	/**
	 * 启动权限申请界面
	 */
	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(this,REQUEST_PERMISSION,PERMISSIONS);
	}

	/**
	 * 打开相机
	 */
	private void openCamera(){
		//创建file对象，用于存储拍照后的图片
		File file=new FileStorage().createIconFile();
		// From Android 7.0 a file Uri cannot be handed to another app, so a FileProvider content
		// Uri is used and read permission is granted on the intent.
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
			imageUri=FileProvider.getUriForFile(this,"com.lanronor.admin.propertyowner.fileprovider",file);
		}else {
			imageUri = Uri.fromFile(file);
		}

		Intent intent=new Intent();
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		//设置Action为拍照
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		//将拍照的结果保存到imagrUri 对应的文件中
		intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
		//启动照相机
		startActivityForResult(intent,REQUEST_CAPTURE);
	}

	/**
	 * 从相册选择
	 */
	private void selectFromAlbum(){
		Intent intent=new Intent(this,ImageList.class);
		// Passes the remaining slot count to the album screen as picSize.
		intent.putExtra("picSize",picSize);
		startActivityForResult(intent,REQUEST_PICK_IMAGE);
	}



	@Override
	public void Resule(String result, int statusCode) {
		if(statusCode==FOUND){//添加
			Toast.makeText(this, "添加成功！", Toast.LENGTH_SHORT).show();
			HouseInfoListAdd.isRefresh=true;
			finish();
		}else if(statusCode==FOUND1){
			visitTypeDatas= JsonUtil.convertJsonToList(JsonUtil.getString(result,"result"),new TypeToken<List<Fanwei>>(){}.getType());
			// The choice list is rebuilt only for a non-empty reply; otherwise the earlier list,
			// or null, stays.
			if(visitTypeDatas!=null&&visitTypeDatas.size()!=0){
				list=new String[visitTypeDatas.size()];
				for (int i=0;i<visitTypeDatas.size();i++){
					list[i]= StringUtils.getString(visitTypeDatas.get(i).getTxt());
				}
			}
		}
	}

	@Override
	public void dataError(int statusCode) {

	}

	@Override
	public void dataSuccess(int statusCode) {

	}

	@Override
	public void dataComplete(int statusCode) {

	}

	//统计页面
	@Override
	protected void onResume() {
		super.onResume();

		// onPageStart here and onPageEnd in onPause use the same title, so each pair of calls
		// matches.
		MobclickAgent.onPageStart(title);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(title);

	}

	public void repairOrderlist(){
		httpRequest.serviceScopeList(FOUND1);
	}

	// requestCode的值跟去调用startActivityForResult的时候传入的参数一样
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAPTURE) {
			//如果是拍照，可以将图纸文件真实地址加入
			if(resultCode==RESULT_OK){
				// Only a RESULT_OK capture adds a path; cancelling the camera leaves the list as
				// it was.
				filepath.add(FileStorage.getCameraPhotoPath(this, imageUri));
				adapter.setContentList(filepath);
			}
		}else if (requestCode == REQUEST_PICK_IMAGE) {//选择图片
			if (null != data) {
				Bundle bundle = data.getExtras();
				// The album screen returns its chosen paths under the key data, and they are
				// appended after any photos already chosen.
				ArrayList<String> paths = bundle.getStringArrayList("data");
				if (paths != null) {
					filepath.addAll(paths);
					adapter.setContentList(filepath);
				}
			}
		}else {
			// A result code of 1 counts as refusal; any other result opens whichever source the
			// user picked, using isClickCamera.
			if (requestCode == REQUEST_PERMISSION) {
				//权限申请被拒绝
				if (resultCode == 1) {
					Toast.makeText(this, "你已经拒绝权限！", Toast.LENGTH_LONG).show();
				}else {
					//已经获得权限，可以直接访问打开相机和相册
					if (isClickCamera) { //已经获得权限,且点击了相机才启动
						openCamera();
					}else {
						selectFromAlbum();
					}
				}
			}
		}
	}

}
