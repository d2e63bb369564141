/*
 * The values shown by the example panel; each getter is named by an ATTRIBUTE of the PDML.
 */
package example;

import com.ibm.as400.ui.framework.java.DataBean;

public class ExampleBean implements DataBean
{
  public String getName()
  {
    return "Grace Hopper";
  }

  public Double getPrice()
  {
    return new Double(1234.5);
  }

  public Boolean getSubscribed()
  {
    return Boolean.TRUE;
  }

  public String getCountry()
  {
    return "Canada";
  }
}
