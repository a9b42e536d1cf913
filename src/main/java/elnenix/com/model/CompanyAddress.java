/*
 * Gson maps a response whose "data" key holds an array of company objects onto this class, one
 * CompanyAddressMain per element with its name, address, phone, fax and GST number. Callers read
 * everything through getters, and any key missing from the JSON leaves its field null.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a "data" array of company addresses.
 */
public class CompanyAddress {

    @SerializedName("data")
    public ArrayList<CompanyAddressMain> companyAddressMains;

    /**
     * Returns the parsed list itself, not a copy, so a caller's changes show up for every reader;
     * it is null when the response had no "data" key.
     */
    public ArrayList<CompanyAddressMain> getCompanyAddressMains() {
        return companyAddressMains;
    }

    public class CompanyAddressMain {
        @SerializedName("name")
        String name;
        @SerializedName("address")
        String address;
        @SerializedName("telephone")
        String telephone;
        @SerializedName("fax")
        String fax;
        @SerializedName("gst_no")
        String gst_no;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getFax() {
            return fax;
        }

        public String getGst_no() {
            return gst_no;
        }
    }
}
