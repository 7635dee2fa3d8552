/*
 * Presents a titled list of strings in a modal dialog. Tapping a row passes that row's text and
 * index to a DialogSelectListener and dismisses the dialog, while the cancel text only dismisses
 * it. The string array is held in a field that both the adapter and the click handler read.
 * Replacing it through setContentArray and refreshing the adapter therefore changes what is shown
 * and what is reported together.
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

public class DialogSelect extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tv_title, tv_cancel;
    private ListView lv_select;
    private DialogSelectListener listener;
    private lv_Adapter lv_adapter;
    private String[] array;

    /**
     * Leaves array null, so the list shows zero rows until setContentArray supplies items.
     */
    public DialogSelect(Context context, final DialogSelectListener listener) {
        super(context, R.style.dialog_alert);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflaterDl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflaterDl.inflate(R.layout.dialog_select_list, null);
        setContentView(view);
        initView(view);
        initData("");
        setListener();

    }

    public DialogSelect(Context context, String[] array, String title, final DialogSelectListener listener) {
        super(context, R.style.dialog_alert);
        this.context = context;
        this.listener = listener;
        this.array = array;
        LayoutInflater inflaterDl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflaterDl.inflate(R.layout.dialog_select_list, null);
        setContentView(view);
        initView(view);
        initData(title);
        setListener();

    }

    private void setListener() {
        tv_cancel.setOnClickListener(this);
        lv_select_onitem_Listener();
    }

    /**
     * Must run after initView, since it writes to tv_title and attaches the adapter to lv_select.
     * The adapter is created here, so setContentArray can only be used after construction.
     */
    private void initData(String title) {
        tv_title.setText(title);
        lv_adapter = new lv_Adapter();
        lv_select.setAdapter(lv_adapter);
    }

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        lv_select = (ListView) view.findViewById(R.id.lv_select);
    }

    private void lv_select_onitem_Listener() {
        lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current array directly: with items a, b, c, tapping the
                // second row reports ("b", 1). The listener is called unconditionally, so it must
                // not be null.
                listener.onItem(array[position], position);
                DialogSelect.this.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }

    }

    /**
     * Reads the outer array field on every call instead of holding its own copy. getItem and
     * getItemId return placeholders, so only the position identifies a row.
     */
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
            // A recycled row view is reused, and only its text is replaced.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.dialog_select_list_item, null);
            }
            TextView tv_select = (TextView) convertView.findViewById(R.id.tv_select);
            tv_select.setText(array[i]);
            return convertView;
        }

    }

    public void setContentArray(String[] array) {
        this.array = array;
        lv_adapter.notifyDataSetChanged();
    }


    /**
     * 修改dialog的标题
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }


}
