/*
 * Serialises store requests onto one worker thread. Callers enqueue action codes and item names
 * through AddAction, and run takes them one at a time from a bounded blocking queue and calls the
 * matching StoreWrapper method. The product collections are filled by Java.IA and read by
 * IsConsumable. Once onDestroy drops the store, initialise, purchase and consume requests are
 * answered with false through Native, and price and restore requests are ignored.
 */
package com.zaldatec.start;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class StoreHandler implements Runnable
{
  public static final int ACTION_QUIT        = -1;
  public static final int ACTION_INITIALISE  = 0;
  public static final int ACTION_GET_PRICES  = 2;
  public static final int ACTION_RESTORE     = 3;
  public static final int ACTION_PURCHASE    = 4;
  public static final int ACTION_CONSUME     = 5;

  public List<String>       m_iapItems       = new ArrayList<String>();
  public HashSet<String>    m_iapConsumables = new HashSet<String>();
  StoreWrapper              m_store;
  ArrayBlockingQueue<StoreHandlerEntry> m_queue;
  
  /**
   * A full queue makes add throw, so AddAction returns false once 50 entries are waiting
   * unprocessed.
   */
  static final int FIFO_SIZE = 50;
  
  public StoreHandler(StoreWrapper aStore)
  {
    m_store = aStore;
    m_queue = new ArrayBlockingQueue<StoreHandlerEntry>(FIFO_SIZE);
  }
  
  public void onDestroy()
  {
    m_store = null;
  }
  
  public boolean IsConsumable(String aString)
  {
    return(m_iapConsumables.contains(aString));
  }
  
  public boolean AddAction(int anAction, String aName)
  {
    StoreHandlerEntry locEntry = new StoreHandlerEntry();
    locEntry.m_action         = anAction;
    locEntry.m_name           = aName;
    boolean locSuccess = false;
    try
    {
      // add never blocks the caller, unlike put. The IllegalStateException from a full queue is
      // caught and reported as false.
      m_queue.add(locEntry);
      locSuccess = true;
    }
    catch (Exception ignore) {}
    return(locSuccess);
  }
  
  public void run()
  {
    boolean locRun = true;
    while (locRun)
    {
      try
      {
        // take blocks until an entry arrives. An interruption or an Exception from a store call is
        // swallowed and the loop carries on, so the loop stops through the default branch rather
        // than through such exceptions.
        StoreHandlerEntry locEntry = m_queue.take();
        switch (locEntry.m_action)
        {
          case ACTION_INITIALISE:
            if (m_store != null)
            {
              m_store.Initialise();
            }
            else
            {
              Native.SI(false);
            }
            break;
            
          case ACTION_GET_PRICES:
            if (m_store != null) m_store.IapInventoryPrices();
            break;
            
          case ACTION_RESTORE:
            if (m_store != null) m_store.IapRestore();
            break;
            
          case ACTION_PURCHASE:
            if (m_store != null)
            {
              m_store.IapBuy(locEntry.m_name);
            }
            else
            {
              Native.SB(locEntry.m_name, false);
            }
            break;
            
          case ACTION_CONSUME:
            if (m_store != null)
            {
              m_store.IapConsume(locEntry.m_name);
            }
            else
            {
              Native.SC(locEntry.m_name, false);
            }
            break;

          // ACTION_QUIT and any unknown action stop the handler
          default:
            locRun = false;
            break;
        }
      }
      catch (Exception ignore) {}
    }
  }
}
