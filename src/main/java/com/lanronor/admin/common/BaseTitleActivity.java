/*
 * Builds each subclass screen inside one shared frame: a title bar with a back arrow, a title and
 * four optional text buttons, above a content area that alternates with loading and error prompts.
 * onCreate sets the frame layout, then initBaseView puts the header and the layout from
 * getMainLayout into their containers, binds the title bar views and runs the subclass hooks.
 * Content starts hidden behind the loading prompt until a subclass calls updateSuccessView or
 * updateErrorView.
 */
package com.lanronor.admin.common;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.Utils;

public abstract class BaseTitleActivity extends AppCompatActivity {
    public LayoutInflater inflater;
    public LinearLayout layout_title;
    public LinearLayout layout_main;
    public TextView m_title;
    public TextView m_left1;
    public TextView m_left2;
    public TextView m_right1;
    public TextView m_right2;
    public ImageView m_back;
    public View view_title;
    public View view_main;
    public View prompt_loading;
    public View prompt_loading_error;
    private RelativeLayout id_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // The frame layout must hold views with ids view_title, view_main, prompt_loading and
        // prompt_loading_error; initBaseView looks them up next, and a missing one fails with a
        // NullPointerException on first use.
        setContentView(R.layout.base_activity);
        initBaseView();
    }

    private void initBaseView() {
        inflater = getLayoutInflater();
        layout_title = (LinearLayout) findViewById(R.id.view_title);
        layout_main = (LinearLayout) findViewById(R.id.view_main);
        prompt_loading = findViewById(R.id.prompt_loading);
        prompt_loading_error = findViewById(R.id.prompt_loading_error);
        view_title = (RelativeLayout) inflater.inflate(R.layout.base_header_title,null);
        view_main = (LinearLayout) inflater.inflate(getMainLayout(),null);
        layout_title.addView(view_title);
        layout_main.addView(view_main, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        // These lookups search the activity window, so they find the header's views only because
        // view_title was attached above; running them before the addView calls would return nulls.
        id_top = (RelativeLayout) findViewById(R.id.id_top);
        m_back = (ImageView) findViewById(R.id.m_back);
        m_title = (TextView) findViewById(R.id.m_title);
        m_left1 = (TextView) findViewById(R.id.m_left1);
        m_left2 = (TextView) findViewById(R.id.m_left2);
        m_right1 = (TextView) findViewById(R.id.m_right1);
        m_right2 = (TextView) findViewById(R.id.m_right2);
        m_back.setOnClickListener(mOnClick);
        m_left1.setOnClickListener(mOnClick);
        m_left2.setOnClickListener(mOnClick);
        m_right1.setOnClickListener(mOnClick);
        m_right2.setOnClickListener(mOnClick);
        // Order matters: init shows the loading state first, initView binds subclass views before
        // initData runs, and listeners are set last, all still inside onCreate.
        init();
        initView();
        initData();
        setListener();

    }

    /**
     * Same starting state as updateLoadingView; a subclass overriding it without calling super
     * keeps the visibilities the frame layout declares.
     */
    public void init() {
        layout_main.setVisibility(View.INVISIBLE);
        prompt_loading.setVisibility(View.VISIBLE);
        prompt_loading_error.setVisibility(View.INVISIBLE);
    }

    public abstract int getMainLayout();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    protected <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    protected <T extends View> T getViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Each of the three update methods makes exactly one of content, loading prompt and error
     * prompt visible; INVISIBLE keeps the hidden ones' space.
     */
    public void updateLoadingView() {
        layout_main.setVisibility(View.INVISIBLE);
        prompt_loading.setVisibility(View.VISIBLE);
        prompt_loading_error.setVisibility(View.INVISIBLE);
    }

    public void updateErrorView() {
        layout_main.setVisibility(View.INVISIBLE);
        prompt_loading.setVisibility(View.INVISIBLE);
        prompt_loading_error.setVisibility(View.VISIBLE);
    }

    public void updateSuccessView() {
        layout_main.setVisibility(View.VISIBLE);
        prompt_loading.setVisibility(View.INVISIBLE);
        prompt_loading_error.setVisibility(View.INVISIBLE);
    }

    /**
     * One listener serves all five title bar views and dispatches on view id; any other id falls
     * to the default branch and is ignored.
     */
    private OnClickListener mOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.m_back:
                    back(v);
                    break;
                case R.id.m_left1:
                    action_Left1(v);
                    break;
                case R.id.m_left2:
                    action_Left2(v);
                    break;
                case R.id.m_right1:
                    action_Right1(v);
                    break;
                case R.id.m_right2:
                    action_Right2(v);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * GONE rather than INVISIBLE, so a hidden button gives up its space in the title bar.
     */
    public void setShowLeft1(boolean flag) {
        if (flag) {
            m_left1.setVisibility(View.VISIBLE);
        } else {
            m_left1.setVisibility(View.GONE);
        }
    }

    public void setShowLeft2(boolean flag) {
        if (flag) {
            m_left2.setVisibility(View.VISIBLE);
        } else {
            m_left2.setVisibility(View.GONE);
        }
    }

    public void setShowRight1(boolean flag) {
        if (flag) {
            m_right1.setVisibility(View.VISIBLE);
        } else {
            m_right1.setVisibility(View.GONE);
        }
    }

    public void setShowRight2(boolean flag) {
        if (flag) {
            m_right2.setVisibility(View.VISIBLE);
        } else {
            m_right2.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes are in dp and converted only when positive, so -1 (MATCH_PARENT) and -2 (WRAP_CONTENT)
     * pass through as layout constants: (24, -2) gives a 24dp wide, wrap-content high button. The
     * new params replace earlier ones, and the margin of 10 is in raw pixels.
     */
    public void setResourceRight1Size(int w,int h){
        if(w>0) w = Utils.Dp2Px(this, w);
        if(h>0) h = Utils.Dp2Px(this, h);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w,h);
        rlp.rightMargin = 10;
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);//centerVertical
        m_right1.setLayoutParams(rlp);
        m_right1.setGravity(Gravity.CENTER_VERTICAL);

    }

    /**
     * Empty click hooks; a subclass overrides the ones for buttons it shows.
     */
    public void action_Left1(View v) {

    }

    public void action_Left2(View v) {

    }

    public void action_Right1(View v) {

    }

    public void action_Right2(View v) {

    }

    /**
     * The back arrow, through back, and the back key both call this, so overriding it changes
     * both.
     */
    public void onBtnCancel() {
        finish();
    }

    public void back(View view) {
        onBtnCancel();
    }


    public void setTvLeft1(String str) {
        m_left1.setText(str);
    }

    public void setTvLeft2(String str) {
        m_left2.setText(str);
    }


    public void setTvRight1(String str) {
        m_right1.setText(str);
    }

    public void setTvRight2(String str) {
        m_right2.setText(str);
    }

    /**
     * The text is cleared so only the background image shows, at 20dp.
     */
    public void setResourceLeft1(int id) {
        m_left1.setText("");
        m_left1.setBackgroundResource(id);
        m_left1.setWidth(Utils.Dp2Px(this, 20));
        m_left1.setHeight(Utils.Dp2Px(this, 20));

    }

    public void setResourceLeft2(int id) {
        m_left2.setText("");
        m_left2.setBackgroundResource(id);
        m_left2.setWidth(Utils.Dp2Px(this, 20));
        m_left2.setHeight(Utils.Dp2Px(this, 20));
    }

    public void setResourceRight1(int id) {
        m_right1.setText("");
        m_right1.setBackgroundResource(id);
        m_right1.setWidth(Utils.Dp2Px(this, 20));
        m_right1.setHeight(Utils.Dp2Px(this, 20));
    }
    /**
     * The argument is a colour value, not a resource id.
     */
    public void setColorRight1(int color) {
        m_right1.setText("");
        m_right1.setBackgroundColor(color);
        m_right1.setWidth(Utils.Dp2Px(this, 20));
        m_right1.setHeight(Utils.Dp2Px(this, 20));
    }

    public void setResourceRight2(int id) {
        m_right2.setText("");
        m_right2.setBackgroundResource(id);
        m_right2.setWidth(Utils.Dp2Px(this, 20));
        m_right2.setHeight(Utils.Dp2Px(this, 20));
    }

    /**
     * Taking a String means a call with a String argument binds here rather than to the inherited
     * setTitle(CharSequence), so it sets the title bar text, not the window title.
     */
    public void setTitle(String str) {
        m_title.setText(str);
    }

    public TextView getM_right1() {
        return m_right1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only for configuration changes the activity is declared to handle itself, and just
        // logs to standard output.
        System.out.println("配置有改变啦！！");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No repeat-count check here, so every back key down event, including auto-repeats while
        // held, calls onBtnCancel and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBtnCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
