/*
 * Maps a "data" array of holidays into Holidays objects, each with four String fields read by
 * exact key name and exposed through getters only.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HolidayListModel {

    @SerializedName("data")
    public ArrayList<Holidays> holidaysArrayList;

    public ArrayList<Holidays> getHolidaysArrayList() {
        return holidaysArrayList;
    }

    public class Holidays {

        /**
         * "index" is kept as a String, so if these are sorted as strings, "10" comes before "9".
         */
        @SerializedName("index")
        public String index;
        @SerializedName("holiday")
        public String holiday;
        @SerializedName("holidayName")
        public String holidayName;
        @SerializedName("holidayDate")
        public String holidayDate;

        public String getHoliday() {
            return holiday;
        }

        public String getHolidayDate() {
            return holidayDate;
        }

        public String getHolidayName() {
            return holidayName;
        }

        public String getIndex() {
            return index;
        }
    }
}
