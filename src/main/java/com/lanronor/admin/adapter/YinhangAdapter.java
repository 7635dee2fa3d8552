/*
 * Shows YinhangData entries as rows with a title, a description and a phone number. The
 * constructor takes only a context, so nothing is listed until setContentList supplies a list and
 * requests a redraw; getCount treats a null list as empty. Rows are inflated from the yinhang
 * layout only when none is recycled, and their views are reused through a ViewHolder kept in each
 * view's tag.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanronor.admin.data.YinhangData;
import com.lanronor.admin.propertyowner.R;

import java.util.List;

public class YinhangAdapter extends BaseAdapter {

    private Context context;

    private List<YinhangData> yinhangDatas;

    public YinhangAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return yinhangDatas == null ? 0 : yinhangDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return yinhangDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no recycled row, a new one is inflated and its four text views are stored in the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.yinhang, null);

            holder = new ViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.des = (TextView) convertView.findViewById(R.id.des);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.beiyong = (TextView) convertView.findViewById(R.id.beiyong);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        YinhangData yinhangData = yinhangDatas.get(position);
        // A null entry is skipped, so a recycled row keeps the text it showed before.
        if(yinhangData != null) {

            holder.title.setText(yinhangData.getTitle());
            holder.des.setText(yinhangData.getDes());
            holder.phone.setText(yinhangData.getPhone());
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView title;             // 标题
        public TextView des;          // 描述
        public TextView phone;             // 电话
        public TextView beiyong;
    }

    /**
     * Replaces the list reference and asks the view to redraw.
     */
    public void setContentList(List<YinhangData> yinhangDatas) {
        this.yinhangDatas = yinhangDatas;
        notifyDataSetChanged();
    }
}
