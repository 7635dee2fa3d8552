/*
 * Feeds a list of PhoneInfo entries to a contact ListView grouped under letter headers. Each row
 * shows the name, the check status and the contact's photo, read from the system contacts provider
 * when the entry has a photo id, else a default image. A row shows its header only if it is the
 * first entry whose sort letters begin with that character, so the list must already be sorted
 * with equal letters together. updateListView and setContentList both replace the whole list and
 * redraw.
 */
package com.lanronor.admin.contacts2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanronor.admin.Contacts.PhoneInfo;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.widget.RoundImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 集合适配器
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * May be null; getCount then reports zero rows.
	 */
	private List<PhoneInfo> list = null;
	private Context mContext;
	private ContentResolver contentResolver;

	public SortAdapter(Context mContext, List<PhoneInfo> list) {
		this.mContext = mContext;
		this.list = list;
		contentResolver = mContext.getContentResolver();

	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<PhoneInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setContentList(List<PhoneInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list == null ? 0 : this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row keeps its ViewHolder in the tag, so child lookups run only when a row is
		// first inflated.
		final PhoneInfo phoneInfo = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.home_contants_item, null);
			viewHolder.tvTitle = (TextView) view
					.findViewById(R.id.tv_user_item_name);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_status);
			viewHolder.icon = (RoundImageView) view
					.findViewById(R.id.iv_user_item_icon);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Example with sort letters A, A, B: position 1 maps to section 65, first found at 0, so
		// its header hides; position 2 maps to 66, first found at 2, so the B header shows.
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(phoneInfo.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		// 根据position获取分类的首字母的Char ascii值
		int section1 = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section1)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(phoneInfo.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		PhoneInfo info = list.get(position);

		// 根据自己的情况进行绑定数据
		viewHolder.tvTitle.setText(info.getName());
		viewHolder.tv_status.setText(info.getCheckStatus());
		Bitmap contactPhoto = null;
		Long contactid = info.getContactid();
		// Every branch sets the icon, so a recycled row never keeps the previous contact's photo;
		// a failed decode also falls back to the default image.
		if (info.getPhotoid() > 0) {
			Uri uri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, contactid);
			InputStream input = ContactsContract.Contacts
					.openContactPhotoInputStream(contentResolver, uri);
			contactPhoto = BitmapFactory.decodeStream(input);
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (contactPhoto != null) {
				viewHolder.icon.setImageBitmap(contactPhoto);
			} else {
				viewHolder.icon.setImageResource(R.mipmap.default_user);
			}
		} else {
			viewHolder.icon.setImageResource(R.mipmap.default_user);
		}
		return view;

	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		TextView tv_status;
		RoundImageView icon;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the first sort letter's character code, e.g. 66 for "B"; an empty sort string
		// throws StringIndexOutOfBoundsException.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan returning the first match, or -1 when none; getView calls it per row, so
		// binding one row costs time proportional to the list length.
		for (int i = 0; i < getCount(); i++) {
			PhoneInfo phoneInfo = list.get(i);
			String sortStr = phoneInfo.getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	public String getAlpha(String str) {
		// Example: "  zhang" trims to "zhang" and gives "Z", while a name starting with a digit
		// gives "#"; an empty or blank string throws from substring.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
