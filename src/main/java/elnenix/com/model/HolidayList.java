/*
 * Holds a parsed holiday list. Gson fills "data" into holidaylistMains and each entry's keys into
 * HolidaylistMain, with holiday_id as an int and the other values as raw strings. Dates are not
 * parsed, so any sorting or comparing of them is textual.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HolidayList {
    @SerializedName("data")
    public ArrayList<HolidaylistMain> holidaylistMains;


    public ArrayList<HolidaylistMain> getHolidaylistMains() {
        return holidaylistMains;
    }

    public void setHolidaylistMains(ArrayList<HolidaylistMain> holidaylistMains) {
        this.holidaylistMains = holidaylistMains;
    }

    public class HolidaylistMain {

        /**
         * A missing "holiday_id" key leaves 0, which cannot be told apart from a real id of 0.
         */
        @SerializedName("holiday_id")
        int holiday_id;

        @SerializedName("holiday_name")
        String holiday_name;

        @SerializedName("holiday_date")
        String holiday_date;

        /**
         * The key is spelled "compnay_name" and Gson matches it exactly, so a response with a
         * different spelling leaves this null.
         */
        @SerializedName("compnay_name")
        String compnay_name;

        @SerializedName("holiday_optional")
        String holiday_optional;

        /**
         * The field name differs from its key: compensate_date is filled from "Compensatory_work",
         * and getCompensate_date returns that value.
         */
        @SerializedName("Compensatory_work")
        String compensate_date;

        public String getCompensate_date() {
            return compensate_date;
        }

        public void setCompensate_date(String compensate_date) {
            this.compensate_date = compensate_date;
        }

        public int getHoliday_id() {
            return holiday_id;
        }

        public void setHoliday_id(int holiday_id) {
            this.holiday_id = holiday_id;
        }

        public String getHoliday_name() {
            return holiday_name;
        }

        public void setHoliday_name(String holiday_name) {
            this.holiday_name = holiday_name;
        }

        public String getHoliday_date() {
            return holiday_date;
        }

        public void setHoliday_date(String holiday_date) {
            this.holiday_date = holiday_date;
        }

        public String getCompnay_name() {
            return compnay_name;
        }

        public void setCompnay_name(String compnay_name) {
            this.compnay_name = compnay_name;
        }

        public String getHoliday_optional() {
            return holiday_optional;
        }

        public void setHoliday_optional(String holiday_optional) {
            this.holiday_optional = holiday_optional;
        }
    }
}
