/*
 * Reads and writes Associations records with XStream under the base directory plus
 * "/dados/associations". The Class[] overloads turn a class array into the record key by joining
 * the simple names in order, which matches the name Associations builds for the same array. Both
 * item methods load a record by that key and work on tuple position n. The remover writes the
 * changed record back; the filter returns a copy.
 */
package br.com.renmeto.intellector.api.persistence.associations;

import br.com.renmeto.intellector.api.persistence.PersistenceException;
import br.com.renmeto.intellector.api.persistence.XstreamGenericDao;

import com.thoughtworks.xstream.XStream;
import com.toolssoftware.framework.log4j.Logger;

public class AssociationsDAO<TUPLE_IMPLEMENTATION extends StringTuple> extends XstreamGenericDao<Associations<TUPLE_IMPLEMENTATION>> {
	private static Logger logger = Logger.getLogger("br.com.renmeto.api.persistence");
	private static final String PERSIST_DIRECTORY = "/dados/associations";

	@Override
	protected XStream createXstream() {
		XStream xstream =  new XStream();
		xstream.alias("associations", Associations.class);
		xstream.aliasField("StringTupleList", Associations.class, "associationsList");
		return xstream;
	}

	@Override
	protected String getPersistdirectory(String baseDir) {
		return baseDir + PERSIST_DIRECTORY;
	}

	public Associations<TUPLE_IMPLEMENTATION> getItem(Class[] associationClasses) throws PersistenceException{
		return super.getItem(getAssociationName(associationClasses));
	}

	public boolean itemExists(Class[] associationClasses) throws PersistenceException{
		return super.itemExists(getAssociationName(associationClasses));
	}

	public boolean removeItem(Class[] associationClasses) throws PersistenceException{
		return super.removeItem(getAssociationName(associationClasses));
	}

	/**
	 * Must produce the same string as Associations.setAssociationName(Class[]), or lookups miss
	 * the stored record.
	 */
	private String getAssociationName(Class[] associationClasses){
		String associationName = "";
		for(int i=0;i<associationClasses.length;i++){
			associationName += associationClasses[i].getSimpleName();
		}
		return associationName;
	}

	/**
	 * Drops every tuple whose component at position n equals value, then saves the record with
	 * updateItem. An empty class array or an empty value throws PersistenceException. A missing
	 * record or list means nothing is changed or saved. A PersistenceException from loading or
	 * saving is rethrown as a RuntimeException, whose message needs n to be a valid index into
	 * associationClasses.
	 */
	public void removeAssociationsForItem(Class<?>[] associationClasses, String value, int n) throws PersistenceException {
		logger.trace(">>AssociationsDAO.removeAssociationsForItem");
		try {
			StringTupleList<TUPLE_IMPLEMENTATION> returnList = null;
			if((associationClasses==null)||(associationClasses.length==0)){
				throw new PersistenceException("Erro ao excluir associa"+'\u00E7'+'\u00F5'+"es. Associa"+'\u00E7'+'\u00E3'+"o n"+'\u00E3'+"o informada.");
			}
			else if((value == null)||"".equals(value)){
				throw new PersistenceException("Erro ao excluir associa"+'\u00E7'+'\u00F5'+"es. Item n"+'\u00E3'+"o informado.");
			}
			else{
				try {
					Associations<TUPLE_IMPLEMENTATION> assoc = this.getItem(getAssociationName(associationClasses));
					if(assoc != null)
						returnList = assoc.getAssociationsList();
					if(returnList != null){
						returnList.applyTupleRemover(value,n);
						updateItem(assoc);
					}
				} catch (PersistenceException e) {
					e.printStackTrace();
					throw new RuntimeException("Erro ao excluir associa"+'\u00E7'+'\u00F5'+"es para "+associationClasses[n].getSimpleName()+" = "+value+" no relacionamento "+getAssociationName(associationClasses)+".",e);
				}
			}
		} finally {
			logger.trace("<<AssociationsDAO.removeAssociationsForItem");
		}
	}

	/**
	 * Never returns null: invalid input, a missing record or a missing list all give an empty
	 * list. Otherwise it returns a copy holding only the tuples whose component n equals value, so
	 * the stored list is not changed.
	 */
	public StringTupleList<TUPLE_IMPLEMENTATION> getAssociationsForItem(Class<?>[] associationClasses, String value, int n){
		StringTupleList<TUPLE_IMPLEMENTATION> returnList = null;
		if((associationClasses!=null)&&(associationClasses.length!=0)&&(value!=null)&&!"".equals(value)){
			try {
				Associations<TUPLE_IMPLEMENTATION> assoc = this.getItem(associationClasses);
				if(assoc != null)
					returnList = assoc.getAssociationsList();
				if(returnList != null)
					returnList = returnList.applyTupleFilter(value,n);
			} catch (PersistenceException e) {
				e.printStackTrace();
				throw new RuntimeException("Erro ao buscar associa"+'\u00E7'+'\u00F5'+"es para "+associationClasses[n].getSimpleName()+" = "+value+" no relacionamento "+getAssociationName(associationClasses)+".",e);
			}
		}
		if(returnList == null){
			returnList = new StringTupleList<TUPLE_IMPLEMENTATION>();
		}
		return returnList;
	}
}
