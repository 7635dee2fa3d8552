/*
 * Collects a new group's name, rules and application text plus one picture, and submits them in a
 * single request. The picture flows through onActivityResult: a permission result (103) opens the
 * album or camera, their results (100, 101) copy the picture to IMG_CACHE1 and start the crop
 * screen (102), and the crop result decodes the cropped or uncropped file into mapbitMap and
 * previews it. Submit refuses until mapbitMap exists; the server response shows a notice, sets
 * RESULT_OK and closes the screen.
 */
package com.lanronor.circle.MyCommunity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.dialog.DialogSelect;
import com.lanronor.admin.dialog.DialogSelectListener;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.imagecut.FileUtil;
import com.lanronor.admin.imagecut.ImageCropActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.provider.FileStorage;
import com.lanronor.admin.provider.ImageUtil7_0;
import com.lanronor.admin.utils.ArrayUtils;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.Utils;

import java.io.File;
import java.util.HashMap;

public class CommunityAdd extends BaseTitleActivity implements View.OnClickListener, HttpResult {

    private static final int FOUND = 0;
    private EditText groupName;
    private EditText guize;
    private EditText shenqing;
    private Button btn_submit;
    private ImageView iv_addpic;
    /**
     * Null until a crop result arrives; then holds the one picture under the key imagefile.
     */
    private HashMap<String, Bitmap> mapbitMap;
    private String projectId;
    private HttpRequest httpRequest;

    /**
     * Set when the camera is opened; read again when the camera or album result comes back to
     * locate the picture.
     */
    private Uri imageUri;
    /**
     * Remembers the dialog choice so the permission result (103) opens the camera or the album
     * accordingly.
     */
    private boolean isClickCamera = false;
    private String photoPath="";


    @Override
    public int getMainLayout() {
        return R.layout.communityadd;
    }

    @Override
    public void initView() {
        setTitle("申请圈子");
        updateSuccessView();
        groupName = (EditText) getViewById(R.id.nickName);
        guize = (EditText) getViewById(R.id.guize);

        iv_addpic = (ImageView) getViewById(R.id.iv_addpic);
        btn_submit = (Button) getViewById(R.id.btn_submit);
        shenqing=(EditText)getViewById(R.id.shenqing);

    }

    @Override
    public void initData() {
        projectId = MyShared.GetString(CommunityAdd.this, "projectId", "");
        httpRequest = new HttpRequest(this, this);

    }

