/*
 * Shows one private message handed over in the Intent: sender nickname, date, text and avatar.
 * Tapping the avatar opens MyCircle for the bbsUserId extra.
 */
package com.lanronor.circle.infocenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.Data.Wo_sixin_Data;
import com.lanronor.circle.MyCircle.MyCircle;

public class Wo_sixinAdd extends BaseTitleActivity implements View.OnClickListener {
    private RoundImageView iv_photo;
    private TextView name,createTime,con;
    private String bbsUserId;

    @Override
    public void initView() {
        setTitle("私信详情");
         updateSuccessView();
        iv_photo = (RoundImageView) getViewById(R.id.iv_photo);
        name = (TextView) getViewById(R.id.name);
        createTime = (TextView) getViewById(R.id.createTime);
        con = (TextView) getViewById(R.id.con);
    }

    @Override
    public void initData() {
        // Kept only for onClick, which forwards it to MyCircle.
        bbsUserId = getIntent().getStringExtra("bbsUserId");
        // The row arrives as a Serializable extra under "data"; when it is null the views keep
        // their layout defaults.
        Wo_sixin_Data data = (Wo_sixin_Data) getIntent().getExtras().getSerializable("data");
        if (data!=null){
            name.setText(StringUtils.getString(data.getNickName()));
            String time = StringUtils.getString(data.getCreateTime());
            // Converts the timestamp from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", so only the day
            // is shown.
            String date = StringUtils.convertDate(time,"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            createTime.setText(date);
            con.setText(StringUtils.getString(data.getCon()));
            String headUrl = StringUtils.getString(data.getHeadUrl());
            // The stored head path is relative; it is appended to a fixed image-server prefix
            // before ImageLoader fetches it.
            ImageLoader.getInstance().displayImage("http://images.example:8001/" + headUrl,iv_photo, ImageLoaderConfig.initDisplayOptions(true));
        }
    }

    @Override
    public void setListener() {
        iv_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id check keeps the handler tied to the avatar, the only view it is registered on.
        if (v.getId() == R.id.iv_photo){
            Intent intent = new Intent(this, MyCircle.class);
            intent.putExtra("bbsUserId", bbsUserId);
            startActivity(intent);
        }
    }

    @Override
    public int getMainLayout() {
        return R.layout.text_string_add;
    }
}
