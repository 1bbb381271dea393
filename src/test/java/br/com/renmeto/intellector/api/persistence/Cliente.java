package br.com.renmeto.intellector.api.persistence;

/** An entity as a caller writes it. */
public class Cliente extends XstreamGenericData<Cliente> {

	private String codigo;
	private String nome;

	public Cliente() {
	}

	public Cliente(String codigo, String nome) {
		this.codigo = codigo;
		this.nome = nome;
	}

	@Override
	protected Cliente createInstance() {
		return new Cliente();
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
