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
	public int compare(PhoneInfo info1, PhoneInfo info2) {
		// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序  
         if(info1.getSortLetters().equals(info2.getSortLetters())) {
             return 0;
         } else if(info1.getSortLetters().equals("@")  
                 || info2.getSortLetters().equals("#")) {  
             return -1;  
         } else if(info1.getSortLetters().equals("#")  
                 || info2.getSortLetters().equals("@")) {  
             return 1;  
         } else {  
             return info1.getSortLetters().compareTo(info2.getSortLetters());  
         }  
	}

}
