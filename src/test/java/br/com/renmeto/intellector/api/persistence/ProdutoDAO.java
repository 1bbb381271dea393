package br.com.renmeto.intellector.api.persistence;

import com.thoughtworks.xstream.XStream;

/** The DAO of Produto, as a caller writes it. */
public class ProdutoDAO extends XstreamGenericDao<Produto> {

	@Override
	protected XStream createXstream() {
		XStream xstream = new XStream();
		xstream.alias("produto", Produto.class);
		return xstream;
	}

	@Override
	protected String getPersistdirectory(String dataDir) {
		return dataDir + "/dados/produto";
	}
}
