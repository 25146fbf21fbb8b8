/*
 * Array lookups that return the neighbour before or after the first element matching x, with
 * optional wrap-around at the ends and a default when there is no neighbour. The primitive
 * overloads convert through Equality helpers and delegate to the generic versions.
 */
package com.dravotia.org.featuresmalltown.util;

public class ArrayUtils {
	
	private ArrayUtils() {
		/* cannot be instantiated */
		throw new AssertionError();
	}

	public static <V> boolean isEmpty(V[] source){
		return null == source || source.length==0;
	}
	
	/**
	 * Example with {a, b, c}: x = b gives a, and x = a gives c when isTrack is true and def
	 * otherwise. An x that is not in the array, or a null or empty array, gives def.
	 */
	public static <V> V getPrevious(V[] source, V x, V def, boolean isTrack) {
		
		if(isEmpty(source)){
			return def;
		}
		
		int previousIndex = -1;	
		for (int i = 0; i < source.length; i++) {
			if (Equality.isEquals(x, source[i])) {
				previousIndex = i;
				break;
			}
		}
		
		if (previousIndex != -1) {
			if (previousIndex == 0) {
				return isTrack ? source[source.length-1] : def;
			} else {
				return source[previousIndex - 1];
			}
		} else {
			return def;
		}
		
	}
	
	/**
	 * Mirror of getPrevious: with {a, b, c}, x = c gives a when isTrack is true, and def
	 * otherwise.
	 */
	public static <V> V getNext(V[] source, V x, V def, boolean isTrack) {
		if(isEmpty(source)){
			return def;
		}
		
		int currentIndex = -1;
		for (int i = 0; i < source.length; i++) {
			if (Equality.isEquals(x, source[i])) {
				currentIndex = i;
				break;
			}
		}
		
		if (currentIndex != -1) {
			if (currentIndex == source.length - 1) {
				return isTrack ? source[0] : def;
			} else {
				return source[currentIndex + 1];
			}
		} else {
			return def;
		}
		
	}
	
	/**
	 * Null is the default here, so the result is null when no neighbour exists.
	 */
	public static <V> V getPrevious(V[] source, V x, boolean isTrack) {
		return getPrevious(source, x, null, isTrack);
	}
	
	public static <V> V getNext(V[] source, V x, boolean isTrack) {
		return getNext(source, x, null, isTrack);
	}
	
	/**
	 * Unlike the generic version, an empty array throws IllegalArgumentException, and a null array
	 * fails at source.length with NullPointerException.
	 */
	public static long getPrevious(long[] source, long x, long def, boolean isTrack) {
		
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getPrevious(Equality.transformLongArray(source), Long
				.valueOf(x), Long.valueOf(def), isTrack).longValue();
	
	}
	
	public static long getNext(long[] source, long x, long def, boolean isTrack) {
		
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getNext(Equality.transformLongArray(source), Long.valueOf(x),
				Long.valueOf(def), isTrack).longValue();
		
	}

	public static int getPrevious(int[] source, int x, int def, boolean isTrack) {
		
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getPrevious(Equality.transformIntArray(source), Integer
				.valueOf(x), Integer.valueOf(def), isTrack).intValue();
	
	}
	
	public static int getNext(int[] source, int x, int def, boolean isTrack) {
		
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getNext(Equality.transformIntArray(source), Integer.valueOf(x),
				Integer.valueOf(def), isTrack).intValue();
		
	}

}
