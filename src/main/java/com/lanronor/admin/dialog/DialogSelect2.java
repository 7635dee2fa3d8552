/*
 * Presents a list of strings in a modal dialog with no title or cancel controls. Tapping a row
 * reports its text and index to an optional DialogSelectListener2 and dismisses the dialog. Each
 * row's background is chosen from its position, so the first and last rows get distinct top and
 * bottom drawables. The array field feeds both the adapter and the click handler, and
 * setContentArray swaps it and refreshes the list.
 */
package com.lanronor.admin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanronor.admin.propertyowner.R;

public class DialogSelect2 extends Dialog implements View.OnClickListener {
    private Context context;
    private ListView lv_select;
    private DialogSelectListener2 listener;
    private lv_Adapter lv_adapter;
    private String[] array;

    public DialogSelect2(Context context, final DialogSelectListener2 listener) {
        super(context, R.style.dialog_alert);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflaterDl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflaterDl.inflate(R.layout.dialog_select_list2, null);
        setContentView(view);
        initView(view);
        initData("");
        setListener();

    }

    /**
     * The title argument is accepted but not displayed, because initData does not use it and
     * initView binds only the list.
     */
    public DialogSelect2(Context context, String[] array, String title, final DialogSelectListener2 listener) {
        super(context, R.style.dialog_alert);
        this.context = context;
        this.listener = listener;
        this.array = array;
        LayoutInflater inflaterDl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflaterDl.inflate(R.layout.dialog_select_list2, null);
        setContentView(view);
        initView(view);
        initData(title);
        setListener();

    }

    private void setListener() {

        lv_select_onitem_Listener();
    }

    private void initData(String title) {

        lv_adapter = new lv_Adapter();
        lv_select.setAdapter(lv_adapter);
    }

    private void initView(View view) {
        lv_select = (ListView) view.findViewById(R.id.lv_select);
    }

    private void lv_select_onitem_Listener() {
        lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null listener is tolerated here, and the dialog still closes.
                if (listener != null) {
                    listener.onItem2(array[position], position);
                }

                DialogSelect2.this.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }

    private class lv_Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return array == null ? 0 : array.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.dialog_select_list_item2, null);
            }
            TextView tv_select = (TextView) convertView.findViewById(R.id.tv_select);
            tv_select.setText(array[i]);
            // For three rows, index 0 gets the top drawable, index 1 the plain one and index 2 the
            // bottom one, while a single row gets the plain one. The background is set on every
            // bind, so a recycled view never keeps the shape of its previous position.
            if (array.length == 1)
                //只有1条
                tv_select.setBackgroundResource(R.drawable.selector_btn_white);
            else if (i == 0)
                //第一条
                tv_select.setBackgroundResource(R.drawable.selector_btn_white_top);
            else if (i == array.length - 1)
                //最后一条
                tv_select.setBackgroundResource(R.drawable.selector_btn_white_buttom);
            else {
                tv_select.setBackgroundResource(R.drawable.selector_btn_white);
            }
            return convertView;
        }

    }

    /**
     * Must be called after construction, since the adapter is created in initData. Passing null
     * empties the list.
     */
    public void setContentArray(String[] array) {
        this.array = array;
        lv_adapter.notifyDataSetChanged();
    }


}
