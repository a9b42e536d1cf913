/*
 * Models a JSON reply whose "data" array lists orders. Each order carries header totals and a
 * nested "orderLine" array of per-product lines. Gson builds MyOrderMain and OrderLine objects
 * from the matching keys. Callers walk the orders, then each order's lines, through the getters.
 * Quantities, amounts and prices arrive as Strings.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyOrderModel {

    @SerializedName("data")
    public ArrayList<MyOrderMain>mainArrayList;

    public ArrayList<MyOrderMain> getMainArrayList() {
        return mainArrayList;
    }

    public  class MyOrderMain{
        @SerializedName("order_id")
        public String order_id;

        @SerializedName("orderDate")
        public String orderDate;

        @SerializedName("totalQty")
        public String totalQty;

        @SerializedName("totalAmount")
        public String totalAmount;

        /**
         * Unlike the other fields, status is an int. A missing "status" key reads as 0, and a
         * value that is not a number makes Gson fail the whole parse.
         */
        @SerializedName("status")
        public int status;

        /**
         * Stays null when an order has no "orderLine" key, so check it before looping.
         */
        @SerializedName("orderLine")
        public ArrayList<OrderLine>orderLineArrayList;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getTotalQty() {
            return totalQty;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public int getStatus() {
            return status;
        }

        public ArrayList<OrderLine> getOrderLineArrayList() {
            return orderLineArrayList;
        }

        public class OrderLine{
            @SerializedName("product")
            public String product;

            @SerializedName("price")
            public String price;

            @SerializedName("qty")
            public String qty;

            @SerializedName("order_line_id")
            public String order_line_id;

            public String getOrder_line_id() {
                return order_line_id;
            }

            public String getProduct() {
                return product;
            }

            public String getPrice() {
                return price;
            }

            public String getQty() {
                return qty;
            }
        }
    }

}
