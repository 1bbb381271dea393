import br.com.renmeto.intellector.api.persistence.XstreamGenericDao;

import com.thoughtworks.xstream.XStream;

/** The DAO of Livro: named after it, as Associations looks it up. */
public class LivroDAO extends XstreamGenericDao<Livro> {

	@Override
	protected XStream createXstream() {
		XStream xstream = new XStream();
		// With this alias, stored files use a livro element instead of the full class name.
		xstream.alias("livro", Livro.class);
		return xstream;
	}

	@Override
	protected String getPersistdirectory(String dataDir) {
		// Books are stored under dados/livros in the data directory.
		return dataDir + "/dados/livros";
	}
}
