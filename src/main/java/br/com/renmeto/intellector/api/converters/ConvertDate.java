package br.com.renmeto.intellector.api.converters;

import br.com.renmeto.acessos.util.ApiBundleUtils;
import br.com.renmeto.acessos.util.UtilData;
import br.com.renmeto.intellector.api.config.IntellectorApiPropertiesConfig;

import com.toolssoftware.framework.log4j.Logger;

import java.util.Date;

/**
 * Converts between text and Date; format may be a numeric UtilData code or a literal
 * SimpleDateFormat pattern.
 */
public class ConvertDate implements ConvertTypes {

	/** Realiza a conversão de uma String para o tipo Date.
	* 
	* @param valorObjeto - String que contém o valor a ser montado
	* @param format - Formato da data, quando o tipo é Date
	* @return Objeto contendo o objeto montado.
	* @throws ConverterException - Exceção no caso de falha de conversão.
	*/
	@Override
	public Object convert(String valorObjeto, String format ) throws ConverterException {

		Logger log = IntellectorApiPropertiesConfig.getLogger();

		log.trace(">>ConvertDate.convert(valorObjeto,format)");

		try {

			log.trace("valorObjeto: " + valorObjeto);
			log.trace("format: " + format);

			// 01/01/1900 is the value returned for null or blank input, the same fallback
			// UtilData.validaData uses.
			Date dateValue = UtilData.stringToDate("19000101",UtilData.getStringFormat(UtilData.yyyyMMddDATE));
			
			if (valorObjeto == null) {
				return dateValue;
			}	
			
			if (valorObjeto.trim().equals("")) {
				return dateValue;
			}
			
			try {
				// A numeric format such as "2" is mapped through UtilData.getStringFormat to
				// yyyyMMdd; anything that is not a number is used as a pattern.
				int dateFormat = Integer.valueOf(format);
				format = UtilData.getStringFormat(dateFormat);
			} catch (NumberFormatException e) {
				// format já é um padrão de data
			}
			
			
			// Parsing is strict, so an out-of-range day fails like any other parse error and
			// becomes a ConverterException.
			dateValue = UtilData.stringToDate(valorObjeto, format);
			
			return dateValue;
		
		} catch (Exception e) {
			String message = ApiBundleUtils.getInstance().getBundleMessage(
					"resources.error.intellector-api",
					"intellector-api.converter_exception_parseexception",
					new Object[] { valorObjeto,"String",	"Date", format });
			throw new ConverterException(message, e);
		} finally {
			log.trace("<<ConvertDate.convert(valorObjeto,format)");
		}
	}

	/** Realiza a conversão de uma Objeto para o tipo String.
	 * 
	 * @param valorObjeto - Objeto que contém o valor a ser montardo
	 * @param format - Formato da data, quando o tipo é Date
	 * @return Objeto contendo o objeto montado.
	 * @throws ConverterException - Exceção no caso de falha de conversão.
	 */
	@Override
	public Object convert(Object valorObjeto,String valorDefault, String format ) throws ConverterException {

		Logger log = IntellectorApiPropertiesConfig.getLogger();

		log.trace(">>ConvertDate.convert(valorObjeto,valorDefault,format)");

		try {
			
			log.trace("valorObjeto: " + valorObjeto);
			log.trace("valorDefault: " + valorDefault);
			log.trace("format: " + format);

			String stringValue = valorDefault;
			
			if (valorObjeto == null) {
				return stringValue;
			}	
						
			try {
				int dateFormat = Integer.valueOf(format);
				format = UtilData.getStringFormat(dateFormat);
			} catch (NumberFormatException e) {
				// format já é um padrão de data
			}
			
			// valorObjeto must be a Date, otherwise the ClassCastException becomes a
			// ConverterException.
			stringValue = UtilData.format((Date)valorObjeto,format);
			
			return stringValue;
		
		} catch (Exception e) {
			String message = ApiBundleUtils.getInstance().getBundleMessage(
					"resources.error.intellector-api",
					"intellector-api.converter_exception_parseexception",
					new Object[] { valorObjeto,"Date",	"String", format });
			throw new ConverterException(message, e);
		} finally {
			log.trace("<<ConvertDate.convert(valorObjeto,valorDefault,format)");
		}
	}

	public static void main(String[] args) {

	}

}
