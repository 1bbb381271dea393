/*
 * Stores Produto items under dados/ProdutoDAO, as CadastroDAO names folders by class.
 */
package br.com.renmeto.intellector.api.persistence;

public class ProdutoDAO extends CadastroDAO<Produto> {
}
