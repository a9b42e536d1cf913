package elnenix.com.Inventory;

/**
 * Callback reporting a cart total and removals of item counts and amounts.
 */
public interface totalprice {

    void onpricedone(int totalprice);

    void Remove_product_count(int delete_item);

    void oRemove_product_amount(int price);
}
