/*
 * Stores a named set of entity classes and a list of string tuples that link their keys by
 * position, and is persisted as one XStream record keyed by that name. Classes are registered by
 * index through alterAssociationClass, which rejects any class whose instance is not an
 * XstreamGenericData, and the name is the concatenation of their simple names. addAssociation
 * checks each non-null key against the DAO of the class at the same position before it stores a
 * tuple. findFirstAssociation ignores this instance and searches all stored records through a
 * fresh AssociationsDAO.
 */
package br.com.renmeto.intellector.api.persistence.associations;

import br.com.renmeto.intellector.api.persistence.PersistenceException;
import br.com.renmeto.intellector.api.persistence.XstreamGenericDao;
import br.com.renmeto.intellector.api.persistence.XstreamGenericData;

import com.toolssoftware.framework.log4j.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class Associations<TUPLE_IMPLEMENTATION extends StringTuple> extends XstreamGenericData<Associations<TUPLE_IMPLEMENTATION>>
{
	private static Logger logger = Logger.getLogger("br.com.renmeto.api.persistence");
	private static final String[] KEY_PROPERTY = new String[]{"associationName"};

	/**
	 * Gives the base persistence class a blank instance built with the no-argument constructor, so
	 * no classes are registered and no name is set.
	 */
	@Override
	protected Associations<TUPLE_IMPLEMENTATION> createInstance() {
		return new Associations<>();
	}

	/**
	 * The record key is the associationName property, so two instances built from the same class
	 * array in the same order share one stored record.
	 */
	@Override
	public String[] getPKName() {
		return KEY_PROPERTY;
	}

	private String associationName = "";
	public void setAssociationName(String associationsName) {
		this.associationName = associationsName;
	}
	public String getAssociationName() {
		return associationName;
	}

	/**
	 * Registers each class at its array index, validating it, and builds the name from the simple
	 * names in order; for example classes Person and Order give "PersonOrder". The name is reset
	 * first, so a repeated call does not append to an old name, but higher indexes from an
	 * earlier, longer array stay in the map.
	 */
	public void setAssociationName(Class[] associationClasses){
		this.associationName = "";
		for(int i=0;i<associationClasses.length;i++){
			alterAssociationClass(i , associationClasses[i]);
			associationName += returnAssociationClass(i).getSimpleName();
		}
	}

	private HashMap<Long,Class> associationClasses = new HashMap<>();
	/**
	 * Null until the first addAssociation or a setter call, so readers must handle null.
	 */
	private StringTupleList<TUPLE_IMPLEMENTATION> associationsList;

	public HashMap<Long, Class> getAssociationClasses() {
		return associationClasses;
	}
	public void setAssociationClasses(HashMap<Long, Class> associationClasses) {
		this.associationClasses = associationClasses;
	}
	public void setAssociationsList(StringTupleList<TUPLE_IMPLEMENTATION> associationList) {
		this.associationsList = associationList;
	}
	public StringTupleList<TUPLE_IMPLEMENTATION> getAssociationsList() {
		return associationsList;
	}

	public Associations() {}

	public Associations(Class[] associationClasses){
		setAssociationName(associationClasses);
	}

	/**
	 * Every position of the tuple needs a class registered at the same index. A null component is
	 * accepted and only logged; a non-null one must exist as a key in that entity's DAO. A tuple
	 * equal to one already in the list is not added again.
	 */
	public void addAssociation(TUPLE_IMPLEMENTATION tuple) throws PersistenceException{
		logger.trace(">>Associations.addAssociation");
		String[]components = new String[tuple.getTupleSize()];
		try {
			if(associationsList == null)
				associationsList = new StringTupleList<>();
			for(int i=0;i<tuple.getTupleSize();i++){
				components[i] = tuple.getTupleComponent(i);

				// cada entidade associada deve ter um DAO de mesmo nome com o sufixo "DAO"
				Class xstreamDataClass = this.returnAssociationClass(i);
				// The DAO is located by convention: the entity class's canonical name plus "DAO",
				// built through its no-argument constructor.
				Class xstreamDaoClass = Class.forName(xstreamDataClass.getCanonicalName() + "DAO" );
				XstreamGenericDao<?> dao = (XstreamGenericDao<?> ) xstreamDaoClass.newInstance();
				XstreamGenericData<?> data = (XstreamGenericData<?>) xstreamDataClass.newInstance();

				if(tuple.getTupleComponent(i) == null){
					logger.trace(""+Arrays.toString(data.getPKName())+" carregado com null na associaï¿½ï¿½o "+getAssociationName());
				}
				else if(dao.itemExists(tuple.getTupleComponent(i)) == false){
					throw new PersistenceException("Chave '"+tuple.getTupleComponent(i)+"' nï¿½o encontrada na entidade '"+ returnAssociationClass(i).getSimpleName()+"'.");
				}
			}
			if(associationsList.contains(tuple) == false)
				associationsList.add(tuple);
		} catch (InstantiationException e) {
			throw new PersistenceException("Erro ao inserir associaï¿½ï¿½o '"+this.getAssociationName()+"' entre os elementos: "+Arrays.toString(components),e);
		} catch (IllegalAccessException e) {
			throw new PersistenceException("Erro ao inserir associaï¿½ï¿½o '"+this.getAssociationName()+"' entre os elementos: "+Arrays.toString(components),e);
		} catch (ClassNotFoundException e) {
			throw new PersistenceException("Erro ao inserir associaï¿½ï¿½o '"+this.getAssociationName()+"' entre os elementos: "+Arrays.toString(components),e);
		}
	}

	/**
	 * Returns the simple names of all classes in the first stored association where itemClass sits
	 * at some position j and some tuple holds itemValue at that same j, or null when none matches.
	 * For example, if record "PersonOrder" has a tuple ("p1","o7"), then Person and "p1" give
	 * {"Person","Order"}.
	 */
	public String[] findFirstAssociation(Class itemClass, String itemValue) throws PersistenceException{
		String[] associatedClassName = null;

		boolean encontrou = false;

		AssociationsDAO<TUPLE_IMPLEMENTATION> dao = new AssociationsDAO<>();
		ArrayList<Associations<TUPLE_IMPLEMENTATION>> associationsList = dao.listItens();
		for(int i=0; encontrou == false && i<associationsList.size();i++){
			Associations<TUPLE_IMPLEMENTATION> assoc = associationsList.get(i);

			for(int j =0;encontrou==false && j<assoc.associationSize();j++){
				if(assoc.returnAssociationClass(j).equals(itemClass)){
					StringTupleList<TUPLE_IMPLEMENTATION>list = assoc.getAssociationsList();
					if((list != null) && list.containsComponentValue(itemValue,j)){
						associatedClassName = new String[assoc.associationSize()];
						encontrou = true;
						for(int k=0; k<assoc.associationSize(); k++){
							associatedClassName[k] = assoc.returnAssociationClass(k).getSimpleName();
						}
					}
				}
			}
		}
		return associatedClassName;
	}

	public Class returnAssociationClass(long n) {
		return associationClasses.get(n);
	}

	/**
	 * The class is checked by creating an instance, so it needs an accessible no-argument
	 * constructor; otherwise, or if the instance is not an XstreamGenericData, a RuntimeException
	 * is thrown and the map is left unchanged. An existing entry at index n is replaced.
	 */
	public void alterAssociationClass(long n, Class associationClass) {
		Object obj = null;
		try {
			obj = associationClass.newInstance();
		} catch (InstantiationException e) {
			throw new RuntimeException("Nï¿½o foi possï¿½vel verificar se a entidade '"+associationClass+"' pode fazer parte de um relacionmento.\n"+
					"Para fazer parte de um relacionamento a entidade '"+associationClass+"' precisa estender a classe "+XstreamGenericData.class+"." ,e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Nï¿½o foi possï¿½vel verificar se a entidade '"+associationClass+"' pode fazer parte de um relacionmento.\n"+
					"Para fazer parte de um relacionamento a entidade '"+associationClass+"' precisa estender a classe "+XstreamGenericData.class+"." ,e);
		}
		if(obj instanceof XstreamGenericData){
			associationClasses = associationClasses == null ? new HashMap<Long,Class>() : associationClasses;
			associationClasses.put(n,associationClass);
		}
		else{
			throw new RuntimeException("Para fazer parte de um relacionamento a entidade '"+associationClass+"' precisa estender a classe "+XstreamGenericData.class+"." );
		}
	}

	/**
	 * Counts the registered classes, not the stored tuples.
	 */
	public int associationSize(){
		return associationClasses.size();
	}

	public static void main(String[] args) throws PersistenceException, InstantiationException, IllegalAccessException {
	}
}
