/*
 * Lets the user compose a post for a group from text plus up to nine pictures, picked on an album
 * screen or taken with the camera. Chosen file paths collect in filepath, and the grid adapter
 * displays them. On API 23+ both picture sources go through a permission check, and the permission
 * screen's result resumes whichever source was chosen, remembered in isClickCamera. Submitting
 * sends the text and files as a bbsTopic request; the reply sets Community_particulars.isRefresh
 * and closes the screen so the group list reloads. Backing out with content entered asks for
 * confirmation first.
 */
package com.lanronor.circle.MyCommunity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanronor.admin.adapter.GridViewAddPicAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.dialog.DialogOK;
import com.lanronor.admin.dialog.DialogOKListener;
import com.lanronor.admin.dialog.DialogSelect;
import com.lanronor.admin.dialog.DialogSelectListener;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.imagechooser.ImageList;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.provider.FileStorage;
import com.lanronor.admin.provider.PermissionsActivity;
import com.lanronor.admin.provider.PermissionsChecker;
import com.lanronor.admin.utils.ArrayUtils;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.NoScrollGridView;
import com.lanronor.circle.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Posted extends BaseTitleActivity implements View.OnClickListener,
        HttpResult {
    /**
     * Request code of the post upload; Resule does not check it.
     */
    private static final int FOUND = 0;

    private static final int REQUEST_CAPTURE = 101;// 启动相机
    private static final int REQUEST_PICK_IMAGE = 100;
    private static final int REQUEST_PERMISSION = 102;//启动权限请求
    /**
     * Storage and camera permissions are checked together for both the album and the camera
     * choice.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Records which source triggered a permission request, so the permission result can continue
     * with that source.
     */
    private boolean isClickCamera = false;//是否拍照
    private HttpRequest httpRequest;
    private String projectId;

    private EditText news;
    private ImageView iv_addpic;
    private Button btn_submit;
    private NoScrollGridView mGridView;
    /**
     * Set by openCamera before capture starts, and read back when the capture returns.
     */
    private Uri imageUri;//相机拍照图片地址

    private ArrayList<String> filepath = new ArrayList<>();
    /**
     * Number of pictures the album screen may still return.
     */
    private int picSize = 9;//限制图片个数

    private String GroupId;

    private GridViewAddPicAdapter adapter;

    @Override
    public int getMainLayout() {
        return R.layout.fatie;
    }

    @Override
    public void initView() {
        setTitle("发表");

        updateSuccessView();
        news = getViewById(R.id.news);
        iv_addpic = getViewById(R.id.iv_addpic);
        btn_submit = getViewById(R.id.btn_submit);
        mGridView = getViewById(R.id.mGridView);
    }

    @Override
    public void initData() {
        GroupId = getIntent().getStringExtra("id");
        adapter = new GridViewAddPicAdapter(this, filepath);
        mGridView.setAdapter(adapter);

        projectId = getIntent().getStringExtra("projectId");
        httpRequest = new HttpRequest(this, this);
    }

    @Override
    public void setListener() {
        iv_addpic.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_addpic:
                //拍照-点击是否到达最大拍摄数
                if (filepath.size() >= 9) {
                    ToastUtil.showToast(Posted.this, "已达到最多选择数");
                    return;
                }

                // Recomputed on each tap from those already chosen; for example, 4 chosen gives 5
                // more.
                picSize = 9 - filepath.size();
                DialogSelect select = new DialogSelect(this,
                        new DialogSelectListener() {

                            @Override
                            public void onItem(String string, int position) {
                                // Position 0 opens the album and position 1 the camera.
                                if (position == 0) {//添加照片
                                    isClickCamera = false;
                                    // Below API 23 no runtime permission check is made, so the
                                    // album opens directly.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (PermissionsChecker.lacksPermissions(Posted.this, PERMISSIONS)) {
                                            startPermissionsActivity();
                                        } else {
                                            selectFromAlbum();
                                        }
                                    } else {
                                        selectFromAlbum();
                                    }
                                } else if (position == 1) {// 拍照
                                    isClickCamera = true;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (PermissionsChecker.lacksPermissions(Posted.this, PERMISSIONS)) {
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
                select.setTitle("选择图片");
                select.setContentArray(ArrayUtils.selectphoto);
                select.show();
                break;
            case R.id.btn_submit:
                String newstext = StringUtils.getEditText(news);
                Map<String, File> params = new HashMap<String, File>();
                if (filepath == null || filepath.size() == 0) {

                } else {
                    // Each chosen path becomes a file part keyed image0, image1 and so on, in
                    // selection order.
                    for (int i = 0; i < filepath.size(); i++) {
                        params.put("image" + i, new File(filepath.get(i)));
                    }
                }
                // A post needs text or at least one picture; when both are empty only a toast is
                // shown.
                if (newstext.equals("") && params.size() == 0) {
                    Toast.makeText(Posted.this, "两项必有一项为空！", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    httpRequest
                            .bbsTopic(projectId, GroupId, newstext, params, FOUND);
                }
                break;
        }
    }

    //启动权限请求
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    private void openCamera() {
        // On API 24+ the file is shared as a FileProvider content URI and the camera is granted
        // read access to it; older versions pass a plain file URI.
        File file = new FileStorage().createIconFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android 7.0以上的通过ContentProvider的方式实现照片的获取
            imageUri = FileProvider.getUriForFile(Posted.this,
                    "com.lanronor.admin.propertyowner.fileprovider",
                    file);
        } else {
            imageUri = Uri.fromFile(file);
        }

        Intent intent = new Intent();
        // android 7.0系统开始 使用本地真实的Uri路径不安全,使用FileProvider封装共享Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to imageUri, so the capture result carries no image, and
        // onActivityResult takes the path from imageUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void selectFromAlbum() {
        Intent i = new Intent(Posted.this, ImageList.class);
        // The album screen gets the remaining allowance and returns the chosen paths in the "data"
        // string list.
        i.putExtra("picSize", picSize);
        startActivityForResult(i, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {//拍照
            if (resultCode == RESULT_OK) {
                // Adds the file behind imageUri; on API 24+ that is a FileProvider URI, so its file
                // system path is worked out from it.
                filepath.add(FileStorage.getCameraPhotoPath(this, imageUri));// 返回相片路径地址
                adapter.setContentList(filepath);
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {//多图选择
            // The album result is used whenever data comes back, whatever the resultCode, and its
            // paths are appended to those already chosen.
            if (data != null) {
                Bundle bundle = data.getExtras();//取出返回过来的图片集合
                ArrayList<String> list = bundle.getStringArrayList("data");

                if (list != null) {
                    filepath.addAll(list);
                    adapter.setContentList(filepath);
                }
            }
        } else if (requestCode == REQUEST_PERMISSION) {
            // Result code 1 from the permission screen means denied; any other code continues with
            // the source chosen before the request.
            if (resultCode == 1) {
                Toast.makeText(Posted.this, "你已经拒绝权限！", Toast.LENGTH_LONG)
                        .show();
            } else if (isClickCamera) {
                openCamera();
            } else {
                selectFromAlbum();
            }
        }
    }

    @Override
    public void onBtnCancel() {
        // Uses the same text-or-pictures check as submit: with nothing entered the screen closes
        // at once, otherwise a dialog asks whether to discard the post.
        String newstext = StringUtils.getEditText(news);
        Map<String, File> params = new HashMap<>();
        if (filepath == null || filepath.size() == 0) {

        } else {
            for (int i = 0; i < filepath.size(); i++) {
                params.put("image" + i, new File(filepath.get(i)));
            }
        }
        if (newstext.equals("") && params.size() == 0) {
            finish();
        } else {
            DialogOK ok = new DialogOK(this, new DialogOKListener() {

                @Override
                public void onOK() {
                    finish();
                }

                @Override
                public void onCancel() {
                }
            });
            ok.setTitle("提示");
            ok.setContent("是否放弃发表内容");
            ok.setButtonName("确认", "取消");
            ok.show();
        }
    }

    @Override
    public void dataSuccess(int i) {

    }

    @Override
    public void dataError(int i) {

    }

    @Override
    public void dataComplete(int i) {

    }

    @Override
    public void Resule(String result, int requestCode) {
        // Whatever the reply holds, it marks the group screen for reload and closes this one; the
        // reply body is not read.
        Community_particulars.isRefresh = true;
        finish();
    }
}
