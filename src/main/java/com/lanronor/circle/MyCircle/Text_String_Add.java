/*
 * Shows one private message's sender, date, text and avatar from the item passed by the list
 * screen, and asks the server to mark that message read. When the read request answers, Resule
 * sets the static isRefresh flags of the list screen and two other screens so they reload on their
 * next resume. Tapping the avatar opens MyCircle for the sender.
 */
package com.lanronor.circle.MyCircle;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.Data.Text_String_Data;
import com.lanronor.circle.main.CircleMainActivity;
import com.lanronor.circle.main.FragmentInfoCenter;

public class Text_String_Add extends BaseTitleActivity implements HttpResult,View.OnClickListener{
    private static final int FOUND = 0;
    private RoundImageView iv_photo;
    private TextView name;
    private TextView createTime;
    private TextView con;

    /**
     * Logged-in user id from shared preferences, sent with the message Id in the read request.
     */
    private  String userId;
    private  String Id;
    private HttpRequest httpRequest;

    @Override
    public int getMainLayout() {
        return R.layout.text_string_add;
    }

    @Override
    public void initView() {
        setTitle("私信详情");
        updateSuccessView();

        iv_photo=(RoundImageView)getViewById(R.id.iv_photo);
        name=(TextView)getViewById(R.id.name);
        createTime=(TextView)getViewById(R.id.createTime);
        con=(TextView)getViewById(R.id.con);

    }

    /**
     * Sender id taken from the intent, kept apart from the logged-in user id in userId.
     */
    private String senderId;
    @Override
    public void initData() {
        userId= MyShared.GetString(Text_String_Add.this, "userId", "");
        Id=getIntent().getStringExtra("Id");
        senderId=getIntent().getStringExtra("bbsUserId");
        // The item comes from the data extra put by the list screen; its fields are shown only
        // when it is present, while the read request below is sent either way.
        Text_String_Data text_string_data=(Text_String_Data)getIntent().getExtras().getSerializable("data");
        if(text_string_data != null){
            name.setText(StringUtils.getString(text_string_data.getNickName()));
            String date=StringUtils.getString(text_string_data.getCreateTime());
            // Turns the full timestamp into its day part, dropping the time of day.
            date= StringUtils.convertDate(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            createTime.setText(date);
            con.setText(StringUtils.getString(text_string_data.getCon()));
            String url=StringUtils.getString(text_string_data.getHeadUrl());
            // The stored avatar path is joined to a fixed server base address before the image is
            // loaded.
            ImageLoader.getInstance().displayImage("http://app-server.example:8001/"+url, iv_photo, ImageLoaderConfig.initDisplayOptions(true));
        }

        httpRequest = new HttpRequest(this, this);

        bbsUserMsgRead();
    }

    @Override
    public void setListener() {
        iv_photo.setOnClickListener(this);
    }

    @Override
    public void Resule(String Data, int requestCode) {
        // Sets the flags whatever the response holds and whatever its request code.
        Text_String.isRefresh=true;
        CircleMainActivity.isRefresh=true;
        FragmentInfoCenter.isRefresh=true;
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
    private void bbsUserMsgRead(){
        httpRequest.bbsUserMsgRead(userId,Id,FOUND);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the avatar is registered with this listener, so this is the single case
            // handled.
            case R.id.iv_photo:
                Intent intent=new Intent(Text_String_Add.this, MyCircle.class);
                intent.putExtra("bbsUserId", senderId);
                startActivity(intent);
                break;
        }
    }
}
