/*
 * Renders water orders as rows with a picture, order number, product, unit price, size, quantity,
 * total, requested time and one action button. The button's text and enabled state come from the
 * order's pay status, order status and star level. Clicks on the button are passed, together with
 * the row's WaterOrderListData, to a listener registered through
 * setonWaterOrderListAdapterPayListener; the adapter itself does nothing else with the click. A
 * disabled view does not run its click listener, so only the pay-now and rate-now states reach the
 * listener, and the listener must check the order to tell which action was meant.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.data.WaterOrderListData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

public class WaterOrderListAdapter extends BaseAdapter {

    private Context context;

    private List<WaterOrderListData> waterOrderListDatas;

    /**
     * Set from outside and may stay null; while it is null, button clicks are ignored.
     */
    private onWaterOrderListAdapterPayListener listener;

    public WaterOrderListAdapter(Context context, List<WaterOrderListData> waterOrderListDatas) {
        this.context = context;
        this.waterOrderListDatas = waterOrderListDatas;
    }

    @Override
    public int getCount() {
        return waterOrderListDatas == null ? 0 : waterOrderListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so order data cannot be reached through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The row is inflated and its nine views are cached in the tag only when no recycled view
        // is given.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.home_waterorderlist_item, null);

            holder = new ViewHolder();
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);

            holder.tv_payOrderNum = (TextView) convertView.findViewById(R.id.tv_payOrderNum);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_account = (TextView) convertView.findViewById(R.id.tv_account);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tv_needTime = (TextView) convertView.findViewById(R.id.tv_needTime);
            holder.mpay = (TextView) convertView.findViewById(R.id.mpay);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The button's click handler for this row is bound to this order.
        final WaterOrderListData waterOrderListData = waterOrderListDatas.get(position);

        holder.tv_payOrderNum.setText(StringUtils.getString(waterOrderListData.getPayOrderNum()));
        holder.tv_title.setText(StringUtils.getString(waterOrderListData.getProductName()));
        // The unit price is wrapped in currency marks; for example, a price of "12.5" shows as
        // "¥12.5元".
        holder.tv_price.setText("¥" + StringUtils.getString(waterOrderListData.getPrice()) + "元");
        // The size gets a litre suffix ("18" shows as "18L"), and on the next line the amount gets
        // an "x" prefix ("3" shows as "x3").
        holder.tv_content.setText(StringUtils.getString(waterOrderListData.getSize()) + "L");
        holder.tv_account.setText("x" + StringUtils.getString(waterOrderListData.getAmount()));
        // The total comes from getAmt as it is; it is not computed from price and amount here.
        holder.tv_total_price.setText("¥" + StringUtils.getString(waterOrderListData.getAmt()) + "元");
        holder.tv_needTime.setText(StringUtils.getString(waterOrderListData.getNeedTime()));

        // The image URL is the fixed server base followed by the picture path.
        String path = StringUtils.getString("http://property-server.example:8001/" + waterOrderListData.getPicUrl());
        ImageLoader.getInstance().displayImage(path, holder.iv_photo, ImageLoaderConfig.initDisplayOptions(true));

        // A payStatus of "0" means the order is unpaid: the button reads 立即支付 (pay now) and stays
        // enabled. Any other pay status falls through to the order status.
        String payStatus = StringUtils.getString(waterOrderListData.getPayStatus());
        if(payStatus.equals("0")) {
            holder.mpay.setText("立即支付");
            holder.mpay.setEnabled(true);
        } else {
            // Order status "0" shows 未发布 (not published), "1" shows 待处理 (pending), "2" shows 送水中
            // (delivering) and "4" shows 已退款 (refunded). All of these disable the button; status
            // "3" depends on the rating.
            String orderStatus = StringUtils.getString(waterOrderListData.getOrderStatus());
            if(orderStatus.equals("0")) {
                holder.mpay.setText("未发布");
                holder.mpay.setEnabled(false);
            } else if(orderStatus.equals("1")) {
                holder.mpay.setText("待处理");
                holder.mpay.setEnabled(false);
            } else if(orderStatus.equals("2")) {
                holder.mpay.setText("送水中");
                holder.mpay.setEnabled(false);
            } else if(orderStatus.equals("3")) {

                // For a finished order, a starLevel of "0" means it is not yet rated: the button
                // reads 立即评价 (rate now) and is enabled. For example, payStatus "1", orderStatus
                // "3" and starLevel "0" give an enabled rate button, while starLevel "4" gives a
                // disabled 已完成 (done).
                String starLevel = StringUtils.getString(waterOrderListData.getStarLevel());
                if(starLevel.equals("0")) {
                    holder.mpay.setText("立即评价");
                    holder.mpay.setEnabled(true);
                } else {
                    holder.mpay.setText("已完成");
                    holder.mpay.setEnabled(false);
                }

            } else if(orderStatus.equals("4")) {
                holder.mpay.setText("已退款");
                holder.mpay.setEnabled(false);
            }  else {
                holder.mpay.setText("未知");
                holder.mpay.setEnabled(false);
            }
        }

        // The click handler is replaced on every bind, so a recycled button always reports the
        // order of the row it now shows, not the one it showed before.
        setOnClickListener(holder.mpay, waterOrderListData);

        return convertView;
    }

    /**
     * The listener field is read at click time, so a listener registered after the rows are drawn
     * still receives clicks.
     */
    private void setOnClickListener(TextView tv, final WaterOrderListData waterOrderListData) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.WaterOrderListAdapterPayListener(waterOrderListData);
                }
            }
        });
    }

    class ViewHolder {
        private ImageView iv_photo;//photo
        public TextView tv_payOrderNum;             // 订单号
        public TextView tv_title;             // 商品名称
        public TextView tv_price;             // price
        public TextView tv_content;          // size
        public TextView tv_account;             // 数量
        public TextView tv_total_price;             // 总价
        public TextView tv_needTime;             // 需要的时间
        public TextView mpay;//mpay
    }

    /**
     * Replaces the order list reference and asks the view to redraw.
     */
    public void setContentList(List<WaterOrderListData> waterOrderListDatas) {
        this.waterOrderListDatas = waterOrderListDatas;
        notifyDataSetChanged();
    }

    //设置付款监听
    public void setonWaterOrderListAdapterPayListener(onWaterOrderListAdapterPayListener listener) {
        // Replaces any earlier listener; passing null stops clicks from being forwarded.
        this.listener = listener;
    }

    //付款按钮点击回调
    public interface onWaterOrderListAdapterPayListener {
        /**
         * Receives the order whose enabled action button was tapped.
         */
        public void WaterOrderListAdapterPayListener(WaterOrderListData waterOrderListData);
    }


}
