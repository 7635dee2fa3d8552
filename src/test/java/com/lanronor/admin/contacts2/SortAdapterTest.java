/*
 * Checks that PinyinComparator orders contacts by sort letter, with '#' after every letter. It
 * also checks that SortAdapter shows a letter header only on the first row of each letter group.
 */
package com.lanronor.admin.contacts2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.Contacts.PhoneInfo;
import com.lanronor.admin.propertyowner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortAdapterTest {

	@Test
	public void contactsAreSortedByPinyinLetterUnderOneHeaderEach() {
		// Gson fills only the named fields, and sortLetters is given directly rather than worked
		// out from the name.
		List<PhoneInfo> contacts = new Gson().fromJson("[{name:'王五',sortLetters:'W',checkStatus:'已邀请'},"
				+ "{name:'110',sortLetters:'#'},{name:'李四',sortLetters:'L'},{name:'阿明',sortLetters:'A'},"
				+ "{name:'刘一',sortLetters:'L'},{name:'120',sortLetters:'#'}]", new TypeToken<List<PhoneInfo>>() {
				}.getType());
		// The adapter gets a list that is already sorted.
		Collections.sort(contacts, new PinyinComparator());
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(), contacts);
		list.setAdapter(adapter);

		String[] names = {"阿明", "李四", "刘一", "王五", "110", "120"};
		// Null marks a row whose header must be hidden: the second L row and the second # row.
		String[] headers = {"A", "L", null, "W", "#", null};
		for (int i = 0; i < names.length; i++) {
			View row = adapter.getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_user_item_name)).getText().toString());
			TextView header = (TextView) row.findViewById(R.id.catalog);
			// Hidden headers must be GONE, not INVISIBLE, so they take no space.
			assertEquals(headers[i] == null ? View.GONE : View.VISIBLE, header.getVisibility());
			if (headers[i] != null) {
				assertEquals(headers[i], header.getText().toString());
			}
		}
	}
}
