/*
 * Decodes a JSON reply whose "data" array lists employees, each with a master id, full name,
 * company id and code as Strings. Gson fills Employeelist objects from the keys. The list setter
 * lets code replace the whole list.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SayThankAllEmpList_Model {

  @SerializedName("data")
    public ArrayList<Employeelist> employeelistArrayList;

    public ArrayList<Employeelist> getEmployeelistArrayList() {
        return employeelistArrayList;
    }

    public void setEmployeelistArrayList(ArrayList<Employeelist> employeelistArrayList) {
        this.employeelistArrayList = employeelistArrayList;
    }

    public class Employeelist{

        /**
         * Most keys here are capitalised ("EmployeeMaster", "FullName", "CompanyId"), but
         * "empCode" is not. Each must match the reply exactly.
         */
        @SerializedName("EmployeeMaster")
        public  String EmployeeMaster;

        @SerializedName("FullName")
        public  String FullName;

        @SerializedName("CompanyId")
        public String CompanyId;

        @SerializedName("empCode")
        public String empCode;

        public String getEmployeeMaster() {
            return EmployeeMaster;
        }

        public String getFullName() {
            return FullName;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public String getEmpCode() {
            return empCode;
        }
    }
}
