/*
 * Shows one housing maintenance-fund record that was passed in as a Serializable extra named
 * "FundManageData". initData copies each field into its own TextView through
 * StringUtils.getString. If the extra is missing, an empty record is displayed instead.
 */
package com.lanronor.admin.my;

import android.widget.TextView;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.FundManageData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

/**
 * 房屋维修资金
 */
public class FundManage extends BaseTitleActivity {

    private TextView tv_name;
    private TextView tv_buildingname;
    private TextView tv_unit;
    private TextView tv_roomname;
    private TextView tv_username;
    private TextView tv_handindate;
    private TextView tv_money2;

    @Override
    public void initView() {
        setTitle("房屋维修资金");
        updateSuccessView();
        tv_name = (TextView) getViewById(R.id.tv_name);
        tv_buildingname = (TextView) getViewById(R.id.tv_buildingname);
        tv_unit = (TextView) getViewById(R.id.tv_unit);
        tv_roomname = (TextView) getViewById(R.id.tv_roomname);
        tv_username = (TextView) getViewById(R.id.tv_username);
        tv_handindate = (TextView) getViewById(R.id.tv_handindate);
        tv_money2 = (TextView) getViewById(R.id.tv_money2);
    }

    @Override
    public int getMainLayout() {
        return R.layout.my_fundmanage;
    }

    @Override
    public void initData() {
        // The intent must carry an extras Bundle; the fallback below only covers the case where
        // the key itself is absent.
        FundManageData fundManageData = (FundManageData) getIntent().getExtras().getSerializable("FundManageData");
        if (fundManageData == null) {
            fundManageData = new FundManageData();
        }
        tv_name.setText(StringUtils.getString(fundManageData.getProjectName()));
        tv_buildingname.setText(StringUtils.getString(fundManageData.getBuildingName()));
        // The unit suffix is appended even when the unit value is empty.
        tv_unit.setText(StringUtils.getString(fundManageData.getUnit()) + "单元");
        tv_roomname.setText(StringUtils.getString(fundManageData.getRoomName()));
        tv_username.setText(StringUtils.getString(fundManageData.getUserName()));
        tv_handindate.setText(StringUtils.getString(fundManageData.getHandInDate()));
        tv_money2.setText(StringUtils.getString(fundManageData.getMoney2()));
    }

    /**
     * The screen is read-only, so there are no listeners to attach.
     */
    @Override
    public void setListener() {

    }
}
