/*
 * Adds lookups by position to an ArrayList of tuples. Single-position checks and filters compare
 * one component; sub-tuple matching compares a run of positions. Filtering goes through the
 * Commons Collections filter, which keeps only the elements its predicate accepts.
 */
package br.com.renmeto.intellector.api.persistence.associations;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class StringTupleList<E extends StringTuple> extends ArrayList<E> {

	private static final long serialVersionUID = 6143699546952362483L;

	public StringTupleList() {
		super();
	}

	public StringTupleList(Collection<? extends E> c) {
		super(c);
	}

	public StringTupleList(int initialCapacity) {
		super(initialCapacity);
	}

	/**
	 * Stops at the first tuple whose component n equals value; value must not be null.
	 */
	public boolean containsComponentValue(String value,long n){
		boolean encontrou = false;
		for(int i=0;encontrou==false && i<this.size();i++){
			encontrou = value.equals(this.get(i).getTupleComponent(n));
		}
		return encontrou;
	}

	/**
	 * Matches when some tuple holds subTuple's components starting at initPos, e.g. initPos 1 and
	 * subTuple ("a","b") matches ("x","a","b").
	 */
	public boolean containsSubTuple(StringTuple subTuple, int initPos){
		boolean encontrou = false;
		for(int i=0;encontrou==false && i<this.size();i++){
			encontrou = true;

			for(int j=0;encontrou && j<subTuple.getTupleSize();j++){
				// A tuple too short for the sub-tuple at initPos throws instead of counting as a
				// mismatch.
				if(this.get(i).getTupleSize() <= initPos+j)
					throw new IndexOutOfBoundsException("N\u00e3o foi poss\u00edvel verificar se as tuplas da lista cont\u00eam a tupla informada.");
				if(subTuple.getTupleComponent(j) == null)
					encontrou = (this.get(i).getTupleComponent(initPos+j) == null) ;
				else
					encontrou = (subTuple.getTupleComponent(j)).equals(this.get(i).getTupleComponent(initPos+j));
			}
		}
		return encontrou;
	}

	/**
	 * Works on a copy, so the list itself keeps all its tuples.
	 */
	public StringTupleList<E> applyTupleFilter(String value, long n){
		StringTupleList<E> tupleList = new StringTupleList<E>(this);
		CollectionUtils.filter(tupleList, new tupleFilter(value,n));
		return tupleList;
	}

	/**
	 * Changes this list in place, keeping only the tuples whose component n differs from value.
	 */
	public void applyTupleRemover(String value, long n){
		CollectionUtils.filter(this, new tupleRemover(value,n));
	}

	/**
	 * A null value becomes an empty string, so it never matches a null component.
	 */
	protected class tupleFilter implements Predicate {

		private String value;
		private long index;

		public tupleFilter(String value, long index) {
			this.value = value== null? "":value;
			this.index = index;
		}

		@Override
		public boolean evaluate(Object arg0) {
			StringTuple tuple = (StringTuple) arg0;
			return value.equals(tuple.getTupleComponent(index));
		}
	}

	protected class tupleRemover implements Predicate {

		private String value;
		private long index;

		public tupleRemover(String value, long index) {
			this.value = value== null? "":value;
			this.index = index;
		}

		@Override
		public boolean evaluate(Object arg0) {
			StringTuple tuple = (StringTuple) arg0;
			return !value.equals(tuple.getTupleComponent(index));
		}
	}

	public static void main(String[] args) {
	}
}
