/*
 * Stores Cliente items under dados/ClienteDAO, as CadastroDAO names folders by class.
 */
package br.com.renmeto.intellector.api.persistence;

public class ClienteDAO extends CadastroDAO<Cliente> {
}
