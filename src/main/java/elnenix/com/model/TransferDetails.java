/*
 * Decodes a JSON object with two parts. A "details" object holds custName, vendorName and retName,
 * and a "lines" array holds item entries with name, id, quantity and process Strings. Gson fills
 * details and LinesMain from the keys. The setters on every level let code build or edit the
 * object by hand.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransferDetails {

    /**
     * The field and its class are both called details, so the getter and setter spell out the full
     * type path. The field is null when the object has no "details" key.
     */
    @SerializedName("details")
    public details details;



    /**
     * Null when "lines" is missing. The getter returns this list itself, so edits made through it
     * change the model.
     */
    @SerializedName("lines")
    public ArrayList<LinesMain>linesMainArrayList;

    public elnenix.com.model.TransferDetails.details getDetails() {
        return details;
    }

    public void setDetails(elnenix.com.model.TransferDetails.details details) {
        this.details = details;
    }

    public ArrayList<LinesMain> getLinesMainArrayList() {
        return linesMainArrayList;
    }

    public void setLinesMainArrayList(ArrayList<LinesMain> linesMainArrayList) {
        this.linesMainArrayList = linesMainArrayList;
    }

    public class details{
        @SerializedName("custName")
        public String custName;

        @SerializedName("vendorName")
        public String vendorName;

        @SerializedName("retName")
        public String retName;

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public String getVendorName() {
            return vendorName;
        }

        public void setVendorName(String vendorName) {
            this.vendorName = vendorName;
        }

        public String getRetName() {
            return retName;
        }

        public void setRetName(String retName) {
            this.retName = retName;
        }
    }

    public class LinesMain{

        @SerializedName("itemName")
        public String itemName;

        @SerializedName("itemId")
        public String itemId;

        /**
         * qty is a String, so totals across lines need parsing first.
         */
        @SerializedName("qty")
        public String qty;

        @SerializedName("process")
        public String process;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getProcess() {
            return process;
        }

        public void setProcess(String process) {
            this.process = process;
        }
    }
}
