/*
 * Decodes a JSON reply whose "data" array holds PStatusMains records. Each record has date,
 * status, time and description Strings plus a nested employeeBean object carrying an employee id
 * and name parts. Gson fills every level from the @SerializedName keys, and the getters and
 * setters on each level let callers read or overwrite single values. An entry is reached by
 * walking the list and then its employeeBean, which stays null when the reply omits
 * "employeeBean".
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PStatus {
    @SerializedName("data")
    public ArrayList<PStatusMains> pStatusMains;

    public ArrayList<PStatusMains> getpStatusMains() {
        return pStatusMains;
    }

    public void setpStatusMains(ArrayList<PStatusMains> pStatusMains) {
        this.pStatusMains = pStatusMains;
    }

    public class PStatusMains{
        /**
         * The JSON keys mix upper and lower case ("DATE", "Status", "Ename", "currdate"). Gson
         * matches them exactly, so the annotation strings must not be changed to follow Java
         * naming.
         */
        @SerializedName("DATE")
        String DATE;
        @SerializedName("Status")
        String Status;
        @SerializedName("Ename")
        String Ename;
        /**
         * The field and its class share the name employeeBean. The getter and setter below
         * therefore name the type by its full path, so the declaration reads unambiguously.
         */
        @SerializedName("employeeBean")
        public employeeBean employeeBean;
        @SerializedName("currdate")
        String  currdate;
        @SerializedName("currtime")
        String currtime;
        @SerializedName("endtime")
        String    endtime;
        @SerializedName("description")
        String description;
        @SerializedName("service_attendance_id")
        String service_attendance_id;

        public String getService_attendance_id() {
            return service_attendance_id;
        }

        public void setService_attendance_id(String service_attendance_id) {
            this.service_attendance_id = service_attendance_id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCurrdate() {
            return currdate;
        }

        public void setCurrdate(String currdate) {
            this.currdate = currdate;
        }

        public String getCurrtime() {
            return currtime;
        }

        public void setCurrtime(String currtime) {
            this.currtime = currtime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getStatus() {
            return Status;
        }

        /**
         * The parameter is lower-case status while the field is Status. The plain assignment
         * therefore writes the field without needing this.
         */
        public void setStatus(String status) {
            Status = status;
        }


        public String getDATE() {
            return DATE;
        }

        public void setDATE(String DATE) {
            this.DATE = DATE;
        }

        public String getEname() {
            return Ename;
        }

        public void setEname(String ename) {
            Ename = ename;
        }

        public elnenix.com.model.PStatus.PStatusMains.employeeBean getEmployeeBean() {
            return employeeBean;
        }

        public void setEmployeeBean(elnenix.com.model.PStatus.PStatusMains.employeeBean employeeBean) {
            this.employeeBean = employeeBean;
        }

        /**
         * Its three values are Strings, and each stays null when its key is absent from the nested
         * object.
         */
        public class employeeBean{
            @SerializedName("employee_master_id")
            String employee_master_id;
            @SerializedName("firstname")
            String firstname;
            @SerializedName("lastname")
            String lastname;

            public String getEmployee_master_id() {
                return employee_master_id;
            }

            public void setEmployee_master_id(String employee_master_id) {
                this.employee_master_id = employee_master_id;
            }

            public String getFirstname() {
                return firstname;
            }

            public void setFirstname(String firstname) {
                this.firstname = firstname;
            }

            public String getLastname() {
                return lastname;
            }

            public void setLastname(String lastname) {
                this.lastname = lastname;
            }
        }
    }
}
