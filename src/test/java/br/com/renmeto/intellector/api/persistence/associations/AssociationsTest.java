/*
 * Checks Associations and AssociationsDAO with pairs of Produto and Cliente keys: a pair may only
 * name stored items, a stored pair blocks removal of the items it names until it is removed, an
 * Associations is stored under its class pair, and StringTupleList finds sub-tuples from a given
 * position.
 */
package br.com.renmeto.intellector.api.persistence.associations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.renmeto.intellector.api.config.ConfigFixture;
import br.com.renmeto.intellector.api.persistence.Cliente;
import br.com.renmeto.intellector.api.persistence.ClienteDAO;
import br.com.renmeto.intellector.api.persistence.PersistenceException;
import br.com.renmeto.intellector.api.persistence.Produto;
import br.com.renmeto.intellector.api.persistence.ProdutoDAO;

import org.junit.BeforeClass;
import org.junit.Test;

public class AssociationsTest {

	/** A tuple as a caller writes it. */
	public static class Par extends StringTuple {
		public Par() {
		}

		public Par(String... components) {
			super(components);
		}
	}

	/**
	 * The class order fixes the tuple positions: position 0 holds Produto keys and position 1
	 * Cliente keys.
	 */
	private static final Class[] PRODUTO_CLIENTE = {Produto.class, Cliente.class};

	private final AssociationsDAO<Par> associationsDao = new AssociationsDAO<Par>();

	@BeforeClass
	public static void configure() throws Exception {
		ConfigFixture.useDataDir();
	}

	@Test
	public void aKeyMissingFromItsEntityIsRefused() throws Exception {
		// Only the Cliente key is stored, so the refusal must name the missing Produto key and its
		// entity.
		new ClienteDAO().insertItem(new Cliente("c-existe", "Ana"));
		Associations<Par> associations = new Associations<Par>(PRODUTO_CLIENTE);
		try {
			associations.addAssociation(new Par("p-falta", "c-existe"));
			fail("missing key accepted");
		} catch (PersistenceException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("'p-falta'"));
			assertTrue(e.getMessage(), e.getMessage().contains("'Produto'"));
		}
	}

	@Test
	public void anAssociatedItemIsKeptUntilItsAssociationsAreRemoved() throws Exception {
		ProdutoDAO produtos = new ProdutoDAO();
		produtos.insertItem(new Produto("p-assoc", "Caneta"));
		new ClienteDAO().insertItem(new Cliente("c-assoc", "Bia"));
		Associations<Par> associations = new Associations<Par>(PRODUTO_CLIENTE);
		associations.addAssociation(new Par("p-assoc", "c-assoc"));
		// updateItem also stores an Associations not stored before, as the lookup below finds it.
		associationsDao.updateItem(associations);

		StringTupleList<Par> found = associationsDao.getAssociationsForItem(PRODUTO_CLIENTE, "c-assoc", 1);
		assertEquals(1, found.size());
		assertEquals("p-assoc", found.get(0).getTupleComponent(0));
		// c-assoc sits at position 1, so searching position 0 finds no pair.
		assertEquals(0, associationsDao.getAssociationsForItem(PRODUTO_CLIENTE, "c-assoc", 0).size());

		try {
			produtos.removeItem("p-assoc");
			fail("associated item removed");
		} catch (PersistenceException e) {
			assertEquals("O item 'p-assoc' da entidade Produto n\u00e3o pode ser exclu\u00eddo, pois est\u00e1 associado no relacionamento entre Produto e Cliente.", e.getMessage());
		}
		assertTrue(produtos.itemExists("p-assoc"));

		// Removing the pairs whose position 0 is p-assoc lifts the block, after which the item can
		// be removed.
		associationsDao.removeAssociationsForItem(PRODUTO_CLIENTE, "p-assoc", 0);
		assertTrue(associationsDao.getAssociationsForItem(PRODUTO_CLIENTE, "c-assoc", 1).isEmpty());
		assertTrue(produtos.removeItem("p-assoc"));
	}

	@Test
	public void anAssociationIsRemovedByItsClasses() throws Exception {
		Class[] clienteProduto = {Cliente.class, Produto.class};
		associationsDao.insertItem(new Associations<Par>(clienteProduto));
		assertTrue(associationsDao.itemExists(clienteProduto));
		// The key is the class names in order, Cliente then Produto, so the reversed pair would be
		// a separate item.
		assertEquals("ClienteProduto", associationsDao.getItem(clienteProduto).myPKValue());

		assertTrue(associationsDao.removeItem(clienteProduto));
		assertFalse(associationsDao.itemExists(clienteProduto));
	}

	@Test
	public void subTuplesAreLookedUpWithinTheTuple() {
		StringTupleList<Par> list = new StringTupleList<Par>();
		list.add(new Par("x", "a", "b"));
		// The sub-tuple is compared from the given position: a and b sit at positions 1 and 2 of
		// (x, a, b), while the reversed order does not match.
		assertTrue(list.containsSubTuple(new Par("a", "b"), 1));
		assertFalse(list.containsSubTuple(new Par("b", "a"), 1));
		try {
			list.containsSubTuple(new Par("b", "c"), 2);
			fail("a position past the tuple's end was looked up");
		} catch (IndexOutOfBoundsException e) {
			// the tuple has no position 3
		}
	}
}
