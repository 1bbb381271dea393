/*
 * An ArrayList of keyed items that can also be searched and shrunk by a String key. When indexOf,
 * lastIndexOf or remove(Object) receive a String, they compare it with each non-null element's
 * myPKValue() instead of the element itself. Any other argument falls through to ArrayList's
 * equality-based behaviour. XstreamGenericDao hands out its data in this type, so callers can
 * locate items by key.
 */
package br.com.renmeto.intellector.api.persistence;

import java.util.ArrayList;
import java.util.Collection;

public class GenericDataList<E extends XstreamGenericData<E>> extends ArrayList<E> {

	private static final long serialVersionUID = -1845971037696572807L;

	public GenericDataList() {
		super();
	}

	public GenericDataList(int initialCapacity) {
		super(initialCapacity);
	}

	public GenericDataList(Collection<? extends E> c) {
		super(c);
	}

	public static void main(String[] args) {

	}

	/**
	 * Scans from the front and returns the first position whose key equals the string, or -1. For
	 * example, with keys [a, b, a], indexOf("a") is 0.
	 */
	@Override
	public int indexOf(Object o) {
		if (o instanceof String) {
			String key = (String) o;
			if (key == null) {
				for (int i = 0; i < size(); i++) {
					if (get(i) != null && get(i).myPKValue() == null)
						return i;
				}
			} else {
				for (int i = 0; i < size(); i++) {
					if (get(i) != null && get(i).myPKValue().equals(key))
						return i;
				}
			}
			return -1;
		}
		return super.indexOf(o);
	}

	/**
	 * Scans from the back, so with keys [a, b, a], lastIndexOf("a") gives 2; it returns -1 when no
	 * key matches.
	 */
	@Override
	public int lastIndexOf(Object o) {
		if (o instanceof String) {
			String key = (String) o;
			if (key == null) {
				for (int i = size() - 1; i >= 0; i--) {
					if (get(i) != null && get(i).myPKValue() == null)
						return i;
				}
			} else {
				for (int i = size() - 1; i >= 0; i--) {
					if (get(i) != null && get(i).myPKValue().equals(key))
						return i;
				}
			}
			return -1;
		}
		return super.lastIndexOf(o);
	}

	/**
	 * Drops only the first element whose key matches, by position through super.remove(int), and
	 * reports whether one was found; null elements are skipped.
	 */
	@Override
	public boolean remove(Object o) {
		if (o instanceof String) {
			String key = (String) o;
			if (key == null) {
				for (int index = 0; index < size(); index++) {
					if (get(index) != null && get(index).myPKValue() == null) {
						super.remove(index);
						return true;
					}
				}
			} else {
				for (int index = 0; index < size(); index++) {
					if (get(index) != null && get(index).myPKValue().equals(key)) {
						super.remove(index);
						return true;
					}
				}
			}
			return false;
		}
		return super.remove(o);
	}
}
