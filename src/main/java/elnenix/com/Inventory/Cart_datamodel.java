/*
 * Holds one cart row: product id and count, title, image bytes, and unit, discount and price as
 * strings, filled through setters. Nothing else is computed here. Only setters exist for id, unit
 * and discount, so no getter in the class exposes those three values.
 */
package elnenix.com.Inventory;

/**
 * One row of the item_in_cart table, as read by Item_adding_cart.getDataFromDB_cart().
 */
public class Cart_datamodel {
    private int id;
    private int product_id;
    private int product_count;
    private String title;
    /**
     * getImg hands back the same array reference that setImg stored; no copy is made in either
     * direction.
     */
    private byte[] img;
    private String unit;
    private String discount;
    /**
     * Discount and price are kept as strings, so a caller that does arithmetic with them must
     * parse them first.
     */
    private String price;

    public void setId(int id) {
        this.id = id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public byte[] getImg() {
        return img;
    }

    public void setImg(byte[] img) {
        this.img = img;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
