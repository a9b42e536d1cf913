/*
 * Holds one transaction record read from a JSON object with capitalised keys for voucher, invoice,
 * description, date, transaction and currency, all as Strings. It has no "data" wrapper, so each
 * instance maps to a single JSON object. The setters let code fill or adjust a record by hand.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

public class TransactionData_Model {

    @SerializedName("Voucher")
    public String Voucher;

    @SerializedName("Invoice")
    public String Invoice;

    @SerializedName("Description")
    public String Description;

    /**
     * Date and Transaction are plain Strings here, so any date or amount handling is left to the
     * caller.
     */
    @SerializedName("Date")
    public String Date;

    @SerializedName("Transaction")
    public String Transaction;

    @SerializedName("Currency")
    public String Currency;

    public String getVoucher() {
        return Voucher;
    }

    public void setVoucher(String voucher) {
        Voucher = voucher;
    }

    public String getInvoice() {
        return Invoice;
    }

    public void setInvoice(String invoice) {
        Invoice = invoice;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTransaction() {
        return Transaction;
    }

    public void setTransaction(String transaction) {
        Transaction = transaction;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }
}
