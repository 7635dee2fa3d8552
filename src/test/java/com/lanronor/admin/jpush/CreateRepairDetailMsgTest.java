package com.lanronor.admin.jpush;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lanronor.admin.Server;
import com.lanronor.admin.propertyowner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The repair order a push message names (its "msgid") opens as a screen; the push routing is issue 11's. */
@RunWith(RobolectricTestRunner.class)
public class CreateRepairDetailMsgTest {

	@Test
	public void showsTheOrderThePushNames() {
		Server.logIn(RuntimeEnvironment.getApplication());
		Intent push = new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgid\":\"1\"}");
		CreateRepairDetailMsg detail = Robolectric.buildActivity(CreateRepairDetailMsg.class, push).setup().get();
		TextView repairDes = detail.findViewById(R.id.tv_repairDes);
		Server.waitFor(() -> repairDes.getText().length() > 0);
		assertEquals("厨房水龙头漏水", repairDes.getText().toString());
		assertEquals("BX201705101", ((TextView) detail.findViewById(R.id.tv_ordernum)).getText().toString());
	}
}
