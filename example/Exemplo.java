/*
 * Runs the persistence API end to end on books: it stores two Livro items through LivroDAO unless
 * a previous run left them, lists them, saves a (book, sequel) pair in the Associations kept under
 * the class pair Livro/Livro, and then removes book 111. Each step needs the one before it: a pair
 * can only name stored books, and a stored book cannot be removed while a pair names it.
 */
import br.com.renmeto.intellector.api.config.IntellectorApiPropertiesConfig;
import br.com.renmeto.intellector.api.persistence.PersistenceException;
import br.com.renmeto.intellector.api.persistence.associations.Associations;
import br.com.renmeto.intellector.api.persistence.associations.AssociationsDAO;
import br.com.renmeto.intellector.api.persistence.associations.StringTuple;

/**
 * Stores two books, lists them, associates one with its sequel, shows that the associated book
 * cannot be removed, and removes it after its association. A second run reads back what the
 * first one stored.
 */
public class Exemplo {

	/** A pair (book, its sequel). */
	public static class Sequencia extends StringTuple {
		public Sequencia() {
		}

		public Sequencia(String... isbns) {
			super(isbns);
		}
	}

	public static void main(String[] args) throws Exception {
		System.out.println("dados em: " + IntellectorApiPropertiesConfig.getInstance().getDataDir());
		LivroDAO livros = new LivroDAO();
		String[][] novos = {{"111", "O primeiro"}, {"222", "O segundo"}};
		for (String[] novo : novos) {
			// Checks first because insertItem refuses a key that is already stored.
			if (livros.itemExists(novo[0])) {
				System.out.println("lido de uma execucao anterior: " + novo[0] + " " + livros.getItem(novo[0]).getTitulo());
			} else {
				livros.insertItem(new Livro(novo[0], novo[1]));
				System.out.println("gravado: " + novo[0] + " " + novo[1]);
			}
		}
		for (Livro livro : livros.listItens()) {
			System.out.println("lista: " + livro.getIsbn() + " " + livro.getTitulo());
		}

		Class[] classes = {Livro.class, Livro.class};
		AssociationsDAO<Sequencia> associacoes = new AssociationsDAO<Sequencia>();
		// Reuses the Associations stored by an earlier run, if any, so its pairs are kept.
		Associations<Sequencia> sequencias = associacoes.itemExists(classes) ? associacoes.getItem(classes) : new Associations<Sequencia>(classes);
		sequencias.addAssociation(new Sequencia("111", "222"));
		associacoes.updateItem(sequencias);
		// Position 0 is the first component of each pair, so this counts the pairs whose first
		// book is 111.
		System.out.println("associados: " + associacoes.getAssociationsForItem(classes, "111", 0).size() + " par(es) para 111");

		try {
			livros.removeItem("111");
		} catch (PersistenceException e) {
			System.out.println("recusado: " + e.getMessage());
		}
		associacoes.removeAssociationsForItem(classes, "111", 0);
		System.out.println("removido apos desassociar: " + livros.removeItem("111"));
	}
}
