package com.lanronor.admin.contacts2;

import com.lanronor.admin.Contacts.PhoneInfo;

import java.util.Comparator;

/**
 * 比较器：比较两个汉字拼音的大小
 */
public class PinyinComparator implements Comparator<PhoneInfo> {

	/**
	 * "@" always sorts first and "#" always last; other keys compare as plain strings, and equal
	 * keys compare as equal.
	 */
	public int compare(PhoneInfo pinyinList1, PhoneInfo pinyinList2) {
		// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序  
         if(pinyinList1.getSortLetters().equals(pinyinList2.getSortLetters())) {
             return 0;
         } else if(pinyinList1.getSortLetters().equals("@")  
                 || pinyinList2.getSortLetters().equals("#")) {  
             return -1;  
         } else if(pinyinList1.getSortLetters().equals("#")  
                 || pinyinList2.getSortLetters().equals("@")) {  
             return 1;  
         } else {  
             return pinyinList1.getSortLetters().compareTo(pinyinList2.getSortLetters());  
         }  
	}

}
