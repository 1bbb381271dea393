/*
 * Test entity keyed by codigo through Cadastro; createInstance returns an empty Produto.
 */
package br.com.renmeto.intellector.api.persistence;

public class Produto extends Cadastro<Produto> {

	public Produto() {
	}

	public Produto(String codigo, String nome) {
		super(codigo, nome);
	}

	@Override
	protected Produto createInstance() {
		return new Produto();
	}
}
