/*
 * Redirects the IntellectorApiPropertiesConfig singleton to a properties file written under
 * target/, so tests choose its configuration and data directory. use writes the file, names it in
 * the intellector-api.configurations system property and clears the singleton's cached fields, so
 * the next getter reads the new file.
 */
package br.com.renmeto.intellector.api.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Properties;

/** Points IntellectorApiPropertiesConfig at a configuration file written under target/. */
public class ConfigFixture {

	/** The data directory of this test run. */
	public static final String DATA_DIR = new File("target/test-data/" + System.currentTimeMillis()).getAbsolutePath();

	public static File use(String name, Properties properties) throws Exception {
		File file = new File("target/" + name).getAbsoluteFile();
		OutputStream out = new FileOutputStream(file);
		properties.store(out, null);
		out.close();
		System.setProperty("intellector-api.configurations", file.getPath());
		// These names must match the singleton's private fields exactly; a rename there makes
		// getDeclaredField throw.
		for (String field : new String[] {"apiProperties", "dataDir"}) {
			Field f = IntellectorApiPropertiesConfig.class.getDeclaredField(field);
			f.setAccessible(true);
			f.set(IntellectorApiPropertiesConfig.getInstance(), null);
		}
		return file;
	}

	public static File useDataDir() throws Exception {
		return useDataDir(DATA_DIR);
	}

	public static File useDataDir(String dataDir) throws Exception {
		Properties properties = new Properties();
		properties.setProperty("intellector-api.datadir", dataDir);
		return use("intellector-api-test.properties", properties);
	}
}
