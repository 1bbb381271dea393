package br.com.renmeto.intellector.api.persistence;

import com.thoughtworks.xstream.XStream;

/** The test DAOs' common form: each entity in its own folder under the data directory. */
public abstract class CadastroDAO<E extends Cadastro<E>> extends XstreamGenericDao<E> {

	@Override
	protected XStream createXstream() {
		return new XStream();
	}

	@Override
	protected String getPersistdirectory(String dataDir) {
		// The DAO's simple name is used, so ProdutoDAO stores under dados/ProdutoDAO; renaming a
		// DAO moves its folder.
		return dataDir + "/dados/" + getClass().getSimpleName();
	}
}
