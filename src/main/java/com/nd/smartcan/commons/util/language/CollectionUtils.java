/*
 * Static helpers for null-or-empty checks on collections and arrays, and for converting between
 * arrays and lists. The conversions treat a null input like an empty one and return an empty list
 * or array rather than null. listToArray is the exception: it returns null when its type template
 * is null.
 */
package com.nd.smartcan.commons.util.language;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具类
 * 
 *
 */
public class CollectionUtils {

	/**
	 * Boolean.FALSE unboxes to false, so the print never runs and the constructor has no other
	 * effect.
	 */
	public CollectionUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static <T> boolean isEmpty(Collection<T> collection) {
		return collection == null || collection.size() == 0;
	}

	public static boolean isEmpty(int[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(long[] array) {
		return array == null || array.length == 0;
	}
	
	public static boolean isEmpty(byte[] array) {
		return array == null || array.length == 0;
	}
	
	public static boolean isEmpty(char[] array) {
		return array == null || array.length == 0;
	}

	public static <T> boolean isEmpty(T[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * 将数组转成对应类型的集合
	 * 
	 * @param array
	 *            源数组
	 */
	public static <T> List<T> arrayToList(T[] array) {
		// A new ArrayList is returned each time, so callers may add to it; null elements are
		// copied as they are.
		List<T> collection = new ArrayList<T>();

		if (array != null && array.length != 0) {
			for (T o : array) {
				collection.add(o);
			}
		}

		return collection;
	}
	
	public static List<Integer> intArrayToList(int[] array) {
		List<Integer> collection = new ArrayList<Integer>();

		if (array != null && array.length != 0) {
			for (int o : array) {
				collection.add(o);
			}
		}

		return collection;
	}
	
	public static List<Double> doubleArrayToList(double[] array) {
		List<Double> collection = new ArrayList<Double>();

		if (array != null && array.length != 0) {
			for (double o : array) {
				collection.add(o);
			}
		}

		return collection;
	}
	
	public static List<Long> longArrayToList(long[] array) {
		List<Long> collection = new ArrayList<Long>();

		if (array != null && array.length != 0) {
			for (long o : array) {
				collection.add(o);
			}
		}

		return collection;
	}

	/**
	 * 将Object 类型的数据转为 int 类型
	 */
	public static int[] objectArrayToIntArray(Object[] array) {
		int[] result = null;

		// Long, Integer, Double and Float are narrowed with intValue, which truncates toward zero
		// (2.9 gives 2). Strings go through Integer.parseInt, which throws NumberFormatException
		// on text like "2.5". Any other type, null included, leaves 0.
		if (array != null && array.length != 0) {
			result = new int[array.length];

			for (int i = 0; i < array.length; ++i) {
				Object o = array[i];

				if (o instanceof Long) {
					result[i] = ((Long)o).intValue();
				} else if (o instanceof Integer) {
					result[i] = ((Integer)o).intValue();
				} else if (o instanceof Double) {
					result[i] = ((Double)o).intValue();
				} else if (o instanceof Float) {
					result[i] = ((Float)o).intValue();
				} else if (o instanceof String) {
					result[i] = Integer.parseInt((String)o);
				}

			}
		} else {
			result = new int[0];
		}

		return result;
	}

	/**
	 * 将Object 类型的数据转为 long 类型
	 */
	public static long[] objectArrayToLongArray(Object[] array) {
		long[] result = null;

		// Same mapping as objectArrayToIntArray but to long: Double 3.7 becomes 3, Integer widens
		// without loss, and a non-numeric string throws NumberFormatException.
		if (array != null && array.length != 0) {
			result = new long[array.length];

			for (int i = 0; i < array.length; ++i) {
				Object o = array[i];

				if (o instanceof Long) {
					result[i] = ((Long)o).longValue();
				} else if (o instanceof Integer) {
					result[i] = ((Integer)o).intValue();
				} else if (o instanceof Double) {
					result[i] = ((Double)o).longValue();
				} else if (o instanceof Float) {
					result[i] = ((Float)o).longValue();
				} else if (o instanceof String) {
					result[i] = Long.parseLong((String)o);
				}

			}
		} else {
			result = new long[0];
		}

		return result;
	}

	/**
	 * 将集合转成对应类型的数组
	 * 
	 * @param collection
	 *            源集合
	 * @param def
	 *            定义类型
	 */
	public static <T> T[] listToArray(List<T> collection, T[] def) {
		if (def == null) {
			return null;
		}

		// Builds an empty array of the template's element type instead of returning def, e.g. a
		// String[3] template yields String[0].
		if (collection == null || collection.size() == 0) {
			Class<?> componentClass = def.getClass().getComponentType();
			return (T[])Array.newInstance(componentClass, 0);
		}

		// toArray fills def when it is large enough and otherwise allocates a new array of the
		// same element type.
		return collection.toArray(def);
	}

}
