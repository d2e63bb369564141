/*
 * Turns numbers into text in the default locale's number style and turns user-typed text back into
 * a Double within an inclusive range. format accepts only Double, Float, Long or Integer, tested
 * in that order, and widens each to double first. parse
 * requires the whole trimmed string to be consumed by NumberFormat and then checks it against
 * m_minValue and m_maxValue. Error texts come from m_loader, which this class inherits.
 */
package com.ibm.as400.ui.framework.java;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;

public class FloatFormatter extends DataFormatter
{
   /**
    * Inclusive bounds checked only by parse; format prints any value.
    */
   double m_minValue;
   double m_maxValue;

   /**
    * Constructs a FloatFormatter.
    * 
    * @param minValue The minimum value.
    * @param maxValue The maximum value.
    */
   public FloatFormatter( double minValue, double maxValue )
   {
      m_minValue = minValue;
      m_maxValue = maxValue;
   }

   /**
    * Returns the String conversion of a double.
    * @param value The double value to be converted.
    * @return The formatted string version of the double.
    */
   public String format( double value )
   {
      // A new NumberFormat for the default locale is taken on each call; for example 1234.5 gives
      // "1,234.5" in a locale that groups digits with commas.
      NumberFormat nf = NumberFormat.getNumberInstance();
      return nf.format( value );
   }

   /**
    * Returns the String conversion of a Double, Float, Integer or Long.
    * @param srcObj The object to be converted.
    * @return The formatted string version of the object.
    */
   public String format( Object srcObj )
   {
      if ( srcObj != null )
      {
        double value;
        NumberFormat nf = NumberFormat.getNumberInstance();

        // These wrapper classes are final, so isAssignableFrom succeeds only for an object of
        // exactly that class.
        if(Double.class.isAssignableFrom(srcObj.getClass()))
        {
          value = ((Double)srcObj).doubleValue();
          return nf.format(value);
        }
        
        if(Float.class.isAssignableFrom(srcObj.getClass()))
        {
          value = ((Float)srcObj).doubleValue();
          return nf.format(value);
        }
        
        if(Long.class.isAssignableFrom(srcObj.getClass()))
        {
          value = ((Long)srcObj).doubleValue();
          return nf.format(value);
        }

        if(Integer.class.isAssignableFrom(srcObj.getClass()))
        {
          value = ((Integer)srcObj).doubleValue();
          return nf.format(value);
        }
        
        // Any other type, such as Short or BigDecimal, is rejected with a message that names this
        // formatter, the actual class and the accepted types.
        String errorMsg = MessageFormat.format( m_loader.getString( "badFormatObjectType" ),
                                                new Object[] { "FloatFormatter",
                                                              srcObj.getClass().getName(),
                                                              "Double, Float, Long, Integer" } );

        throw new IllegalArgumentException( errorMsg );
      }

      String msg = m_loader.getString( "nullFormatObject" );
      throw new IllegalArgumentException( msg );
   }

   /**
    * Returns the parsed Double value of the input string.
    * The string is parsed to make sure it looks like a valid double.
    * The parsed value is checked for being within a maximum and minimum range of valid values.
    * @param userString A string containing a valid double representation.
    * @return An object of type Double.
    * @throws IllegalUserDataException if the user has typed in something that isn't valid.
    */
   public Object parse( String userString ) throws IllegalUserDataException
   {
      String cleanString = userString.trim();

      NumberFormat nf = NumberFormat.getNumberInstance();
      Number vObj = null;
      ParsePosition pp = new ParsePosition( 0 );
      // ParsePosition records where parsing stopped. For example "12abc" stops at index 2 of 5 and
      // is rejected as not a number, while an empty string yields null and is rejected too.
      vObj = nf.parse( cleanString, pp );

      // We were expecting one token (number)
      // check that parse() examined all of the string and
      // that it isn't offset past the length
      if (( vObj == null ) ||
          ( pp.getIndex() < cleanString.length() ))

      {
         String msg = m_loader.getString( "valueNotANumber" );
         Object[] parms = new Object[]{ cleanString };

         throw new IllegalUserDataException( MessageFormat.format( msg, parms ));
      }

      Double value = new Double(vObj.doubleValue());
      
      // Both ends are allowed. For example, with bounds 0 and 100, "100" passes and "100.5" is
      // rejected with both bounds in the message.
      if( value.doubleValue() < m_minValue || value.doubleValue() > m_maxValue )
      {
         String msg = m_loader.getString( "valueOutOfRange" );
         Object[] parms = new Object[]{ cleanString, new Double( m_minValue ), new Double( m_maxValue ) };

         throw new IllegalUserDataException( MessageFormat.format( msg, parms ));
      }

      return value;
   }

  
  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 1998, 2000";
  }

}
