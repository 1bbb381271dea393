package br.com.renmeto.intellector.api.persistence;

import com.thoughtworks.xstream.XStream;

/** The DAO of Cliente, as a caller writes it. */
public class ClienteDAO extends XstreamGenericDao<Cliente> {

	@Override
	protected XStream createXstream() {
		XStream xstream = new XStream();
		xstream.alias("cliente", Cliente.class);
		return xstream;
	}

	@Override
	protected String getPersistdirectory(String dataDir) {
		return dataDir + "/dados/cliente";
	}
}
