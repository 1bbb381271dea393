/*
 * Test entity keyed by codigo through Cadastro; createInstance returns an empty Cliente.
 */
package br.com.renmeto.intellector.api.persistence;

public class Cliente extends Cadastro<Cliente> {

	public Cliente() {
	}

	public Cliente(String codigo, String nome) {
		super(codigo, nome);
	}

	@Override
	protected Cliente createInstance() {
		return new Cliente();
	}
}
