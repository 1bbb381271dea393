/*
 * Defines the book entity the example stores; getPKName names isbn, so each book is keyed by the
 * value getIsbn returns, and createInstance returns an empty Livro for the base class.
 */
import br.com.renmeto.intellector.api.persistence.XstreamGenericData;

/** The example's entity: a book, stored under its isbn. */
public class Livro extends XstreamGenericData<Livro> {

	private String isbn;
	private String titulo;

	public Livro() {
	}

	public Livro(String isbn, String titulo) {
		this.isbn = isbn;
		this.titulo = titulo;
	}

	@Override
	protected Livro createInstance() {
		return new Livro();
	}

	@Override
	public String[] getPKName() {
		return new String[] {"isbn"};
	}

	public String getIsbn() {
		return isbn;
	}

	public String getTitulo() {
		return titulo;
	}
}
