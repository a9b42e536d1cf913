/*
 * Maps a JSON "data" array to a list of CO entries. Each entry holds the CO id, date, start and
 * end times, total hours, status, description and reason as strings, plus a nested employee
 * object. Gson fills every field by its SerializedName key, and the getters return the values as
 * received.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a "data" array of CO (compensatory work) requests, each with the requesting
 * employee nested as employeeBean.
 */
public class CoStatuslist {

    @SerializedName("data")
    public ArrayList<CoStatusMain> coStatusMains;

    public ArrayList<CoStatusMain> getCoStatusMains() {
        return coStatusMains;
    }

    public class CoStatusMain {
        @SerializedName("CO_ID")
        String CO_ID;
        /**
         * "yyyy-MM-dd"; start and end times as "HH:mm".
         */
        @SerializedName("CO_date")
        String CO_date;
        @SerializedName("start_time")
        String start_time;
        @SerializedName("end_time")
        String end_time;
        /**
         * The total is taken from the server as text; nothing here works it out from the start and
         * end times.
         */
        @SerializedName("total_Hours")
        String total_Hours;
        @SerializedName("status")
        String status;
        /**
         * The key is spelled "decripction" to match the JSON; changing the spelling on only one
         * side would leave the field null.
         */
        @SerializedName("decripction")
        String decripction;
        @SerializedName("reason")
        String reason;
        /**
         * Filled from the nested "employeeBean" object; only the three keys declared in
         * EmployeeBean are read, and Gson ignores any others.
         */
        @SerializedName("employeeBean")
        EmployeeBean employeeBean;

        public String getCO_ID() {
            return CO_ID;
        }

        public String getCO_date() {
            return CO_date;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getTotal_Hours() {
            return total_Hours;
        }

        public String getStatus() {
            return status;
        }

        public String getDecripction() {
            return decripction;
        }

        public String getReason() {
            return reason;
        }

        public EmployeeBean getEmployeeBean() {
            return employeeBean;
        }

        /**
         * Carries only the employee's id and names, enough to show who raised each request.
         */
        public class EmployeeBean {
            @SerializedName("employee_master_id")
            String employee_master_id;
            @SerializedName("firstname")
            String firstname;
            @SerializedName("lastname")
            String lastname;

            public String getEmployee_master_id() {
                return employee_master_id;
            }

            public String getFirstname() {
                return firstname;
            }

            public String getLastname() {
                return lastname;
            }
        }
    }
}
