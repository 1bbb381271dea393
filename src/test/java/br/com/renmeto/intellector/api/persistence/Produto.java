package br.com.renmeto.intellector.api.persistence;

/** An entity as a caller writes it. */
public class Produto extends XstreamGenericData<Produto> {

	private String codigo;
	private String nome;

	public Produto() {
	}

	public Produto(String codigo, String nome) {
		this.codigo = codigo;
		this.nome = nome;
	}

	@Override
	protected Produto createInstance() {
		return new Produto();
	}

	@Override
	public String[] getPKName() {
		return new String[] {"codigo"};
	}

	public String getCodigo() {
		return codigo;
	}

	public String getNome() {
		return nome;
	}
}
