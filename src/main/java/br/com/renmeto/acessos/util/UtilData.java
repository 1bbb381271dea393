package br.com.renmeto.acessos.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Static helpers for parsing, formatting and validating dates; every method builds its own
 * Calendar or SimpleDateFormat, so no formatter state is shared between threads.
 */
public class UtilData {

	/**
	 * Aplicar log no Projeto
	 */
	private static Logger logger = Logger.getLogger("br.com.renmeto.intellector");
	
	/*************** 
	 *	Definição
	 *  dos 
	 *  formatos de data
 	****************/	

	/**
	 * Formato de Data dd/MM/yyyy
	 */
	public static final int SHORTDATE 	= 1;
	/**
	 * Formato de Data yyyyMMdd 
	 */
	public static final int yyyyMMddDATE 	= 2;
	/**
	 * Formato de Data ddMMyyyy  
	 */
	public static final int ddMMyyyyDATE 	= 3;
	/**
	 * Formato de Data MMddyyyy
	 */
	public static final int MMddyyyyDATE 	= 4;
	/**
	 * Formato de Data yyyyddMM
	 */
	public static final int yyyyddMMDATE 	= 5;	
	/**
	 * Formato de Data MM/dd/yyyy
	 */
	public static final int US_DATE 	= 6;	
	
	
	/**************************** 
	 * Constantes usadas para
	 * a substituição de campos
	 ***************************/
	/**
	 * Define um ajuste de data em milissegundos
	 */
	public static final int MILLISECOND = Calendar.MILLISECOND;
	/**
	 * Define um ajuste de data em segundos
	 */
	public static final int SECOND = Calendar.SECOND;
	/**
	 * Define um ajuste de data em minutos
	 */
	public static final int MINUTE = Calendar.MINUTE;
	/**
	 * Define um ajuste de data em horas
	 */
	public static final int HOUR = Calendar.HOUR;
	/**
	 * Define um ajuste de data
	 */
	public static final int DATE = Calendar.DATE;
	/**
	 * Define um ajuste de data em meses
	 */
	public static final int MONTH = Calendar.MONTH;
	/**
	 * Define um ajuste de data em anos
	 */
	public static final int YEAR = Calendar.YEAR;
		

	/*** Pega o formato de data string do pattern do formato de data informado
	 * 
	 * @param format - Formato da Data
	 * @return String - Padrao de formatação da data
	 */
	public static String getStringFormat(int format){
		// Unknown codes fall back to dd/MM/yyyy instead of failing, so a wrong code parses with
		// the day-first pattern.
		switch (format){
		case SHORTDATE 		: 
			return "dd/MM/yyyy";
		case US_DATE 		: 
			return "MM/dd/yyyy";
		case yyyyMMddDATE 		: 
			return "yyyyMMdd";
		case ddMMyyyyDATE 		: 
			return "ddMMyyyy";
		case MMddyyyyDATE 		: 
			return "MMddyyyy";
		case yyyyddMMDATE 		: 
			return "yyyyddMM";
		default					: 
			return "dd/MM/yyyy";
		}
	}	
	
	
	/*** Pega a Data com base no format 
	 * 
	 * @param data - Data
	 * @param tipo Formato da Data
	 * @return Data 
	 * @throw RuntimeException - Erro em tempo de execução
	 * @deprecated Substitua por { @link stringToDate(String data, String pattern) }
	 */
	@Deprecated
	public static Date getDate(String data, int tipo) throws RuntimeException{
		logger.debug(">>UtilData.getDate");	
		
		// The checked ParseException is wrapped in a RuntimeException, so callers of this overload
		// need no throws clause.
		try {
			String format = getStringFormat(tipo);
			return stringToDate(data, format);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}finally{
			logger.debug("<<UtilData.getDate");	
		}
	}

	/**
	 * Método faz a conversão da data; em caso de data inválida retorna 01/01/1900
	 * 
	 * @param sData Data a ser convertida
	 * @param formato Formato da Data
	 * @return Data convertida
	 * @throws Exception
	 */

