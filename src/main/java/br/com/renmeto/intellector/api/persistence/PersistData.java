package br.com.renmeto.intellector.api.persistence;

import java.util.ArrayList;

/**
 * Interface genérica com a funcionalidade básica para manutenção de dados em
 * qualquer implementação. Torna a camada de persistência flexível para acesso a
 * estrutura de dados diversas.
 */
public interface PersistData<IMPLEMENTATION> {

	void insertItem(IMPLEMENTATION itemObject) throws PersistenceException;

	/**
	 * Looks up an item by its name, not by object. The update and insert methods take the object
	 * itself.
	 */
	boolean itemExists(String itemName) throws PersistenceException;

	boolean updateItem(IMPLEMENTATION aObject) throws PersistenceException;

	boolean removeItem(String itemname) throws PersistenceException;

	ArrayList<IMPLEMENTATION> listItens() throws PersistenceException;

}
