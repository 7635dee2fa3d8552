/*
 * Static helpers for the UI layer: blank checks on strings, lists and views; format checks for
 * password, date, phone, email and URL; lenient number parsing; percent-decoding and URL-encoding;
 * price formatting; date parsing, formatting and relative-time labels. Most methods turn bad input
 * into a fallback value, such as 0, an empty string, null or a caller default, instead of
 * throwing, so callers must check for those values. The relative-time methods all parse through
 * toDate, which expects yyyy-MM-dd HH:mm:ss, and share the static formatters declared further
 * down.
 */
package com.lanronor.admin.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

	/**
	 * 判断字符串是否为空（null、空串或只含空白字符）
	 *
	 * @param input
	 * @return
	 */
	public static boolean isEmpty(String input) {
		// null and "" return at once; otherwise the scan stops at the first character that is not
		// space, tab, CR or LF. For example, " \t" gives true and " a" gives false.
		if (input == null || "".equals(input))
			return true;

		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断集合是否为空
	 *
	 * @param list
	 * @return
	 */
	public static boolean isEmpty(List<?> list) {
		// True for null or a list of size 0, false otherwise.
		return list == null ? true : list.size() > 0 ? false : true;
	}

	/**
	 * 判断文本内容是否为空
	 *
	 * @param edittext
	 * @return
	 */
	public static boolean isEmpty(EditText edittext) {
		// edittext must not be null; trim() drops leading and trailing characters up to U+0020, so
		// whitespace-only text counts as empty.
		if (edittext.getText().toString().trim().equals(""))
			return true;
		else
			return false;
	}

	/**
	 * 判断文本内容是否为空
	 *
	 * @param txt
	 * @return
	 */
	public static boolean isEmpty(TextView txt) {
		// Same rule as the EditText version, applied to any TextView.
		if (txt.getText().toString().trim().equals(""))
			return true;
		else
			return false;
	}

	//获取文本内容
	public static String getEditText(EditText edittext) {
		return edittext.getText().toString().trim();
	}

	//获取文本内容
	public static String getText(TextView textview) {
		// The returned text is trimmed, so surrounding spaces typed by the user are lost.
		return textview.getText().toString().trim();
	}

	//获取按钮文本内容
	public static String getButtonText(Button button) {

		return button.getText().toString().trim();
	}


	/**
	 * 密码格式 包含字母数字下划线    6-14长度
	 *
	 * @param password
	 * @return
	 */
	public static boolean isPwd(String password) {
		// \w covers ASCII letters, digits and underscore, and the anchors require the whole string
		// to be 6 to 14 of them: "abc_12" passes, "abc12" and "abc-123" do not. A null password
		// throws NullPointerException.
		Pattern pattern = Pattern.compile("^\\w{6,14}$");
		Matcher pwdMatcher = pattern.matcher(password);
		return pwdMatcher.find();
	}


	/**
	 * 判断日期是否符合格式 1900-01-01
	 *
	 * @param dateStr
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isValidDate(String dateStr) {
		boolean isFormat = true;
		//指定日期格式为四位年-两位月份-两位日期，注意yyyy-MM-dd区分大小写；
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			//设置lenient为false.
			//否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
			dateFormat.setLenient(false);
			// With lenient off, an impossible day such as the 30th of February throws
			// ParseException. parse(String) needs only a leading match, so text after a valid date
			// is not checked.
			dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			isFormat = false;
		}

		return isFormat;
	}


	/**
	 * string 转为long
	 *
	 * @param str
	 * @return
	 */
	public static long toLong(String str) {
		try {
			// Any exception (null, non-digits, a value beyond the long range) gives 0, so "0" and
			// "abc" both return 0.
			return Long.parseLong(str);
		} catch (Exception e) {
			return 0L;
		}
	}

	public static int toInt(String str) {
		try {
			// Same fallback as toLong, but values outside the int range also give 0.
			return Integer.parseInt(str);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 解码
	 *
	 * @param s
	 * @return
	 */
	public static String unescape(String s) {
		// Decodes %XX escapes and '+' as UTF-8 bytes into characters. Example: "%E4%B8%AD" gives
		// lead byte E4, so sumb = 4 and more = 2. B8 makes sumb 0x138, and AD makes it 0x4E2D;
		// more reaches 0 and '中' is appended.
		StringBuffer sbuf = new StringBuffer();
		int l = s.length();
		int ch = -1;
		int b, sumb = 0;
		for (int i = 0, more = -1; i < l; i++) {
			/* Get next byte b from URL segment s */
			switch (ch = s.charAt(i)) {
				case '%':
					// A '%' must be followed by two more characters, or charAt throws
					// StringIndexOutOfBoundsException. Digits map to 0-9, anything else to its
					// offset from 'a' plus 10, masked to 4 bits, so 'A' and 'a' both give 10.
					ch = s.charAt(++i);
					int hb = (Character.isDigit((char) ch) ? ch - '0'
							: 10 + Character.toLowerCase((char) ch) - 'a') & 0xF;
					ch = s.charAt(++i);
					int lb = (Character.isDigit((char) ch) ? ch - '0'
							: 10 + Character.toLowerCase((char) ch) - 'a') & 0xF;
					b = (hb << 4) | lb;
					break;
				case '+':
					// '+' is decoded as a space, matching the form encoding that Encode below
					// produces.
					b = ' ';
					break;
				default:
					b = ch;
			}
			/* Decode byte b as UTF-8, sumb collects incomplete chars */
			if ((b & 0xc0) == 0x80) { // 10xxxxxx (continuation byte)
				sumb = (sumb << 6) | (b & 0x3f); // Add 6 bits to sumb
				if (--more == 0)
					sbuf.append((char) sumb); // Add char to sbuf
			} else if ((b & 0x80) == 0x00) { // 0xxxxxxx (yields 7 bits)
				sbuf.append((char) b); // Store in sbuf
			} else if ((b & 0xe0) == 0xc0) { // 110xxxxx (yields 5 bits)
				// Each lead-byte branch keeps its payload bits in sumb and records how many
				// continuation bytes must follow.
				sumb = b & 0x1f;
				more = 1; // Expect 1 more byte
			} else if ((b & 0xf0) == 0xe0) { // 1110xxxx (yields 4 bits)
				sumb = b & 0x0f;
				more = 2; // Expect 2 more bytes
			} else if ((b & 0xf8) == 0xf0) { // 11110xxx (yields 3 bits)
				sumb = b & 0x07;
				more = 3; // Expect 3 more bytes
			} else if ((b & 0xfc) == 0xf8) { // 111110xx (yields 2 bits)
				sumb = b & 0x03;
				more = 4; // Expect 4 more bytes
			} else { // 1111110x (yields 1 bit)
				sumb = b & 0x01;
				more = 5; // Expect 5 more bytes
			}
			/* We don't test if the UTF-8 encoding is well-formed */
		}
		return sbuf.toString();
	}


	/**
	 * 将字符串转为日期类型
	 *
	 * @param sdate
	 * @return
	 */
	public static Date toDate(String sdate) {
		// Blank input and anything not in yyyy-MM-dd HH:mm:ss both give null; a date without a
		// time part therefore returns null.
		if (isEmpty(sdate))
			return null;
		try {
			return dateFormater.parse(sdate);
		} catch (ParseException e) {
			return null;
		}
	}


	/**
	 * 获取当前日期 String
	 *
	 * @param pattern 格式
	 * @return
	 */
	public static String toDate(long currTime, String pattern) {
		try {
			// An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, which is
			// caught and turned into "".
			return new SimpleDateFormat(pattern).format(new Date(currTime));
		} catch (Exception e) {
			return "";
		}
	}


	/**
	 * 获取多少天前的日期
	 *
	 * @param minus,   负数是提前日期 1  是当前时间的前一天日期
	 * @param pattern
	 * @return
	 */
	public static String getDateBefore(int minus, String pattern) {
		// 24L widens the product to long before multiplying, so large day counts do not overflow
		// int. Example: minus = 1 subtracts 86,400,000 ms, a fixed 24 hours rather than a calendar
		// day.
		return toDate(System.currentTimeMillis() - minus * 24L * 3600 * 1000, pattern);
	}

	public static String getDateBefore2(int minus, String pattern) {
		try {
			SimpleDateFormat dateFormat_report = new SimpleDateFormat(pattern);
			Calendar date = Calendar.getInstance();
			date.setTime(new Date());
			// Calendar.add moves by calendar days in the default time zone, unlike getDateBefore's
			// fixed millisecond offset.
			date.add(Calendar.DATE, -minus);
			return dateFormat_report.format(date.getTime());
		} catch (Exception e) {
			return "";
		}
	}


	/**
	 * 获取几天后的日期
	 *
	 * @param plus,    正数是几天后日期
	 * @param pattern
	 * @return
	 */
	public static String getDateAfter(int plus, String pattern) {
		// Same arithmetic as getDateBefore with the sign reversed; plus = 2 adds 172,800,000 ms.
		return toDate(System.currentTimeMillis() + plus * 24L * 3600 * 1000, pattern);
	}


	public static String getDateAfter2(int plus, String pattern) {
		try {
			SimpleDateFormat dateFormat_report = new SimpleDateFormat(pattern);
			Calendar date = Calendar.getInstance();
			date.setTime(new Date());
			// Calendar day arithmetic, the counterpart of getDateBefore2.
			date.add(Calendar.DATE, plus);
			return dateFormat_report.format(date.getTime());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 友情提示的时间距离
	 *
	 * @param time
	 * @return
	 */
	public static String friendly_time(String time) {
		// Unparsable or blank input gives "". Times on today's local date are labelled by hours or
		// minutes; older times are labelled by whole-day counts.
		Date ntime = toDate(time);
		if (ntime == null) {
			return "";
		} else {
			String ftime = "";
			Calendar cal = Calendar.getInstance();

			// 判断是否是同一天
			String curDate = dateFormater2.format(cal.getTime());
			String paramDate = dateFormater2.format(ntime);
			if (curDate.equals(paramDate)) {
				// Integer division truncates: 90 minutes ago gives hour = 1 and "1小时前", while 5
				// minutes ago gives hour = 0 and then "5分钟前".
				int hour = (int) ((cal.getTimeInMillis() - ntime.getTime()) / 3600000);
				if (hour == 0)

				{
					long s = (cal.getTimeInMillis() - ntime.getTime()) / 60000;// 将毫秒转换成分钟
					if (s < 1) {
						ftime = "刚刚";
					} else {
						ftime = Math.max((cal.getTimeInMillis() - ntime.getTime()) / 60000, 1) + "分钟前";
					}
				} else
					ftime = hour + "小时前";
				return ftime;
			}

			// Dividing epoch milliseconds by 86,400,000 counts UTC days, so the day difference
			// follows UTC midnight, not local midnight.
			long lt0 = ntime.getTime() / 86400000;
			long lt1 = cal.getTimeInMillis() / 86400000;
			int ct = (int) (lt1 - lt0);
			// ct can be 0 here when two different local dates fall on the same UTC day, so hour
			// and minute labels are still used.
			if (ct == 0) {
				int hour = (int) ((cal.getTimeInMillis() - ntime.getTime()) / 3600000);
				if (hour == 0)
					ftime = Math.max((cal.getTimeInMillis() - ntime.getTime()) / 60000, 1) + "分钟前";
				else
					ftime = hour + "小时前";
			} else if (ct == 1) {
				ftime = "昨天";
			} else if (ct == 2) {
				ftime = "前天";
			} else if (ct > 2 && ct < 30) {
				ftime = ct + "天前";
			} else if (ct >= 30) {
				ftime = ct / 30 + "月前";
			}
			return ftime;
		}
	}

	/**
	 * 获取微信朋友圈 时间距离
	 *
	 * @param time
	 * @return
	 */
	public static String friendly_time_qq(String time) {
		// A different year gives yyyy-MM-dd. Within the same year, the day-of-month difference
		// together with an equal month picks 今天, 昨天 or 前天 plus HH:mm; everything else, including
		// future days, gives MM-dd HH:mm.
		Date ntime = toDate(time);
		if (ntime == null) {
			return "Unknown";
		}
		Calendar cal = Calendar.getInstance();
		// 1.判断是不是同一年
		String nowYear = year.format(cal.getTime());
		String datViewYear = year.format(ntime);
		if (!nowYear.equals(datViewYear)) {
			return dateFormater2.format(ntime);
		}
		// 2.判断是不是第二天，值差 今天 昨天 .前天
		String nowD = day.format(cal.getTime());
		String datViewD = day.format(ntime);
		String nowM = month.format(cal.getTime());
		String datViewM = month.format(ntime);
		int ninetimeDay = Integer.parseInt(datViewD);
		int int_nowD = Integer.parseInt(nowD);
		int datSpace = int_nowD - ninetimeDay; // 日期间隔天数
		// Example: on day 15, a time on day 14 of the same month gives datSpace = 1 and "昨天
		// HH:mm"; a time in the previous month falls through to MM-dd HH:mm.
		if (datSpace == 0 && nowM.equals(datViewM)) {// 判断几天
			return "今天" + " " + dateFormater3.format(ntime);
		} else if (datSpace == 1 && nowM.equals(datViewM)) {
			return "昨天" + " " + dateFormater3.format(ntime);
		} else if (datSpace == 2 && nowM.equals(datViewM)) {
			// This label has no space before the time, unlike 今天 and 昨天.
			return "前天" + dateFormater3.format(ntime);
		} else if (datSpace > 2 && nowM.equals(datViewM)) {
			return dateFormater4.format(ntime);
		}

		return dateFormater4.format(ntime);
	}

	/**
	 * 获取微信朋友圈 时间距离
	 *
	 * @param time
	 * @return
	 */
	public static String friendly_time_qq2(String time) {
		// Works like friendly_time_qq and also labels the next two days of the same month as 明天
		// and 后天.
		Date ntime = toDate(time);
		if (ntime == null) {
			return "Unknown";
		}
		Calendar cal = Calendar.getInstance();
		// 1.判断是不是同一年
		String nowYear = year.format(cal.getTime());
		String datViewYear = year.format(ntime);
		if (!nowYear.equals(datViewYear)) {
			return dateFormater2.format(ntime);
		}
		// 2.判断是不是第二天，值差 今天 昨天 .前天
		String nowD = day.format(cal.getTime());
		String datViewD = day.format(ntime);
		String nowM = month.format(cal.getTime());
		String datViewM = month.format(ntime);
		int ninetimeDay = Integer.parseInt(datViewD);
		int int_nowD = Integer.parseInt(nowD);
		// datSpace is the day-of-month difference, so it is used only within the same month (other
		// months get MM-dd HH:mm); negative values label future dates 明天 and 后天.
		int datSpace = int_nowD - ninetimeDay; // 日期间隔天数
		String timeStr = "";
		// The branches cover every integer value of datSpace, so the empty initial timeStr is
		// never returned.
		if (!nowM.equals(datViewM)) {
			timeStr = dateFormater4.format(ntime);
		} else if (datSpace == 0) {// 判断几天
			timeStr = "今天" + " " + dateFormater3.format(ntime);
		} else if (datSpace == 1) {
			timeStr = "昨天" + " " + dateFormater3.format(ntime);
		} else if (datSpace == 2) {
			timeStr = "前天" + dateFormater3.format(ntime);
		} else if (datSpace > 2) {
			timeStr = dateFormater4.format(ntime);
		} else if (datSpace==-1){
			timeStr = "明天" + " " + dateFormater3.format(ntime);
		}else if (datSpace==-2){
			// 后天, like 前天, is joined to the time without a space.
			timeStr = "后天" + dateFormater3.format(ntime);
		}else if (datSpace<-2){
			timeStr = dateFormater4.format(ntime);
		}

		return timeStr;
	}

	/**
	 * 判断给定字符串时间是否为今日
	 *
	 * @param sdate
	 * @return boolean
	 */
	public static boolean isToday(String sdate) {
		// Both dates are reduced to local yyyy-MM-dd strings, so any time of today counts;
		// unparsable input gives false.
		boolean b = false;
		Date time = toDate(sdate);
		Date today = new Date();
		if (time != null) {
			String nowDate = dateFormater2.format(today);
			String timeDate = dateFormater2.format(time);
			if (nowDate.equals(timeDate)) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * 邮箱格式验证
	 */
	private static final Pattern emailer = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	/**
	 * 用于格式化日期
	 */
	private static final SimpleDateFormat dateFormater = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	/**
	 * dateFormater2 is the whole-date key for same-day tests in friendly_time and isToday, and the
	 * year output in the relative-time methods.
	 */
	private static final SimpleDateFormat dateFormater2 = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.getDefault());
	private static final SimpleDateFormat dateFormater3 = new SimpleDateFormat(
			"HH:mm", Locale.getDefault());
	private static final SimpleDateFormat dateFormater4 = new SimpleDateFormat(
			"MM-dd HH:mm", Locale.getDefault());
	/**
	 * year, day and month each print one field, and day and month are compared or parsed as
	 * two-digit numbers.
	 */
	private static final SimpleDateFormat year = new SimpleDateFormat("yyyy",
			Locale.getDefault());
	private static final SimpleDateFormat day = new SimpleDateFormat("dd",
			Locale.getDefault());
	private static final SimpleDateFormat month = new SimpleDateFormat("MM",
			Locale.getDefault());

	/**
	 * log Json
	 *
	 * @param str
	 */
	public static void printLongLog(String str) {
		// The loop runs length/2000 + 1 times. Length 4500 prints 0-2000, 2000-4000 and 4000-4500;
		// length 4000 prints an extra empty chunk. The output goes to System.out.
		for (int i = 0; i <= str.length() / 2000; i++) {
			int start = i * 2000;
			int end = (i + 1) * 2000;
			end = end > str.length() ? str.length() : end;
			System.out.println("长Json：\n" + str.substring(start, end));
		}
	}

	/**
	 * 手机号码验证
	 *
	 * @param mobileNums
	 * @return
	 */
	public static boolean isMobileNO(String mobileNums) {
		String telRegex = "^1[3|5|7|8]{1}[0-9]{9}$";//"1"代表第1位为数字1，"[3|5|7|8]"代表第二位可以为3、5、7、8中的一个，"[0-9]{9}"代表后面是可以是0～9的数字，有9位。
		// matches() needs the whole string: 11 characters starting with 1. A null argument throws
		// NullPointerException.
		return mobileNums.matches(telRegex);
	}

	/**
	 * 邮箱格式
	 *
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		if (null == email || email.trim().length() == 0)
			return false;
		Matcher m = emailer.matcher(email);
		return m.matches();
	}

	/**
	 * 验证url
	 *
	 * @param url
	 * @return
	 */
	public static boolean CheckUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		try {//构造URL，格式不对时抛出MalformedURLException
			URL url2 = new URL(url);
			System.out.println("url 正确");
			return true;
		} catch (MalformedURLException e) {
			System.out.println("url 不可用");
			return false;
		}

	}

	/**
	 * 按照指定字符截取字符串
	 *
	 * @param str
	 * @param splitStr
	 * @return
	 */
	public static String[] splitStr(String str, String splitStr) {
		try {
			// splitStr is a regular expression: "." matches every character and gives an empty
			// array. An invalid regex gives null, and a null str throws NullPointerException.
			return str.split(splitStr);
		} catch (PatternSyntaxException E) {
			return null;
		}
	}

	/**
	 * 按照指定字符截取字符串
	 *
	 * @param str
	 * @param splitStr
	 * @return
	 */
	public static List<String> splitStr2List(String str, String splitStr) {
		List<String> lists;
		try {
			// Arrays.asList returns a fixed-size list, so add or remove on a successful result
			// throws UnsupportedOperationException. The fallback, used for any exception including
			// a null str, is an empty ArrayList.
			lists = Arrays.asList(str.split(splitStr));
		} catch (Exception E) {
			lists = new ArrayList<>();
		}
		return lists;
	}

	public static String getFormatDouble(double values) {
		// No decimals and no grouping; DecimalFormat rounds half-even by default, so 2.5 gives "2"
		// and 3.5 gives "4".
		DecimalFormat df = new DecimalFormat("#####0");
		return df.format(values);
	}

	/**
	 * 深拷贝
	 *
	 * @param src
	 * @return
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static <T> List<T> deepCopy(List<T> src) throws IOException,
			ClassNotFoundException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		// src and every element must be Serializable, or writeObject throws
		// NotSerializableException; reading back builds new element objects.
		out.writeObject(src);

		ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut
				.toByteArray());
		ObjectInputStream in = new ObjectInputStream(byteIn);
		@SuppressWarnings("unchecked")
		List<T> dest = (List<T>) in.readObject();
		return dest;
	}

	/**
	 * 上报时间处理
	 *
	 * @param datetime
	 * @return
	 */
	public static String submitTime(String datetime) {
		String datetime2 = "";
		if (!isEmpty(datetime)) {
			// 19 is the length of yyyy-MM-dd HH:mm:ss, so a 21-character value keeps its first 19
			// characters; blank input gives "".
			if (datetime.length() >= 19) {
				datetime2 = datetime.substring(0, 19);
			} else {
				datetime2 = datetime;
			}
		}
		return datetime2;
	}

	/**
	 * 取出某个字符在字符串中第N次出现的角标
	 *
	 * @param regex
	 * @param str
	 * @param n
	 * @return 出现N次时返回字符的下标
	 */
	public static int getCharacterPosition(String regex, String str, int n) {
		java.util.regex.Matcher slashMatcher = Pattern.compile(regex).matcher(
				str);
		int mIdx = 0;
		// Counts matches until the n-th. Example: regex "/", str "a/b/c", n = 2 stops at the
		// second slash and returns 3. With fewer than n matches, or n below 1, the last find fails
		// and start() throws IllegalStateException.
		while (slashMatcher.find()) {
			mIdx++;
			if (mIdx == n) {
				break;
			}
		}
		return slashMatcher.start();
	}

	/**
	 * 获取第二位小数的价格
	 *
	 * @param price
	 * @return
	 */
	public static String getPrice(int price) {
		// price is in hundredths: 1234 gives "12.34"; the default locale decides the decimal
		// separator.
		return String.format(Locale.getDefault(), "%.2f", price / 100.0);
	}

	public static String getPrice(String price) {
		// Non-numeric text throws NumberFormatException, which is not caught here.
		return String.format(Locale.getDefault(), "%.2f", Integer.parseInt(price) / 100.0);
	}

	public static double getPriceDouble(int price) {
		return price / 100.0;
	}


	/**
	 * null换成空string
	 *
	 * @param str
	 * @return
	 */
	public static String null2Empty(String str) {
		// Also maps the literals "None" and "null" to "", and whitespace-only text to "" through
		// the scan below; getString maps only "null".
		if (str == null || "".equals(str) || "None".equals(str) || "null".equals(str)) {
			return "";
		} else {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
					return str;
				}
			}
		}

		return "";
	}

	/**
	 * 日期格式化
	 *
	 * @param sourceDateStr  日期数据
	 * @param sourcePattern  原来数据的日期格式
	 * @param desDatePattern 要格式化的日期格式
	 * @return 转换失败时返回原数据
	 */
	public static String convertDate(String sourceDateStr, String sourcePattern, String desDatePattern) {
		String desDateStr = "";
		// Blank input gives "". A parse failure or a bad pattern leaves the source string;
		// converting with PATTERN1 into PATTERN3, for example, drops the time part.
		if (!TextUtils.isEmpty(sourceDateStr)) {
			desDateStr = sourceDateStr;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(sourcePattern);
				Date sourceDateObj = sdf.parse(sourceDateStr);
				sdf = new SimpleDateFormat(desDatePattern);
				desDateStr = sdf.format(sourceDateObj);
			} catch (Exception e) {

			}

		}
		return desDateStr;
	}

	/**
	 * PATTERN1 is the format dateFormater and getHourToToday expect; PATTERN3 is the default of
	 * getCurrentDate.
	 */
	public final static String PATTERN1 = "yyyy-MM-dd HH:mm:ss";
	public final static String PATTERN2 = "yyyy/MM/dd HH:mm:ss";
	public final static String PATTERN3 = "yyyy-MM-dd";
	public final static String PATTERN4 = "yyyy/MM/dd";
	public final static String PATTERN5 = "yyyy年MM月dd日";
	public final static String PATTERN6 = "yyyy-MM-dd'T'HH:mm:ss";
	public final static String PATTERN7 = "HH:mm:ss";
	public final static String PATTERN8 = "HH:mm";
	public final static String PATTERN9 = "yyyy-MM-dd HH:mm";
	public final static String PATTERN10 = "HH";
	public final static String PATTERN11 = "H";
	public final static String PATTERN12 = "MM-dd HH:mm";
	public final static String PATTERN13 = "MM-dd";

	/**
	 * 根据日期格式返回 时间戳
	 *
	 * @param datStr 2018-12-25 12:21:11
	 * @param format "yyyy-MM-dd HH:mm:ss"
	 * @return 1545711671000
	 */
	public static long geTimeMillis(String datStr, String format) {
		// A parse failure leaves time at 0, the same value as the epoch, so callers cannot tell
		// the two apart.
		long time = 0;
		SimpleDateFormat formate = new SimpleDateFormat(format);
		Date date;
		try {
			date = formate.parse(datStr);
			GregorianCalendar d = new GregorianCalendar();
			d.setTime(date);
			time = d.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Current time in epoch milliseconds, the same as System.currentTimeMillis().
	 */
	public static long geTimeMillis() {
		return new Date().getTime();
	}

	public static String getCurrentDate() {
		SimpleDateFormat formate = new SimpleDateFormat(PATTERN3);
		// 为获取当前系统时间
		return formate.format(new Date());
	}

	public static String getCurrentDate(String pattern) {
		SimpleDateFormat formate = new SimpleDateFormat(pattern);
		// 为获取当前系统时间
		return formate.format(new Date());
	}
	public static String getHourToToday(String datStr) {
		// Whole hours until datStr, truncated. A target 150 minutes ahead gives 9000 s, 150 min
		// and "2小时"; past or unparsable times give "0小时".
		long targetTime = geTimeMillis(datStr, PATTERN1);
		long hour = 0;
		long time = System.currentTimeMillis();
		if (targetTime - time > 0) {
			time = targetTime - time;
			time = time / 1000;
			time = time / 60;
			hour = time / 60;
			return hour + "小时";
		}else{
			return 0+"小时";
		}
	}


	/**
	 * 根据日期获取星期
	 *
	 * @param datStr 日期数据
	 * @param pattern 日期格式
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getWeek(String datStr,String pattern) {
		String week = "";
		if (!TextUtils.isEmpty(datStr)) {
			Date date = null;
			// datStr must fit pattern or "" is returned; DAY_OF_WEEK runs from 1 (Sunday) to 7
			// (Saturday), so exactly one branch below appends.
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			try {
				// datStr must match pattern; on failure no week is given.
				date = format.parse(datStr);
			} catch (ParseException e) {
				e.printStackTrace();
				return week;
			}
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
				week += "星期日";
			}
			if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
				week += "星期一";
			}
			if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
				week += "星期二";
			}
			if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
				week += "星期三";
			}

			if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
				week += "星期四";
			}
			if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
				week += "星期五";
			}
			if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
				week += "星期六";
			}
		}

		return week;
	}

	public static String getFilenameByUrl(String url) {
		// [\w]+ stops at characters like '-', so ".../my-file.mp4" gives "file.mp4". The loop
		// keeps the last match and logs each one, and with no match the url is returned unchanged.
		final String match = "[\\w]+[\\.]("
				+ "avi|mpeg|3gp|mp3|mp4|wav|"
				+ "jpeg|gif|jpg|png|apk|exe|txt|html|" + "zip|java|doc|pdf"
				+ ")";
		Pattern pa = Pattern.compile(match);
		Matcher matcher = pa.matcher(url);
		while (matcher.find()) {
			url = matcher.group();
			Log.e("substring:", url);
		}
		return url;
	}

	/**
	 * 判断获取到的字符是否为null
	 * @param str
	 * @return
	 */
	public static String getString(String str){
		// Whitespace-only text is returned as is, unlike null2Empty.
		if (TextUtils.isEmpty(str)){
			return "";
		}
		if (str.equals("null")){
			return "";
		}
		return str;
	}


	/**
	 * 将字符串转换成数字，加入错误捕捉
	 * @param s 需要转换的字符串
	 * @param res 转换后的默认值
	 * @return
	 */
	public static int stringToInt(String s,int res) {
		try {
			// "1.5", "" and values beyond the int range throw NumberFormatException and give res;
			// Integer.parseInt also reports null that way.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			Log.e("stringToNum", "字符串转数字异常");
			return res;
		}
	}

	/**
	 * 将字符串转换成数字，加入错误捕捉
	 * @param s 需要转换的字符串
	 * @param res 转换后的默认值
	 * @return
	 */
	public static float stringToFloat(String s,float res) {
		try {
			// Float.parseFloat(null) throws NullPointerException, which is not caught, so s must
			// not be null.
			return Float.parseFloat(s);
		} catch (NumberFormatException e) {
			Log.e("stringToNum", "字符串转数字异常");
			return res;
		}
	}

	/**
	 * 将字符串转换成数字，加入错误捕捉
	 * @param s 需要转换的字符串
	 * @param res 转换后的默认值
	 * @return
	 */
	public static double stringToDouble(String s,double res) {
		try {
			// As with stringToFloat, s must not be null, since Double.parseDouble throws
			// NullPointerException for it.
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			Log.e("stringToNum", "字符串转数字异常");
			return res;
		}
	}

	/**
	 *  按指定编码对字符串进行URL编码
	 */
	public static String Encode(String s,String type) {

		String encodedStr = "";
		if (TextUtils.isEmpty(s)){
			return encodedStr;
		}
		try {
			// URLEncoder turns spaces into '+', so "a b" with "UTF-8" becomes "a+b". An unknown
			// charset name leaves s unchanged.
			encodedStr = URLEncoder.encode(s, type);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encodedStr = s;
		}
		return encodedStr;

	}

}
