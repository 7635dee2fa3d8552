package com.lanronor.admin.propertyowner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.lanronor.admin.Fuwu.FuWu;
import com.lanronor.admin.slidingmenu.lib.SlidingMenu;

/**
 * The main window: the tabs at the bottom, each showing its fragment, and the room menu that
 * slides in from the left.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

	private FragmentHome fragmentHome;
	private FuWu fuWu;
	private FragmentMy fragmentMy;
	private Fragment current;
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Built before any tab is shown, so ShowLeft never runs without a menu.
		slidingMenu = new DrawerView(this).initSlidingMenu();
		RadioGroup rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		rg_tab.setOnCheckedChangeListener(this);
		// Fires onCheckedChanged, which shows the home tab at start. The listener is set first for
		// that reason.
		rg_tab.check(R.id.rb_home);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_home:
			// Each fragment is made on first use and kept, so a tab keeps its state when left and
			// shown again.
			if (fragmentHome == null) {
				fragmentHome = new FragmentHome();
			}
			showTab(fragmentHome);
			break;
		case R.id.rb_fuwu:
			if (fuWu == null) {
				fuWu = new FuWu();
			}
			showTab(fuWu);
			break;
		case R.id.rb_my:
			if (fragmentMy == null) {
				fragmentMy = new FragmentMy();
			}
			showTab(fragmentMy);
			break;
		}
	}

	/** The My tab asks for permissions through this activity; their answer goes on to it. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the My tab gets results, and only once it has been opened.
		if (fragmentMy != null) {
			fragmentMy.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Opens the room menu, or closes it when it is open. */
	public void ShowLeft() {
		slidingMenu.toggle();
	}

	/** Shows the tab's fragment, adding it the first time, and hides the one shown before. */
	private void showTab(Fragment fragment) {
		// Picking the tab already shown does nothing.
		if (fragment == current) {
			return;
		}
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current != null) {
			transaction.hide(current);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.content_frame, fragment);
		}
		// Committed at once, so isAdded is true before the next tab switch reads it.
		transaction.commitNow();
		current = fragment;
	}
}
