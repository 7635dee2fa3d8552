/*
 * Contract for an activity that hosts a SlidingMenu: it takes a view placed behind the main
 * content, switches between the menu, secondary menu and content, and exposes the menu itself.
 */
package com.lanronor.admin.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.lanronor.admin.slidingmenu.lib.SlidingMenu;

public interface SlidingActivityBase {
	void setBehindContentView(int layoutResID);

	void setBehindContentView(View view);

	void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	void showMenu();

	void showSecondaryMenu();
	
	void showContent();
	
	void toggle();
	
	SlidingMenu getSlidingMenu();

	void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
