/*
 * Decodes a JSON reply whose "data" array holds Attandacedata entries. Each entry has a punch
 * date, time, status, work hours, gate pass values and several short upper-case keys, all kept as
 * Strings. Each entry also carries "punchin" and "punchout" arrays whose elements wrap a single
 * time String. Punches are read by walking the entry's list and calling the inner getter. Gson
 * fills every level from the @SerializedName keys, and the model only exposes getters.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Self_IN_OUT_Model {

    @SerializedName("data")
    public ArrayList<Attandacedata> attandacedataArrayList;

    public ArrayList<Attandacedata> getAttandacedataArrayList() {
        return attandacedataArrayList;
    }

    public class Attandacedata{

        /**
         * The Java field is PunchDate but the key is "punchDate". Gson follows the annotation, so
         * only the string decides the mapping.
         */
        @SerializedName("punchDate")
        public String PunchDate;

        @SerializedName("TIME")
        public String TIME;

        @SerializedName("status")
        public String status;

        @SerializedName("work_hours")
        public String work_hours;

        @SerializedName("Gatepass")
        public String Gatepass;

        @SerializedName("Gatepass_purpose")
        public String Gatepass_purpose;

        /**
         * The short upper-case keys from here down are copied as raw Strings, with no
         * interpretation in this model.
         */
        @SerializedName("OD")
        public  String OD;

        @SerializedName("CO")
        public String CO;

        @SerializedName("HOLIDAY")
        public String HOLIDAY;

        @SerializedName("SUNDAY")
        public String SUNDAY;

        @SerializedName("SL")
        public String SL;

        @SerializedName("HD")
        public String HD;

        @SerializedName("LC")
        public String LC;

        @SerializedName("Download")
        public  String Download;

        @SerializedName("EG")
        public String EG;

        @SerializedName("PRESENTsunday")
        public String PRESENTsunday;

        /**
         * Null when the entry has no "punchin" key. The punch-in and punch-out lists are filled
         * independently, so their lengths need not match.
         */
        @SerializedName("punchin")
        public ArrayList<PunchIn>punchIns;

        @SerializedName("punchout")
        public ArrayList<PunchOut>punchOuts;

        public String getPunchDate() {
            return PunchDate;
        }

        public String getTIME() {
            return TIME;
        }

        public String getStatus() {
            return status;
        }

        public String getWork_hours() {
            return work_hours;
        }

        public String getGatepass() {
            return Gatepass;
        }

        public String getGatepass_purpose() {
            return Gatepass_purpose;
        }

        public String getOD() {
            return OD;
        }

        public String getCO() {
            return CO;
        }

        public String getHOLIDAY() {
            return HOLIDAY;
        }

        public String getSUNDAY() {
            return SUNDAY;
        }

        public String getSL() {
            return SL;
        }

        public String getHD() {
            return HD;
        }

        public String getLC() {
            return LC;
        }

        public String getDownload() {
            return Download;
        }

        public String getEG() {
            return EG;
        }

        public String getPRESENTsunday() {
            return PRESENTsunday;
        }

        public ArrayList<PunchIn> getPunchIns() {
            return punchIns;
        }

        public ArrayList<PunchOut> getPunchOuts() {
            return punchOuts;
        }

        public class PunchIn{
            /**
             * The key is "In" with a capital I, while PunchOut uses lower-case "out". Gson matches
             * both exactly.
             */
            @SerializedName("In")
            public String PunchIn;

            public String getPunchIn() {
                return PunchIn;
            }
        }

        public class PunchOut{
            @SerializedName("out")
            public String PunchOut;

            public String getPunchOut() {
                return PunchOut;
            }
        }
    }

}
