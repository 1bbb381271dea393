package br.com.renmeto.intellector.api.converters;

import br.com.renmeto.acessos.util.ApiBundleUtils;
import br.com.renmeto.intellector.api.config.IntellectorApiPropertiesConfig;

import com.toolssoftware.framework.log4j.Logger;

/**
 * Converts text to Double and Double values back to text.
 */
public class ConvertDouble implements ConvertTypes {


	/** Realiza a conversão de uma String para o tipo Double.
	* 
	* @param valorObjeto - String que contém o valor a ser montado
	* @param format - Formato do campo
	* @return Objeto contendo o objeto montado.
	* @throws ConverterException - Exceção no caso de falha de conversão.
	*/
	@Override
	public Object convert(String valorObjeto, String format ) throws ConverterException {

		Logger log = IntellectorApiPropertiesConfig.getLogger();

		log.trace(">>ConvertDouble.convert(valorObjeto,format)");

		try {

			log.trace("valorObjeto: " + valorObjeto);
			log.trace("format: " + format);

			// Null and blank text both map to 0.0 instead of an error.
			Double doubleValue = 0.0;
			
			if (valorObjeto == null) {
				return doubleValue;
			}	
			
			if (valorObjeto.trim().equals("")) {
				return doubleValue;
			}	
						
			// Double.valueOf accepts forms such as "1e3" and "NaN" but not a comma decimal
			// separator, so "1,5" fails with a ConverterException.
			doubleValue = Double.valueOf(valorObjeto);
			
			return doubleValue;
		
		} catch (Exception e) {
			String message = ApiBundleUtils.getInstance().getBundleMessage(
					"resources.error.intellector-api",
					"intellector-api.converter_exception_parseexception",
					new Object[] { valorObjeto,"String",	"Double", format });
			throw new ConverterException(message, e);
		} finally {
			log.trace("<<ConvertDouble.convert(valorObjeto,format)");
		}
	}

	/** Realiza a conversão de uma Objeto para o tipo String.
	 * 
	 * @param valorObjeto - Objeto que contém o valor a ser montado
	 * @param format - Formato da data, quando o tipo é Date
	 * @return Objeto contendo o objeto montado.
	 * @throws ConverterException - Exceção no caso de falha de conversão.
	 */
	@Override
	public Object convert(Object valorObjeto,String valorDefault, String format ) throws ConverterException {

		Logger log = IntellectorApiPropertiesConfig.getLogger();

		log.trace(">>ConvertDouble.convert(valorObjeto,valorDefault,format)");

		try {
			
			log.trace("valorObjeto: " + valorObjeto);
			log.trace("valorDefault: " + valorDefault);
			log.trace("format: " + format);

			// The default is returned only for null; other values use toString, so 1.0 becomes
			// "1.0".
			String stringValue = valorDefault;
			
			if (valorObjeto == null) {
				return stringValue;
			}	
						
			stringValue = valorObjeto.toString();
			
			return stringValue;
		
		} catch (Exception e) {
			String message = ApiBundleUtils.getInstance().getBundleMessage(
					"resources.error.intellector-api",
					"intellector-api.converter_exception_parseexception",
					new Object[] { valorObjeto,"Double",	"String", format });
			throw new ConverterException(message, e);
		} finally {
			log.trace("<<ConvertDouble.convert(valorObjeto,valorDefault,format)");
		}
	}

}
