/*
 * Decodes a JSON reply whose "data" array lists vehicles. Each vehicle has id, name, number and
 * status Strings plus a nested vehicle type object. Gson builds MainData and VehcalTypeBean from
 * the keys, and callers read both levels through getters only.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VehicalList {

  @SerializedName("data")
    public ArrayList<MainData>mainDataArrayList;

    public ArrayList<MainData> getMainDataArrayList() {
        return mainDataArrayList;
    }

    public class MainData{

        @SerializedName("vehicle_master_id")
        public String vehicle_master_id;

      @SerializedName("vehicle_name")
        public String vehicle_name;

      @SerializedName("vehicle_no")
        public String vehicle_no;

      @SerializedName("status")
        public String status;

        /**
         * The key is "vehicleTypeBean" while the field is vehcalTypeBean, and the annotation keeps
         * the mapping. The field is null when the key is absent, so check it before reading the
         * type id or name.
         */
        @SerializedName("vehicleTypeBean")
        public VehcalTypeBean vehcalTypeBean;

        public String getVehicle_master_id() {
            return vehicle_master_id;
        }

        public String getVehicle_name() {
            return vehicle_name;
        }

        public String getVehicle_no() {
            return vehicle_no;
        }

        public String getStatus() {
            return status;
        }

        public VehcalTypeBean getVehcalTypeBean() {
            return vehcalTypeBean;
        }

        public class VehcalTypeBean{

            @SerializedName("vehicle_type_id")
            public String vehicle_type_id;

            @SerializedName("vehicle_type_name")
            public String vehicle_type_name;

            public String getVehicle_type_id() {
                return vehicle_type_id;
            }

            public String getVehicle_type_name() {
                return vehicle_type_name;
            }
        }
    }

}
