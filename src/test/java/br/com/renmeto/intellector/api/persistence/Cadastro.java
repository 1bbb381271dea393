package br.com.renmeto.intellector.api.persistence;

/** The test entities' common form, as a caller writes it: a code as the key, and a name. */
public abstract class Cadastro<E extends Cadastro<E>> extends XstreamGenericData<E> {

	private String codigo;
	private String nome;

	/**
	 * Used through createInstance, when an entity is built with no values.
	 */
	protected Cadastro() {
	}

	protected Cadastro(String codigo, String nome) {
		this.codigo = codigo;
		this.nome = nome;
	}

	@Override
	public String[] getPKName() {
		// "codigo" matches getCodigo, so the code is the key.
		return new String[] {"codigo"};
	}

	public String getCodigo() {
		return codigo;
	}

	public String getNome() {
		return nome;
	}
}
