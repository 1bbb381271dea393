/*
 * Checks XstreamGenericDao through ProdutoDAO, both by its methods and by the XML files it leaves
 * in the data folder. The tests share that folder for the whole run, so each one uses its own key
 * prefix (crud-, lista-, xml-).
 */
package br.com.renmeto.intellector.api.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.renmeto.intellector.api.config.ConfigFixture;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class XstreamGenericDaoTest {

	private final ProdutoDAO dao = new ProdutoDAO();

	@BeforeClass
	public static void configure() throws Exception {
		ConfigFixture.useDataDir();
	}

	private static String storedFiles() throws Exception {
		StringBuilder all = new StringBuilder();
		// Concatenates every stored file, decoded as ISO-8859-1, so each contains check looks
		// across all items at once.
		for (File file : new File(ConfigFixture.DATA_DIR, "dados/ProdutoDAO").listFiles()) {
			all.append(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1"));
		}
		return all.toString();
	}

	@Test
	public void storesFindsUpdatesAndRemovesItems() throws Exception {
		dao.insertItem(new Produto("crud-1", "Caneta"));
		try {
			dao.insertItem(new Produto("crud-1", "Outra"));
			fail("duplicate accepted");
		} catch (PersistenceException e) {
			assertEquals("Item existente (crud-1).", e.getMessage());
		}
		assertTrue(dao.itemExists("crud-1"));
		assertFalse(dao.itemExists("crud-2"));
		assertEquals("Caneta", dao.getItem("crud-1").getNome());
		assertTrue(storedFiles().contains("<codigo>crud-1</codigo>"));

		assertTrue(dao.updateItem(new Produto("crud-1", "Lapis")));
		assertEquals("Lapis", dao.getItem("crud-1").getNome());
		assertTrue(storedFiles().contains("<nome>Lapis</nome>"));
		// The old name is gone from disk, so an update replaces the stored content rather than
		// keeping it beside the new one.
		assertFalse(storedFiles().contains("<nome>Caneta</nome>"));

		assertTrue(dao.removeItem("crud-1"));
		assertNull(dao.getItem("crud-1"));
		// A second removal finds nothing and returns false instead of throwing.
		assertFalse(dao.removeItem("crud-1"));
		assertFalse(storedFiles().contains("<codigo>crud-1</codigo>"));
	}

	@Test
	public void listsWithPagingFilterAndOrder() throws Exception {
		for (String codigo : new String[] {"lista-c", "lista-a", "outro", "lista-b"}) {
			dao.insertItem(new Produto(codigo, codigo));
		}
		ArrayList<Produto> page = new ArrayList<Produto>();
		// The filter matches keys regardless of case, so three of the four keys pass and total
		// counts all three; with 1 and 1 the page holds lista-b, the middle of the three sorted
		// matches.
		int total = dao.listItens(1, 1, page, dao.new PKFilter("LISTA-"), dao.new OrderByPK());
		assertEquals(3, total);
		assertEquals(1, page.size());
		assertEquals("lista-b", page.get(0).myPKValue());
		assertTrue(dao.listItens().indexOf("outro") >= 0);
	}

	@Test
	public void parsesItsOwnXml() {
		Produto parsed = dao.parseXML(dao.toXML(new Produto("xml-1", "Borracha")));
		assertEquals("xml-1", parsed.getCodigo());
		assertEquals("Borracha", parsed.getNome());
	}

	@Test(expected = PersistenceException.class)
	public void anEmptyKeyIsRefused() throws Exception {
		dao.getItem("");
	}
}
