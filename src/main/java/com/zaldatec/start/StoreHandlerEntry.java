/*
 * A plain mutable pair of action code and item name, queued by StoreHandler.AddAction.
 */
package com.zaldatec.start;

class StoreHandlerEntry
{
  public int    m_action;
  public String m_name;
}
