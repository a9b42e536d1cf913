/*
 * Holds a parsed list of employee contact rows. Gson fills the top-level "data" array into
 * cugListmains, and each element's keys map by exact name onto the String fields of CugListmain.
 * Every value, including ID and CUGNO, stays as text, and no field is checked or converted.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CUGList {

    /**
     * Stays null when the response has no "data" key. getCugListmains hands back this same list
     * object, so a caller that edits it changes the model.
     */
    @SerializedName("data")
    public ArrayList<CugListmain> cugListmains;

    public ArrayList<CugListmain> getCugListmains() {
        return cugListmains;
    }

    public void setCugListmains(ArrayList<CugListmain> cugListmains) {
        this.cugListmains = cugListmains;
    }

    public class CugListmain {


        /**
         * ID is kept as a String here, while ExtensionList reads its "ID" key as an int.
         */
        @SerializedName("ID")
        String ID;

        @SerializedName("EMPNAME")
        String EMPNAME;

        @SerializedName("DESIGNATION")
        String DESIGNATION;

        @SerializedName("CUGNO")
        String CUGNO;

        @SerializedName("EMAILID")
        String EMAILID;

        @SerializedName("LOCATION")
        String LOCATION;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getEMPNAME() {
            return EMPNAME;
        }

        public void setEMPNAME(String EMPNAME) {
            this.EMPNAME = EMPNAME;
        }

        public String getDESIGNATION() {
            return DESIGNATION;
        }

        public void setDESIGNATION(String DESIGNATION) {
            this.DESIGNATION = DESIGNATION;
        }

        public String getCUGNO() {
            return CUGNO;
        }

        public void setCUGNO(String CUGNO) {
            this.CUGNO = CUGNO;
        }

        public String getEMAILID() {
            return EMAILID;
        }

        public void setEMAILID(String EMAILID) {
            this.EMAILID = EMAILID;
        }

        public String getLOCATION() {
            return LOCATION;
        }

        public void setLOCATION(String LOCATION) {
            this.LOCATION = LOCATION;
        }
    }


}
