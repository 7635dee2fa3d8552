/*
 * Shows rooms as single text lines and marks the room whose id equals a saved room id with a check
 * image. The saved id is read through MyShared under the key roomId, once in the constructor and
 * again in setProject, and getView compares each row's id with that cached copy. setContentList
 * swaps the data list. After the saved room id changes, setProject must be called, or the mark
 * stays on the old room.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronor.admin.data.RoomListData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

public class RoomListAdapter extends BaseAdapter {

    private Context context;

    private List<RoomListData> roomListDatas;

    /**
     * Cached copy of the saved room id; only the constructor and setProject refresh it.
     */
    private String roomId = "";

    public RoomListAdapter(Context context, List<RoomListData> roomListDatas) {
        this.context = context;
        this.roomListDatas = roomListDatas;

        roomId = MyShared.GetString(context, "roomId", "");
    }

    @Override
    public int getCount() {
        return roomListDatas == null ? 0 : roomListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return roomListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates roomlist_item and caches its two views in the tag only when no recycled row is
        // available.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.roomlist_item, null);
            holder = new ViewHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RoomListData roomListData = roomListDatas.get(position);

        String projectName = StringUtils.getString(roomListData.getProjectName());
        String buildingName = StringUtils.getString(roomListData.getBuildingName());
        String unit = StringUtils.getString(roomListData.getUnit());
        String floor = StringUtils.getString(roomListData.getFloor());
        String roomName = StringUtils.getString(roomListData.getRoomName());

        // Builds the address from its parts. For example, project "A", building "3", unit "2",
        // floor "5" and room "501" give "A3#2单元5楼501室".
        holder.tv_content.setText(projectName + buildingName + "#" + unit + "单元" + floor + "楼" + roomName + "室");

        String id = StringUtils.getString(roomListData.getRoomId());
        // Both branches set the visibility, so a recycled row drops a stale mark. INVISIBLE still
        // reserves the image's space, unlike GONE.
        if(roomId.equals(id)) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView tv_content;
        public ImageView iv_select;
    }

    /**
     * Replaces the room list and redraws; the cached selected id is left as it is.
     */
    public void setContentList(List<RoomListData> roomListDatas) {
        this.roomListDatas = roomListDatas;
        notifyDataSetChanged();
    }

    /**
     * Rereads the saved room id and redraws, so the mark moves to the newly saved room.
     */
    public void setProject() {
        roomId = MyShared.GetString(context, "roomId", "");
        notifyDataSetChanged();
    }

}
