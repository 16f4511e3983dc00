package com.platform.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Price;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductType;
import com.normelor.games505.chimpactsquash.AppHost;
import com.normelor.games505.chimpactsquash.StartActivity;
import com.zaldatec.start.Java;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AmazonStoreWrapperTest extends AppHost
{
  @Test
  public void buyPricesRestore()
  {
    PurchasingService.setCatalogue(
      new Product("gem", ProductType.CONSUMABLE, new Price(new BigDecimal("0.99"), Currency.getInstance("EUR"))),
      new Product("noads", ProductType.ENTITLED, new Price(new BigDecimal("1.99"), Currency.getInstance("USD"))));
    // The caller sets the Amazon store before the default wrappers are made
    m_controller = Robolectric.buildActivity(StartActivity.class);
    Java.s_activity = m_controller.get();
    Java.s_storeWrapper = new AmazonStoreWrapper();
    launch();
    assertTrue(Java.s_storeWrapper instanceof AmazonStoreWrapper);
    Java.IA("gem", true);
    Java.IA("noads", false);

    Java.IB("gem");
    assertEquals(args("gem", false, null), await("SB", 1).get(0));
    PurchasingService.setPaid(true);
    Java.IB("gem");
    Java.IB("noads");
    Java.IB("noads");
    List<List<Object>> locBought = await("SB", 4);
    assertEquals(args("gem", true, "gem.1"), locBought.get(1));
    assertEquals(args("noads", true, "noads.2"), locBought.get(2));
    assertEquals(args("noads", true, null), locBought.get(3));
    assertEquals(Set.of("gem.1", "noads.2"), PurchasingService.fulfilled());

    Java.IG();
    Java.IR();
    Java.II();
    await("SI", 1);
    assertEquals(2, calls("SP").size());
    assertEquals(args("EUR", 2, 0.99), calls("SP").get(0).subList(2, 5));
    assertEquals(args("USD", 2, 1.99), calls("SP").get(1).subList(2, 5));
    assertEquals(args("noads", true), calls("SB").get(4));
    assertEquals(5, calls("SB").size());

    PurchasingService.cancel("noads");
    Java.IR();
    Java.II();
    await("SI", 2);
    assertEquals(5, calls("SB").size());
  }
}
