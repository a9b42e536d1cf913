/*
 * Callback reporting a total price and removed product counts or amounts.
 */
package elnenix.com.Inventory;

public interface totalprice {

    void onpricedone(int totalprice);

    void onRemove_product_count(int count);

    void onRemove_product_amount(int price);
}
