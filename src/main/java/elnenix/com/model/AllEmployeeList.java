/*
 * Maps a JSON object's "data" array to a list of employees. Each employee keeps its id, code,
 * first and last name and manager id as strings, with read-only getters. If the JSON has no "data"
 * key, Gson leaves the list null.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a "data" array of the employees a manager can see.
 */
public class AllEmployeeList {

    @SerializedName("data")
    public ArrayList<Employeelist> employeelistArrayList;

    public ArrayList<Employeelist> getEmployeelistArrayList() {
        return employeelistArrayList;
    }

    /**
     * Ids, including under_manager_id, stay strings as sent; the getters return them unchanged and
     * do no conversion.
     */
    public class Employeelist {
        @SerializedName("employee_master_id")
        String employee_master_id;
        @SerializedName("employee_code")
        String employee_code;
        @SerializedName("firstname")
        String firstname;
        @SerializedName("lastname")
        String lastname;
        @SerializedName("under_manager_id")
        String under_manager_id;

        public String getEmployee_master_id() {
            return employee_master_id;
        }

        public String getEmployee_code() {
            return employee_code;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getUnder_manager_id() {
            return under_manager_id;
        }
    }
}