    @Override
    public void setListener() {
        btn_submit.setOnClickListener(this);
        iv_addpic.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (mapbitMap == null) {
                    Toast.makeText(CommunityAdd.this, "您至少上传一张图片！", Toast.LENGTH_LONG).show();
                    return;
                }
                // The text fields are sent exactly as typed; only the picture is checked before
                // sending.
                httpRequest.bbsGroupAdd(projectId, groupName.getText().toString(), guize.getText().toString(), shenqing.getText().toString(), FOUND, mapbitMap);
                break;
            case R.id.iv_addpic:
                DialogSelect dialogSelect = new DialogSelect(CommunityAdd.this, new DialogSelectListener() {

                    @Override
                    public void onItem(String s, int i) {
                        //判断返回位置
                        if (i == 0) {
                            isClickCamera = false;
                            ImageUtil7_0.selectFromAlbumPermissions(CommunityAdd.this);
                        } else if (i == 1) {
                            isClickCamera = true;
                            // The returned URI is kept for the camera result, which looks up the
                            // photo path from it.
                            imageUri = ImageUtil7_0.openCameraPermissions(CommunityAdd.this);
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
     * Gives the crop square as {left, top, right, bottom} in pixels: inset 50dp on each side and
     * centred vertically in the screen height minus 48dp and 60dp. For example, on a 1080x1920
     * screen where those dp values come to 150, 144 and 180 pixels, the usable height is 1596, the
     * half side is (1080-300)/2 = 390, and the result is {150, 408, 930, 1188}, a 780-pixel
     * square.
     */
    private int[] getCropAreaStr() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;

        int x1;
        int x2;
        int y1;
        int y2;

        int offsetWidth;
        int offsetHight;

        int afterLogoCutHight = h - Utils.Dp2Px(this, 48) - Utils.Dp2Px(this, 60);

        int minW = Utils.Dp2Px(this, 50);

        y1 = (afterLogoCutHight / 2) - ((w - minW * 2) / 2);
        y2 = (afterLogoCutHight / 2) + ((w - minW * 2) / 2);

        x1 = minW;
        x2 = w - x1;

        //为0时也是从0开始的。
        offsetHight = 0;
        // With both offsets zero, rectBack ends up equal to rect.
        offsetWidth = 0;

        int[] rectBack = new int[4];
        int[] rect = new int[]{x1, y1, x2, y2};

        rectBack[0] = rect[0] + offsetWidth;
        rectBack[1] = rect[1] + offsetHight;
        rectBack[2] = rect[2] + offsetWidth;
        rectBack[3] = rect[3] + offsetHight;
        return rectBack;
    }

    @Override
    public void Resule(String Data, int requestCode) {
        // Runs for any response passed here; RESULT_OK tells the starting screen that an
        // application was sent.
        Toast.makeText(CommunityAdd.this, "您已提交申请，请耐心等待。", Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void dataError(int requestCode) {

    }

    @Override
    public void dataComplete(int requestCode) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {

            //相册选择返回
            if (resultCode == Activity.RESULT_OK) {
                photoPath = ImageUtil7_0.getPickImagePath(CommunityAdd.this, data, imageUri);
                //相册中得到的图片uri不固定，这里将他复制到我们的处理图片的路径上
                if (FileUtil.WriteFile(CommunityAdd.this, Uri.fromFile(new File(photoPath)),FileUtil.IMG_CACHE1)) {
                    Intent intent = ImageCropActivity.createIntent(CommunityAdd.this,
                            FileUtil.IMG_CACHE1, FileUtil.IMG_CACHE2, getCropAreaStr(), false);//切图也将裁切的图片放到我们的处理地址上
                    startActivityForResult(intent, 102);
                } else {
                    Toast.makeText(CommunityAdd.this,
                            "无法打开图片文件，您的sd卡是否已满？",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 101) {
            //选择拍照得到返回
            if (resultCode == Activity.RESULT_OK) {
                //相机中得到的图片uri是固定的，这里要将他复制到我们的处理图片路径上
                photoPath = FileStorage.getCameraPhotoPath(CommunityAdd.this, imageUri);
                // Same copy-then-crop step as the album branch, starting from the camera photo
                // path.
                if (FileUtil.WriteFile(CommunityAdd.this, Uri.fromFile(new File(photoPath)), FileUtil.IMG_CACHE1)) {
                    Intent intent = ImageCropActivity.createIntent(CommunityAdd.this,
                            FileUtil.IMG_CACHE1, FileUtil.IMG_CACHE2, getCropAreaStr(), false);
                    startActivityForResult(intent, 102);
                } else {
                    Toast.makeText(CommunityAdd.this,
                            "无法打开图片文件，您的sd卡是否已满？",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 102) {
            Bitmap bitmap;
            // resultCode is not read here; isImageCut alone picks the cropped file or the
            // uncropped copy, for both the bitmap and the preview.
            if (ImageCropActivity.isImageCut) {
                bitmap = BitmapFactory.decodeFile(FileUtil.IMG_CACHE2);
                ImageLoader.getInstance().displayImage("file://" + FileUtil.IMG_CACHE2, iv_addpic, ImageLoaderConfig.initDisplayOptions(false));
            }
            else {
                bitmap = BitmapFactory.decodeFile(FileUtil.IMG_CACHE1);
                ImageLoader.getInstance().displayImage("file://" + FileUtil.IMG_CACHE1, iv_addpic, ImageLoaderConfig.initDisplayOptions(false));
            }
            // A new map each time, so picking again replaces the earlier picture rather than
            // adding a second one.
            mapbitMap = new HashMap<>();
            mapbitMap.put("imagefile", bitmap);
        }
        else if (requestCode == 103) {
            // A resultCode of 1 is treated as a refusal, and neither camera nor album opens.
            if (resultCode == 1) {
                Toast.makeText(CommunityAdd.this,"你已经拒绝权限！",Toast.LENGTH_LONG).show();
                return;
            }
            //获得权限后打开相机或相册
            if (isClickCamera) {
                // Opening the camera here replaces imageUri, which the later camera result then
                // reads.
                imageUri = ImageUtil7_0.openCamera(CommunityAdd.this);
            } else {
                ImageUtil7_0.selectFromAlbum(CommunityAdd.this);
            }
        }
    }

}
