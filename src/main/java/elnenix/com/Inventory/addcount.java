package elnenix.com.Inventory;

/**
 * Callback for product list actions: the new cart count, a price added or removed, the wishlist count.
 */
public interface addcount {

    void onCartCountChanged(int item_count);

    void onAdd_total_amount(int price);

    void onRemove_total_amount(int price);

    void onAddWishlist(int item_in_wishlist);

}
