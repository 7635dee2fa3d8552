/*
 * Lists PersonMangerData entries as rows showing a name, a relation type, a phone number and a
 * stamp image for the audit status. The list comes from the constructor or setContentList, which
 * replaces it and redraws; getCount treats null as empty. getView inflates chengyuan_item rows
 * only when none is recycled, caches their views in a ViewHolder tag, and fills them from the
 * entry at the position.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronor.admin.data.PersonMangerData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.Params;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

public class PersonMangeradapter extends BaseAdapter {

    private Context context;

    private List<PersonMangerData> personMangerDates;

    public PersonMangeradapter(Context context, List<PersonMangerData> personMangerDates) {
        this.context = context;
        this.personMangerDates = personMangerDates;
    }

    @Override
    public int getCount() {
        return personMangerDates == null ? 0 : personMangerDates.size();
    }

    @Override
    public Object getItem(int position) {
        return personMangerDates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a row and looks up its views once when no recycled view is passed in; a
        // recycled view brings its holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chengyuan_item, null);

            holder = new ViewHolder();

            holder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
            holder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
            holder.tv_content3 = (TextView) convertView.findViewById(R.id.tv_content3);
            holder.imageview1 = (ImageView) convertView.findViewById(R.id.imageview1);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PersonMangerData personMangerData = personMangerDates.get(position);
        // A null entry leaves the recycled row's old content in place.
        if(personMangerData != null) {

            // tv_content1 gets the name and tv_content3 the phone number.
            holder.tv_content1.setText(StringUtils.getString(personMangerData.getName()));
            holder.tv_content3.setText(StringUtils.getString(personMangerData.getPhone()));

            String relationType = personMangerData.getRelationType();
            // tv_content2 is not filled here; the relation type and that view are both handed to
            // Params.setRelationType.
            Params.setRelationType(relationType, holder.tv_content2);

            // The status picks the stamp: "0" gives weishen, "1" gives yishen, and any other value
            // gives stamp_butongyi. Every branch sets a background, so a recycled row never keeps
            // the old stamp.
            String auditStatus = StringUtils.getString(personMangerData.getStatus());
            if(auditStatus.equals("0")) {
                holder.imageview1.setBackgroundResource(R.mipmap.weishen);
            } else if(auditStatus.equals("1")) {
                holder.imageview1.setBackgroundResource(R.mipmap.yishen);
            } else {
                holder.imageview1.setBackgroundResource(R.mipmap.stamp_butongyi);
            }

        }

        return convertView;
    }

    class ViewHolder {
        public ImageView imageview1;
        public TextView tv_content1;             // 备注1
        public TextView tv_content2;          // 备注2
        public TextView tv_content3;             // 备注3
    }

    /**
     * Replaces the list reference and asks the view to redraw.
     */
    public void setContentList(List<PersonMangerData> personMangerDates) {
        this.personMangerDates = personMangerDates;
        notifyDataSetChanged();
    }
}
