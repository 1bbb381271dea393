/*
 * Checks how the configuration singleton finds its file and data directory, rewriting the
 * configuration through ConfigFixture in each case and restoring the run's shared data directory
 * afterwards, since the same singleton serves the other test classes.
 */
package br.com.renmeto.intellector.api.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.renmeto.intellector.api.persistence.PersistenceException;

import java.io.File;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class IntellectorApiPropertiesConfigTest {

	private final IntellectorApiPropertiesConfig config = IntellectorApiPropertiesConfig.getInstance();

	@After
	public void restore() throws Exception {
		ConfigFixture.useDataDir();
	}

	@Test
	public void readsTheNamedFileAndCreatesTheDataDirectory() throws Exception {
		System.setProperty("config.test.dir", new File("target").getAbsolutePath());
		// The data directory holds a ${...} expression and a fresh nanoTime folder, so the
		// isDirectory check proves that getDataDir expanded the path and created it.
		ConfigFixture.useDataDir("${config.test.dir}/config-test/" + System.nanoTime());

		String dataDir = config.getDataDir();

		assertTrue(dataDir.startsWith(new File("target").getAbsolutePath() + "/config-test/"));
		assertTrue(new File(dataDir).isDirectory());
	}

	@Test
	public void anEmptyNameFallsBackToTheClasspathFile() throws Exception {
		ConfigFixture.useDataDir("ignored");
		// Blanked after ConfigFixture cleared the cache, so the next read falls back to the
		// classpath file, whose datadir comes back unexpanded.
		System.setProperty("intellector-api.configurations", "");
		assertEquals("${user.home}/intellector-api", config.getApiProperties().getProperty("intellector-api.datadir"));
	}

	@Test
	public void aMissingDataDirIsRefused() throws Exception {
		ConfigFixture.use("no-datadir.properties", new Properties());
		try {
			config.getDataDir();
			fail("no data directory configured");
		} catch (PersistenceException e) {
			assertTrue(e.getMessage().contains("diretório de dados"));
		}
	}
}
