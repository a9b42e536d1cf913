package elnenix.com.Inventory;

/**
 * Callback for list actions, keyed by item position or carrying a price.
 */
public interface addcount {

    void onAddClick(int position);

    void onAdd_total_amount(int price);

    void onRemove_total_amount(int price);

    void onAddWishlist(int position);

}
