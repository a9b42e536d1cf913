/*
 * Holds a JSON reply whose "data" array describes machine history records. Each record has an int
 * id and String details such as machine name, model, serial number, order and project numbers,
 * customer and place. Gson fills the package-private fields by reflection from the keys. There are
 * no setters, so outside this package the values can only be read through the getters.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductionData {

    @SerializedName("data")
    public ArrayList<DataDetail> dataDetails;

    public ArrayList<DataDetail> getDataDetails() {
        return dataDetails;
    }

    public class DataDetail {

        /**
         * This is an int, so a missing key gives 0 rather than null. Callers cannot tell an absent
         * id from a real 0.
         */
        @SerializedName("inprocess_machine_history_id")
        int inprocess_machine_history_id;
        @SerializedName("machine_name")
        String machine_name;
        @SerializedName("date")
        String date;
        @SerializedName("model")
        String model;
        @SerializedName("machine_serial_no")
        String machine_serial_no;
        @SerializedName("sjo_wo_no")
        String sjo_wo_no;
        @SerializedName("project_no")
        String project_no;
        /**
         * This key starts with a capital C and is matched exactly.
         */
        @SerializedName("Customer_name")
        String Customer_name;
        @SerializedName("place")
        String place;
        @SerializedName("qms_master_id")
        String qms_master_id;

        public int getInprocess_machine_history_id() {
            return inprocess_machine_history_id;
        }

        public String getMachine_name() {
            return machine_name;
        }

        public String getModel() {
            return model;
        }

        public String getDate() {
            return date;
        }

        public String getMachine_serial_no() {
            return machine_serial_no;
        }

        public String getSjo_wo_no() {
            return sjo_wo_no;
        }

        public String getProject_no() {
            return project_no;
        }

        public String getCustomer_name() {
            return Customer_name;
        }

        public String getPlace() {
            return place;
        }

        public String getQms_master_id() {
            return qms_master_id;
        }
    }
}
