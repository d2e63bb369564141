package com.ibm.as400.ui.framework.java;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
  * The GroupBox component is a lightweight replacement for the heavyweight
  * awt Panel used for simple grouping of related controls with an optional 
  * label.
  * The component draws a border around the component with an optional label at 
  * the top.  By default the label is left justified. The component updates 
  * itself at paintTime as it doesn't respond to events that change its label, 
  * size and it doesn't have focus.
  *
  * This JComponent overrides the paint() of JLabel and paints into its area
  */

public class GroupBox extends JLabel
{
   private boolean m_enabled = true;

 /** creates a GroupBox **/
  public GroupBox()
  {
    super();
  }

  /**
   * creates a new GroupBox with a label
   * @param label The label for the groupBox
   **/
  public GroupBox(String label)
  {
    super(label);
  }

  /**
   * Indicates if this component is enabled or not.
   * @return boolean
   **/
  public boolean isEnabled()
  {
    return m_enabled;
  }

  /**
    * Sets the enablement of the component.
    * @param enabled The boolean value
    **/
  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }


  /**
   * The paint method paints into the GroupBox.
   * @param g The Graphics Object
   **/
  public void paint (Graphics g)
  {

  //save the graphics stuff for restoration later
    Color savedColor = g.getColor();
    Font savedFont   = g.getFont();

    // set the font and get the metrics for the font
    g.setFont (getFont());
    FontMetrics fm = g.getFontMetrics();

    // get strWidth, charHeight, charWidth, " " width for drawing
    int  strWidth   = fm.stringWidth(this.getText());
    int  charHeight = fm.getAscent();
    int  charWidth  = fm.stringWidth("W");
    int  spaceWidth = (strWidth > 0) ? fm.stringWidth(" ") : 0;

    // draw the String as a label
    if (strWidth > 0 )
    {
      if (m_enabled)
      {
        g.setColor(this.getForeground());
        g.drawString(this.getText(), charWidth, charHeight);
      }
      else
      {
        g.setColor(UIManager.getColor("Label.disabled"));
        g.drawString(this.getText(), charWidth+1, charHeight+1);
        g.setColor(UIManager.getColor("Label.disabledShadow"));
        g.drawString(this.getText(), charWidth, charHeight);
      }
    }


    // draw the lines around the thing
    Dimension size = this.getSize();

  // Draw top highlight - Stay inside the bounds
    g.setColor (this.getBackground().brighter());
    int [] xValuesHighlight = { (charWidth + strWidth + spaceWidth), (size.width-1), (size.width-1), 1,  1,  (charWidth-spaceWidth) };
    int [] yValuesHighlight = { (charHeight / 2) +1, ((charHeight / 2) +1), (size.height-1), (size.height-1),  ((charHeight / 2) +1),  ((charHeight / 2) +1) };

    g.drawPolyline (xValuesHighlight, yValuesHighlight, xValuesHighlight.length);

  // Draw bottom shadow - Stay inside the bounds
    g.setColor (this.getBackground().darker());
    int [] xValuesShadow = { (charWidth + strWidth + spaceWidth), (size.width-2), (size.width-2), 0,  0,  (charWidth-spaceWidth) };
    int [] yValuesShadow = { (charHeight / 2), (charHeight / 2), (size.height-2), (size.height-2),  (charHeight / 2),  (charHeight / 2) };

    g.drawPolyline (xValuesShadow, yValuesShadow, xValuesShadow.length);


    // restore the graphics stuff
    g.setColor (savedColor);
    g.setFont( savedFont);

  } // end paint



  private static String getCopyright()
  {
    return "(C)Copyright Example Vendor 1998, 2000";
  }

} //end class GroupBox
