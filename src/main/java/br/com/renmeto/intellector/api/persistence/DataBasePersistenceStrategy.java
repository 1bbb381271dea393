/*
 * Subclass of the XStream file persistence strategy whose constructor passes the base directory,
 * XStream instance and character encoding straight to the parent; its key and file-name mappings
 * return null.
 */
package br.com.renmeto.intellector.api.persistence;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.persistence.AbstractFilePersistenceStrategy;

import java.io.File;

public class DataBasePersistenceStrategy extends AbstractFilePersistenceStrategy {

	public DataBasePersistenceStrategy(File baseDirectory, XStream xstream, String encoding) {
		super(baseDirectory, xstream, encoding);
	}

	@Override
	protected Object extractKey(String name) {
		return null;
	}

	@Override
	protected String getName(Object key) {
		return null;
	}

}
