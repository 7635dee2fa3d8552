/*
 * Wraps org.json and Gson so that parse and lookup failures reach callers as default values
 * instead of exceptions. The org.json helpers return "", 0, false or null for null or empty input,
 * missing keys or bad text, and print the exception. The Gson helpers return null, or "[]" for the
 * list form, and print the error. A single shared Gson instance serves every conversion.
 */
package com.lanronor.admin.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Json的工具类
 */

public final class JsonUtil {

	/**
	 * Gson is thread-safe, so one instance is reused by every static method.
	 */
	public static Gson gson = new Gson();

	/**
	 * 获取某个数组对象中的参数值，如果不存在时则返回“”
	 * @param jsonContent
	 * @param name
	 * @return
	 */
	public static String getArrayString(String jsonContent, String name) {
		// Returns the array written back out as compact JSON text. A missing key, or a value that
		// is not an array, leaves "".
		String value = "";
		try {
			if (!TextUtils.isEmpty(jsonContent)) {
				JSONObject output = new JSONObject(jsonContent);
				value = output.getJSONArray(name).toString();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取某个节点中的数组
	 * 
	 * @param output
	 * @param name
	 * @return
	 */
	public static JSONArray getJSONArray(JSONObject output, String name) {

		try {
			if (null != output) {
				// Gives null for a null object, a missing key or a value that is not an array.
				return output.getJSONArray(name);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 获取数组
	 * 
	 * @param jsonContent
	 * @return
	 */
	public static JSONArray getJSONArray(String jsonContent) {

		JSONArray value = null;
		try {
			if (!TextUtils.isEmpty(jsonContent)) {
				// Stays null for empty text or text that is not a JSON array.
				value = new JSONArray(jsonContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 将字符串解析为json对象
	 * 
	 * @param jsonContent
	 * @return
	 */
	public static JSONObject getJSONObject(String jsonContent) {

		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				return new JSONObject(jsonContent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取某个节点中对应的json
	 * 
	 * @param output
	 * @param name
	 * @return
	 */
	public static JSONObject getJSONObject(JSONObject output, String name) {

		try {
			if (null != output) {
				return output.getJSONObject(name);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 获取某个数组中的第i个对象
	 * 
	 * @param array
	 * @param i
	 * @return
	 */
	public static JSONObject getJSONObject(JSONArray array, int i) {

		try {
			// The length check guards the upper bound only. A negative index fails inside
			// getJSONObject, is caught, and also gives null.
			if (null != array && array.length() > i) {
				return array.getJSONObject(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 获取某个对象中的参数值，如果不存在时则返回“”
	 * 
	 * @param jsonContent
	 * @param name
	 * @return
	 */
	public static String getString(String jsonContent, String name) {
		String value = "";
		try {
			if (!TextUtils.isEmpty(jsonContent)) {
				JSONObject output = new JSONObject(jsonContent);
				// getString turns numbers and booleans into text, so 12 becomes "12". A JSON null
				// comes back as the text "null" and is mapped to "", and so is a real string
				// "null".
				value = output.getString(name);
				value = value.equals("null") ? "" : value;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取某个对象中的参数值，如果不存在时则返回“”
	 * 
	 * @param output
	 * @param name
	 * @return
	 */
	public static String getString(JSONObject output, String name) {
		String value = "";
		try {
			if (null != output) {
				value = output.getString(name);
				// Same null mapping as the text-input overload, applied to an already parsed
				// object.
				value = value.equals("null") ? "" : value;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取某个对象中的参数值，如果不存在时则返回“0”
	 * 
	 * @param jsonContent
	 * @param name
	 * @return
	 */
	public static int getInt(String jsonContent, String name) {
		int value = 0;
		try {
			if (!TextUtils.isEmpty(jsonContent)) {
				JSONObject output = new JSONObject(jsonContent);
				// Numeric strings are converted ("7" gives 7) and doubles are truncated (7.9 gives
				// 7). A missing or non-numeric value leaves 0, which cannot be told apart from a
				// real 0.
				value = output.getInt(name);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取某个对象中的参数值，如果不存在时则返回“0”
	 * 
	 * @param output
	 * @param name
	 * @return
	 */
	public static int getInt(JSONObject output, String name) {
		int value = 0;
		try {
			if (null != output) {
				value = output.getInt(name);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取某个对象中的参数值，如果不存在时则返回“false”
	 * 
	 * @param jsonContent
	 * @param name
	 * @return
	 */
	public static boolean getBoolean(String jsonContent, String name) {
		boolean value = false;
		try {
			if (!TextUtils.isEmpty(jsonContent)) {
				JSONObject output = new JSONObject(jsonContent);
				// Accepts JSON booleans and the strings "true" or "false" in any letter case;
				// anything else leaves false.
				value = output.getBoolean(name);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 将Json数据转化为实体类对象
	 * 
	 * @param <T>
	 * 
	 * @param json
	 * @param classOfT
	 * @return
	 */
	public static <T> T convertJsonToObject(String json, Class<T> classOfT) {
		T retObject = null;
		try {
			// Any Gson failure, such as malformed JSON or a type mismatch, yields null. Null input
			// also gives null.
			retObject = gson.fromJson(json, classOfT);
		} catch (Exception e) {
			System.out.println("解析JsonToObject错误:"+e.toString());
		}
		return retObject;

	}

	/**
	 * 将Json数据转化为List
	 * 
	 * @param data
	 * @param type
	 * @return
	 */
	public static <T> List<T> convertJsonToList(String data,
			Type type) {
		List<T> list = null;
		try {
			// type must carry the element type, for example new
			// TypeToken<List<Foo>>(){}.getType(). With a raw List type, the elements are not Foo
			// objects.
			list = gson.fromJson(data, type);
		} catch (Exception e) {
			System.out.println("解析JsonToList错误:"+e.toString());
		}
		return list;
	}

	/**
	 * 将数据转化为Json
	 * 
	 * @param object
	 * @return
	 */
	public static String getJson(Object object) {
		String json = null;
		try {
			// Gson writes a null object as the text "null".
			json = gson.toJson(object);
		} catch (Exception e) {
			System.out.println("解析getJson错误:"+e.toString());
		}
		return json;
	}

	/**
	 * 将数据转化为Json
	 * 
	 * @param list
	 * @return
	 */
	public static String getJson(List<Type> list) {
		String json = null;
		try {
			json = gson.toJson(list);
		} catch (Exception e) {
			System.out.println("解析getJson错误:"+e.toString());
		}
		return json;
	}

	/**
	 * 将数据转化为Json
	 * 
	 * @param list
	 * @return
	 */
	public static String convertListToJson(List<String> list) {
		// Starts from "[]" so that a failure still yields an empty JSON array; a null list gives
		// "null".
		String json = "[]";
		try {
			json = gson.toJson(list);
		} catch (Exception e) {
			System.out.println("解析getJson错误:"+e.toString());
		}
		return json;
	}

	
	/**
	 * 判断Json格式是否正确，依靠异常来进判断
	 * 
	 * @param json
	 * @return true,格式正确;false,格式不正确	 */
	public static boolean isGoodJson(String json) {
		if (StringUtils.isEmpty(json)) {
			return false;
		}
		try {
			// JsonParser reads leniently, so some text that is not strict JSON, such as a bare
			// unquoted word, still counts as good.
			new JsonParser().parse(json);
			return true;
		} catch (JsonParseException e) {
			System.out.println("错误的json格式:"+json);
			return false;
		}
	}

}
