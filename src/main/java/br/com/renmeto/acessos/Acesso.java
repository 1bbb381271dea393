package br.com.renmeto.acessos;

import br.com.renmeto.acessos.exception.ConfigException;
import br.com.renmeto.acessos.exception.InfraException;
import br.com.renmeto.acessos.exception.LayoutException;

import java.util.HashMap;

/**
 * Interface para acesso a diferentes recursos.
 *
 *
 */
public interface Acesso {
  
    /**
     * Executa a infra
     *
     * @param parametros
     * @return
     * @throws InfraException
     */
    public HashMap<String, Object> execute(HashMap<String, Object> parametros) throws InfraException, LayoutException, ConfigException;
}
