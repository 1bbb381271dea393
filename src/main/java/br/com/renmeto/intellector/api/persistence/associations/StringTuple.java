/*
 * Holds strings keyed by position in a map, with value equality over the components and a nullable
 * selected flag.
 */
package br.com.renmeto.intellector.api.persistence.associations;

import java.util.HashMap;

public abstract class StringTuple {

	private Boolean selected;

	private HashMap<Long,String> tupleComponents = new HashMap<Long, String>();

	public StringTuple(){	}

	public StringTuple(String[] components){
		setTupleComponents(components);
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null){
			return false;
		}
		boolean bEqual = false;
		if(obj instanceof StringTuple){
			int size = this.getTupleSize();
			StringTuple objTuple = (StringTuple)obj;
			if( size == objTuple.getTupleSize()){
				bEqual = true;
				for(int i=0;bEqual && i<size;i++){
					if(getTupleComponent(i) == null){
						bEqual = (objTuple.getTupleComponent(i) == null);
					}
					else{
						bEqual = this.getTupleComponent(i).equals(objTuple.getTupleComponent(i));
					}
				}
			}
		}
		return bEqual;
	}

	public String getTupleComponent(long n) {
		return tupleComponents.get(n);
	}

	public void setTupleComponent(long n, String tupleComponent) {
		tupleComponents = tupleComponents == null ? new HashMap<Long,String>() : tupleComponents;
		tupleComponents.put(n, tupleComponent);
	}

	/**
	 * Writes positions 0 to length-1 without clearing, so a tuple that had three components keeps
	 * the third after two are set.
	 */
	public void setTupleComponents(String[] components){
		tupleComponents = tupleComponents == null ? new HashMap<Long,String>() : tupleComponents;
				for(int i=0;i<components.length;i++)
				{
					tupleComponents.put((long) i, components[i]);
				}
	}

	/**
	 * Counts map entries, so a tuple with only position 5 set has size 1.
	 */
	public int getTupleSize(){
		return tupleComponents.size();
	}

	/**
	 * Unboxes the flag, so it needs selected to have been set; getSelected returns the raw,
	 * possibly null, value.
	 */
	public Boolean isSelected() {
		return selected.booleanValue();
	}

	public Boolean getSelected (){
		return selected;
	}

	public void setSelected (Boolean selected){
		this.selected = selected;
	}

	public static void main(String[] args) {
		System.out.println("aaa: 0 :aaa");
	}

}
