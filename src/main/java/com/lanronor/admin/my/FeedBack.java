/*
 * Lets the user type feedback, attach pictures and submit them in one request. Pictures come from
 * either an in-app album picker or the system camera, with a permission screen in between on
 * Android 6 and later; each route returns through onActivityResult, which appends file paths to a
 * list shared with the grid adapter. On submit, every path becomes a file part next to a fixed set
 * of category fields. The response arrives in Resule, which shows a success toast and closes the
 * screen.
 */
package com.lanronor.admin.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 投诉
 */
public class FeedBack extends BaseTitleActivity implements HttpResult, View.OnClickListener {

    private EditText shuru;
    private Button button;
    private String con;

    /**
     * Submitter name and phone, read from shared preferences in initData and sent with every
     * submission.
     */
    private String Name;
    private String Phone;
    private HttpRequest httpRequest;

    private NoScrollGridView mGridView;
    private ImageView iv_addpic;

    /**
     * Set when the camera is opened; request 101 reads it back to find where the photo was
     * written.
     */
    private Uri imageUri;
    private GridViewAddPicAdapter adapter;
    /**
     * Remembers which dialog option was chosen, so that the permission callback (103) resumes
     * either the camera or the album.
     */
    private boolean isClickCamera = false;
    /**
     * The same list object is handed to the adapter, so each add is followed by setContentList to
     * redraw the grid.
     */
    private ArrayList<String> filepath = new ArrayList<>();//上传到后台的图片地址

    /**
     * These fields are never changed here and go unchanged into every submission.
     */
    private String cata = "平台投诉";// 类别
    private String InfoType = "2";
    private String title = "1";
    private String toProjectId = "0";
    private String orderId = "";
    private String complainPhone = "";
    private String complainName = "";
    private String complainUserId = "";
    private String complainUserCata = "2";

    /**
     * Request code passed to suggestion; Resule does not branch on it.
     */
    private static final int FOUND = 0;

    @Override
    public void initView() {
        setTitle("意见反馈");
        updateSuccessView();
        shuru = (EditText) getViewById(R.id.shuru);
        button = (Button) getViewById(R.id.button);
        mGridView = (NoScrollGridView) getViewById(R.id.mGridView);
        iv_addpic = (ImageView) getViewById(R.id.iv_addpic);

        // Three tiles per row after 32dp of side padding: on a 1080px screen at 3x density, 32dp
        // is 96px, so w = 984 and the add button is 328px square.
        int w = Manager.getScreenSize(this)[0] - Utils.Dp2Px(this, 32);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w / 3, w / 3);
        layoutParams.leftMargin = Utils.Dp2Px(this, 8);
        layoutParams.topMargin = Utils.Dp2Px(this, 8);
        iv_addpic.setLayoutParams(layoutParams);
    }

    @Override
    public int getMainLayout() {
        return R.layout.home_tousu;
    }

    @Override
    public void initData() {
        Phone = MyShared.GetString(this, "phone", "");
        Name = MyShared.GetString(this, "name", "");
        httpRequest = new HttpRequest(this, this);
        adapter = new GridViewAddPicAdapter(this, filepath);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        button.setOnClickListener(this);
        iv_addpic.setOnClickListener(this);
    }

    @Override
    public void dataComplete(int code) {

    }

    @Override
    public void dataError(int code) {

    }

    @Override
    public void dataSuccess(int code) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Blank input stops here with a toast, and no request is sent.
                String content = StringUtils.getEditText(shuru);
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(FeedBack.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Keys run image0, image1 and so on, in the order paths were added; with no
                    // pictures the map is sent empty.
                    Map<String, File> fileMap = new HashMap<>();
                    if (filepath != null && filepath.size() != 0) {
                        for (int i = 0; i < filepath.size(); i++) {
                            fileMap.put("image" + i, new File(filepath.get(i)));
                        }
                    }
                    httpRequest.suggestion(cata, InfoType, title, Phone, Name, content, toProjectId, orderId, complainPhone, complainName, complainUserId, complainUserCata, fileMap, FOUND);
                }
                break;

            case R.id.iv_addpic: // 添加照片
                // Position 0 of the choice dialog opens the album and position 1 the camera; other
                // positions do nothing.
                DialogSelect dialogSelect = new DialogSelect(this, new DialogSelectListener() {
                    @Override
                    public void onItem(String item, int position) {
                        if (position == 0) {// 从相册获取图片
                            isClickCamera = false;
                            // Below Android 6 there are no runtime permissions to ask for, so the
                            // album opens at once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (PermissionsChecker.lacksPermissions(FeedBack.this, ImageUtil7_0.PERMISSIONS)) {
                                    ImageUtil7_0.startPermissionsActivity(FeedBack.this);
                                } else {
                                    selectFromAlbum();
                                }
                            } else {
                                selectFromAlbum();
                            }
                        } else if (position == 1) {// 直接打开系统照相机拍照
                            isClickCamera = true;
                            // The returned Uri is kept for the request-101 branch of
                            // onActivityResult.
                            imageUri = ImageUtil7_0.openCameraPermissions(FeedBack.this);
                        }
                    }
                });
                dialogSelect.setTitle("选择图片");
                dialogSelect.setContentArray(ArrayUtils.selectphoto);
                dialogSelect.show();
                break;
        }
    }

    @Override
    public void Resule(String result, int code) {
        // Any response routed here is shown as success, and finish closes the screen.
        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera result leaves the list unchanged; on success the saved Uri is turned
        // into a file path and appended.
        if (requestCode == 101) {// 系统相机拍照 回调
            if (resultCode == RESULT_OK) {
                String path = FileStorage.getCameraPhotoPath(this, imageUri);
                filepath.add(path);
                adapter.setContentList(filepath);
            }
        } else if (requestCode == 100) {// 图片选择 回调
            // The picker returns its paths under the extra "data"; they are appended, so repeated
            // picks accumulate and the same path can appear twice.
            if (data != null) {
                ArrayList<String> mSelectFiles = data.getExtras().getStringArrayList("data");
                if (mSelectFiles != null) {
                    filepath.addAll(mSelectFiles);
                    adapter.setContentList(filepath);
                }
            }
        } else if (requestCode == 103) {// 权限设置 回调
            // A result code of 1 from the permission screen is shown as refusal; any other code
            // resumes the action recorded in isClickCamera.
            if (resultCode == 1) {
                Toast.makeText(FeedBack.this, "你已经拒绝权限！", Toast.LENGTH_LONG).show();
            } else {
                if (isClickCamera) {
                    imageUri = ImageUtil7_0.openCamera(FeedBack.this);
                } else {
                    selectFromAlbum();
                }
            }
        }
    }

    /**
     * Request code 100 ties this launch to the album branch of onActivityResult.
     */
    private void selectFromAlbum() {
        Intent intent = new Intent(this, ImageList.class);
        startActivityForResult(intent, 100);
    }

}
