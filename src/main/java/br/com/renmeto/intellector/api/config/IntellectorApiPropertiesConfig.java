package br.com.renmeto.intellector.api.config;

import br.com.renmeto.intellector.api.persistence.PersistenceException;

import com.toolssoftware.framework.log4j.Logger;
import com.toolssoftware.framework.util.Eval;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Properties;

/** Classe usada para buscar os valores configurados no arquivo de
 *  configuração do Intellector API. 
 * 
 *
 */

public class IntellectorApiPropertiesConfig {

	/**
	 * Eager singleton built at class load; the properties themselves are loaded lazily on first
	 * access.
	 */
	final static private IntellectorApiPropertiesConfig INSTANCE = new IntellectorApiPropertiesConfig();

	//Nome do Log usado pelo Intellector API
	final static private String INTELLECTOR_API_LOGGER = "br.com.renmeto.intellector.api";
	
	private Properties apiProperties = null;
	private String dataDir = null;
	
	private IntellectorApiPropertiesConfig() {
		
	}

	/** Método de acesso estático a instância atual da classe.
	 * 
	 * @return retorna uma única referência a classe de configuração.
	 */
	static public IntellectorApiPropertiesConfig getInstance() {
		
		return INSTANCE;
	}	
	
	/** Método que devolve as configurações do Intellector API.
	 * 
	 * @return Properties - Objeto contendo as propriedades do Intellector API.
	 * @throws Exception - Exceção no caso de falhas nos acessos aos arquivos de propriedades.
	 */
	public Properties getApiProperties() throws Exception {
		
		Logger logger = getLogger();		

		logger.trace(">>IntellectorApiPropertiesConfig.getApiProperties");
		
		try {
			
			// Loaded only once and then cached; a failed load leaves the field null, so the next
			// call tries again.
			if (apiProperties == null) {
				loadApiProperties();
			}
			
		} finally {
			logger.trace("<<IntellectorApiPropertiesConfig.getApiProperties");
		}
		
		return apiProperties;

	}	
	
	/** Método de carga das configurações do Intellector API
	 * 
	 * @throws Exception - Exception no caso de erro nos acessos dos arquivos de propriedades.
	 */
	private void loadApiProperties() throws Exception {

		Logger logger = getLogger();	
		
		logger.trace(">>IntellectorApiPropertiesConfig.loadApiProperties");
		
		try {
			
			//Arquivo de configuração informado pela propriedade de sistema; senão busca no Classpath
			InputStream inStream  = null;
			// Lookup order: file named by the intellector-api.configurations system property, then
			// that same name as a classpath resource, then /intellector-api.properties on the
			// classpath.
			String arquivoPropriedade = System.getProperty("intellector-api.configurations");
			
			if ((arquivoPropriedade != null) && (!"".equals(arquivoPropriedade))) {
			
				File file = new File(arquivoPropriedade);
				if (file.exists()) {
					try {
						// If the file vanishes after the exists check, only a warning is logged
						// and the classpath lookups still run.
						inStream = new FileInputStream(arquivoPropriedade);
					} catch (FileNotFoundException e) {
						logger.warn("Arquivo de configuração '"+arquivoPropriedade+"' não encontrado. Vai tentar buscar o arquivo no Classpath.");
					}	
				}
			}
			
			if (inStream == null && arquivoPropriedade != null && !"".equals(arquivoPropriedade)) {
				inStream = IntellectorApiPropertiesConfig.class.getResourceAsStream(arquivoPropriedade);
			}
			
			if (inStream == null) {
				inStream = IntellectorApiPropertiesConfig.class.getResourceAsStream("/intellector-api.properties");
			}
			
			if (inStream == null) {
				String sMsg = "";
				if ((arquivoPropriedade != null) && (!"".equals(arquivoPropriedade))) {
					sMsg = "Arquivo de configuração '"+arquivoPropriedade+"' não encontrado.\n";
				}
				
				sMsg += "Arquivo de configuração '/intellector-api.properties' não encontrado.\n";
			
				throw new Exception(sMsg);
			}
		
			// Keys from the file replace the cache as a whole, and only once they are all read.
			Properties properties = new Properties();
			try {
				properties.load(inStream);
			} finally {
				inStream.close();
			}
			apiProperties = properties;
				
		} finally {
			
			logger.trace("<<IntellectorApiPropertiesConfig.loadApiProperties");
			
		}
	}
	
	/** Retorna o Diretório configurado para conter os arquivos de dados.
	 * 
	 * 
	 * @return Caminho do diretório de dados
	 * @throws PersistenceException - Exceção no caso de falha de acesso aos dados
	 */
	public String getDataDir() throws PersistenceException {

		Logger logger = getLogger();		

		logger.trace(">>IntellectorApiPropertiesConfig.getDataDir");
		
		try {			
			
			final Eval evalinstance = Eval.getInstance();

			Properties apiProp = null;
			
			try {
				apiProp = IntellectorApiPropertiesConfig.getInstance().getApiProperties();
			} catch (Exception e) {
				throw new PersistenceException("Erro ao buscar as configurações do intellector API: "+e, e);
			}
			
			// The directory is resolved once and cached; later changes to the properties are not
			// seen.
			if (dataDir == null) {
				// The raw property value goes through Eval before use, so it may hold an
				// expression instead of a literal path.
				dataDir = (String)evalinstance.evaluate(apiProp.getProperty("intellector-api.datadir"));
				if (dataDir == null) {
					throw new PersistenceException("Erro na configuração de acesso aos dados. O diretório de dados não foi devidamente configurado.");
				}
				
				File dir = new File(dataDir);
				
				if (!dir.exists()) {
					// Missing directories are created with their parents; a failed mkdirs is
					// caught only by the isDirectory check below.
					dir.mkdirs();
				}
				
				// Also rejects a path that exists but is a plain file.
				if (!dir.isDirectory()) {
					throw new PersistenceException("O diretório de dados '"+dataDir+"' não existe.");
				}
				
			}
			
			return dataDir;
			
		} finally {
			logger.trace("<<IntellectorApiPropertiesConfig.getDataDir");
		}		
		
	}	

	/**
	 * Every converter logs through this named logger, so a single logger configuration controls
	 * all of them.
	 */
	public static Logger getLogger() {

		return Logger.getLogger(INTELLECTOR_API_LOGGER);
		
	}
	
	public static void main(String[] args) {

		
	}

}
