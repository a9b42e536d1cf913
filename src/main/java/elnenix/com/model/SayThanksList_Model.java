/*
 * Decodes a reply that carries a status code and message beside two arrays, "recelist" and
 * "sendlist". Entries in both arrays share the same four keys. Gson builds ReceivedThankslist and
 * SentThankslist objects for them. Callers pick a list by direction and read each entry's Strings.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SayThanksList_Model {

   /**
    * statusCode is a String, so callers compare it as text. It and msg are null when their keys
    * are missing.
    */
   @SerializedName("statusCode")
    public String statusCode;

   @SerializedName("msg")
    public String msg;

    public String getMsg() {
        return msg;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @SerializedName("recelist")
    public ArrayList<ReceivedThankslist> receivedThankslists;

    @SerializedName("sendlist")
    public ArrayList<SentThankslist> sentThanksList;

    public ArrayList<SentThankslist> getSentThanksList() {
        return sentThanksList;
    }

    public ArrayList<ReceivedThankslist> getReceivedThankslists() {
        return receivedThankslists;
    }

    public class SentThankslist{

        @SerializedName("datetime")
        public  String datetime;

        @SerializedName("desc")
        public  String desc;

        @SerializedName("cont")
        public String cont;

        @SerializedName("FULLNAME")
        public String FULLNAME;

        public String getFULLNAME() {
            return FULLNAME;
        }

        public String getCont() {
            return cont;
        }

        public String getDesc() {
            return desc;
        }

        public String getDatetime() {
            return datetime;
        }
    }

    /**
     * Has the same keys and getters as SentThankslist. The two classes are separate types, so an
     * entry from one list cannot be placed in the other list without copying its values.
     */
    public class  ReceivedThankslist{
        @SerializedName("datetime")
        public  String datetime;

        @SerializedName("desc")
        public  String desc;

        @SerializedName("cont")
        public String cont;

        @SerializedName("FULLNAME")
        public String FULLNAME;

        public String getFULLNAME() {
            return FULLNAME;
        }

        public String getCont() {
            return cont;
        }

        public String getDesc() {
            return desc;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
