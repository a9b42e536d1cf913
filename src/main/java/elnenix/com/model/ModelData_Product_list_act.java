/*
 * Holds the decoded form of a JSON reply whose "data" array lists products. Gson fills
 * productDetailArrayList with one proudctdetail per element, matching each @SerializedName key,
 * and callers then read the values through the getters. Every value is kept as a String, including
 * prices, discount and stock. Any arithmetic or comparison must therefore parse it first and cope
 * with null or non-numeric text.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelData_Product_list_act {
    /**
     * If the reply has no "data" key, the list stays null, so check it before iterating. The
     * getter returns this same list, so changes made through it change the model.
     */
    @SerializedName("data")
    public ArrayList<proudctdetail> productDetailArrayList;

    public ArrayList<proudctdetail> getProductDetailArrayList() {
        return productDetailArrayList;
    }

    public class proudctdetail{
        @SerializedName("inventory_product_id")
        public String product_id;

        @SerializedName("name")
        public String title;

        @SerializedName("img")
        public String image;

        @SerializedName("weight")
        public String weight;

        @SerializedName("price")
        public String pre_price;

        @SerializedName("discount")
        public  String discount;

        @SerializedName("latest_price")
        public  String latest_price;

        /**
         * Several Java names differ from their JSON keys: "price" feeds pre_price and "stock"
         * feeds unit. Renaming a field is harmless, but changing an annotation string breaks the
         * mapping.
         */
        @SerializedName("stock")
        public String unit;

        @SerializedName("coupencode")
        public String coupencode;

        @SerializedName("description")
        public String description;

        public String getDescription() {
            return description;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getWeight() {
            return weight;
        }

        public String getPre_price() {
            return pre_price;
        }

        public String getDiscount() {
            return discount;
        }

        public String getLatest_price() {
            return latest_price;
        }

        public String getUnit() {
            return unit;
        }

        public String getCoupencode() {
            return coupencode;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setPre_price(String pre_price) {
            this.pre_price = pre_price;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setLatest_price(String latest_price) {
            this.latest_price = latest_price;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setCoupencode(String coupencode) {
            this.coupencode = coupencode;
        }
    }
}