	public static Date validaData(String sData, int formato) throws Exception {
		Date dt = null;
		boolean isData = false;

		logger.debug(">> validaData()");

		try
		{
			logger.debug(">> Valida Data");

			// The month from getPart is Calendar's zero-based value, which matches what isDate
			// expects, so a parsed 15/03/2020 yields (2020, 2, 15) and passes.
			dt = getDate(sData, formato);
			isData = isDate(getPart(dt, YEAR),getPart(dt, MONTH),getPart(dt, DATE));
			// Any failure, a parse error or a date that does not round-trip, lands in the catch
			// and returns 01/01/1900 instead of propagating.
			if (!isData) throw new Exception();
		} 
		catch (Exception e)
		{
			dt = getDate("19000101", yyyyMMddDATE);
			logger.debug("Erro no Parsing da Data '"+sData+"'. Atribuindo 01/01/1900.");
			
			return dt;
		}finally{
			logger.debug("<< validaData()");
		}
		return dt;
	}	

	/**
	 * Retorna parte da Data  
	 * @param data - Data
	 * @param tipo - Parte da data ser retornada
	 * @return Parte da data
	 */
	public static int getPart(Date data, int tipo){
		// Uses the default time zone, so the fields returned are those of the local calendar for
		// that instant.
		Calendar cal = Calendar.getInstance();
		cal.setTime(data);
		return cal.get(tipo);
	}

	/**
	 * Retorna Data a partir do dia, mes e ano retorna null caso exista alguma inconsistencia
	 * 
	 * @param dia e mes e ano para converter
	 * @return Data 
	 */
	public static Date getDate(int ano, int mes, int  dia){
		logger.debug(">> UtilData.getDate()");

		// mes is zero-based as in Calendar, so 31 January is (ano, 0, 31); an impossible date
		// returns null.
		if (!isDate(ano, mes, dia)) return null;
		Calendar cal = Calendar.getInstance();
		// Time fields and milliseconds are zeroed so two dates built for the same day compare
		// equal.
		cal.set(ano,mes,dia,0,0,0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime(); 
	}

	/**
	 * Efetua valida&ccedil;&atilde;o cronologica da data
	 * 
	 * @param dia e mes e ano para converter
	 * @return Data correta 
	 */
	public static boolean isDate(int ano, int mes, int  dia){
		logger.debug(">> UtilData.isDate()");
		try{
			Calendar cal = Calendar.getInstance();
			// With leniency off, an out-of-range field throws on the get calls rather than rolling
			// over, for example 30 February into March, and that exception becomes false.
			cal.setLenient(false);
			cal.set(ano,mes,dia);
            // The fields are read back to check that the date round-trips exactly.
            return (cal.get(Calendar.DATE) == dia && (cal.get(Calendar.MONTH))== mes && cal.get(Calendar.YEAR) == ano);
        }catch(Exception e){
        	return false;
        }finally{
        	logger.debug("<< UtilData.isDate()");
        }
	}
	
	/**
	 * Formata Data
	 * 
	 * @param data - Data a ser formatada
	 * @param pattern - Padrão da Name do tipo da data
	 * @return Data Formatada
	 */
	public static String format(Date data, String pattern){
		
		// A fresh formatter per call, because SimpleDateFormat is not thread-safe; applyPattern
		// replaces the locale's default pattern.
		SimpleDateFormat sdf = (SimpleDateFormat)SimpleDateFormat.getInstance();
		sdf.applyPattern(pattern);
		return sdf.format(data);
	}
	/**
	 * Converte um String em formato de Data's
	 * 
	 * @param data - Data a ser formatada
	 * @param pattern - Padrão da Name do tipo da data
	 * @return Data Formatada
	 * @throws ParseException
	 */
	public static Date stringToDate(String data, String pattern) throws ParseException{
		// Parsing is strict, so an out-of-range value such as 32/01/2020 fails instead of rolling
		// over to 01/02/2020.
		SimpleDateFormat sdf = (SimpleDateFormat)SimpleDateFormat.getInstance();
		sdf.applyPattern(pattern);
		sdf.setLenient(false);
		return sdf.parse(data);
	}

	/**
	 * dias may be negative; Calendar.add carries into month and year, so 31/01 plus one day gives
	 * 01/02.
	 */
	public static Date addDays(Date date, int dias) {
		//obtem um novo Calendar...
	    Calendar calendar = Calendar.getInstance();
	    //seta a data original...
	    calendar.setTime( date );
	    //ADCIONA dias na data...
	    calendar.add(Calendar.DATE, dias);
	    return calendar.getTime();
	}
	
	public static void main(String[] args) {
		int dias = 1;
	   	Date novaData = addDays( new Date(), dias );
	      
	    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SSS");
	      
	    System.out.println( df.format(novaData) );
	    
	    
	    
	}

}
