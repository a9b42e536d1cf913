/*
 * Wraps a JSON reply's "data" array of entries, each holding a date, a status and a comment as
 * Strings. Gson fills the package-private fields by their exact keys. The setters let code build
 * or change entries by hand.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PList {
    @SerializedName("data")
    public ArrayList<PListmain> pListmains;

    public ArrayList<PListmain> getpListmains() {
        return pListmains;
    }

    public void setpListmains(ArrayList<PListmain> pListmains) {
        this.pListmains = pListmains;
    }

    public class PListmain{
        /**
         * Keys are matched case-sensitively, so "DATE" and "Status" must keep their capitals.
         */
        @SerializedName("DATE")
        String DATE;
        @SerializedName("Status")
        String Status;
        @SerializedName("comment")
        String  comment;


        public String getDATE() {
            return DATE;
        }

        public void setDATE(String DATE) {
            this.DATE = DATE;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
