/*
 * Holds only a log tag, and the constructor does nothing.
 */
package com.zaldatec.start;

public class SocialWrapper
{
  public final static String  TAG         = "SocialWrapper";
  
  public SocialWrapper()
  {
  }
}
